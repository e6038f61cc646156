#!/usr/bin/env bash
# Run by Maven (pom.xml, generate-sources): puts the AARs' classes where javac and surefire see them,
# compiles and links the libraries' and the app's resources with Debian's aapt2 against
# framework-res.apk, writes the libraries' R classes, and tells Robolectric where the manifest and
# the resource apk are. Usage: build-resources.sh <project dir> <target dir>
set -euo pipefail
base=$1 out=$2
framework=/usr/share/android-framework-res/framework-res.apk
rm -rf "$out/aar" "$out/generated-sources/r"
mkdir -p "$out/aar" "$out/classes/com/android/tools" "$out/generated-sources/r"
libraries=() packages=()
for aar in "$out"/aars/*.aar; do
  dir=$out/aar/$(basename "$aar" .aar)
  mkdir -p "$dir"
  (cd "$dir" && jar xf "$aar")
  if [ -f "$dir/classes.jar" ]; then (cd "$out/classes" && jar xf "$dir/classes.jar"); fi
  if [ -s "$dir/R.txt" ]; then
    if [ -d "$dir/res" ]; then
      aapt2 compile --dir "$dir/res" -o "$dir.zip"
      libraries+=(-R "$dir.zip")
    fi
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
  fi
done
aapt2 compile --dir "$base/src/main/res" -o "$out/aar/app.zip"
aapt2 link -I "$framework" --manifest "$base/src/main/AndroidManifest.xml" --auto-add-overlay \
  "${libraries[@]}" -R "$out/aar/app.zip" -o "$out/resources.ap_" \
  --java "$out/generated-sources/r" --extra-packages "$(IFS=:; echo "${packages[*]}")"
# The committed src/main/java/ir/selvovik/reygiriyalda/R.java is the app's R (res/values/public.xml
# keeps its ids).
rm "$out/generated-sources/r/ir/selvovik/reygiriyalda/R.java"
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\n' \
  "$base/src/main/AndroidManifest.xml" "$out/resources.ap_" > "$out/classes/com/android/tools/test_config.properties"
