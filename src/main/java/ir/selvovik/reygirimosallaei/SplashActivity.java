/*
 * Shows a splash screen with an animated logo and the version label, then counts three one-second
 * ticks and starts ClassGetCompany with this activity. It also holds app-wide state in public
 * static fields that other screens read and write: the base URL, branch code, dialogs, database
 * and key time. It also offers helpers for SHA-1 hex hashing, a Volley queue that stops after a
 * request finishes, and a key built by hashing the current time.
 */
package ir.selvovik.reygirimosallaei;

import android.app.Dialog;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONArray;

import ir.selvovik.reygiriyalda.R;

public class SplashActivity extends AppCompatActivity {
     /**
      * Set in onCreate and returned by getInstance; it is null until the first onCreate runs.
      */
     static SplashActivity activity_splash;
     static JSONArray jsonArray;
    public static String mainlinks = "https://labresults.example/app/";
    public static String key_time,DataBase_DIR;
    public static String font_data="BRoyaBd.ttf";
    public static SQLiteDatabase database;
    public static Dialog dialog,dialog_wait,dialog_agine,dialog_msg;
    public static String version_sait,version_app="1404.03.07",db_rahgiri,reygiri_name;
    /**
     * timeout counts the one-second ticks of func_sleep; because it is static, its count outlives
     * this activity instance.
     */
    public static int db_versionsize = 0,timeout = 0;

    /**
     * Passed to ClassGetUser by MainActivity.search; the value "0" makes search show a warning
     * instead.
     */
    public static String branchCode ="2";
    private final Handler handler = new Handler();


    public static SplashActivity getInstance() {
        return activity_splash;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        setContentView(R.layout.activity_splash);

        TextView ver = findViewById(R.id.id_version);
        ver.setText("نسخه نرم افزار: " + version_app);
        activity_splash=this;
        animation(); // اضابفه کردن افکت تصویر لاگو اپلیکیشن
       func_main();
    }

    private void func_main() {
        func_sleep();
    }

    @Override
    protected void onDestroy() {// ترک صفحه، شمارش را متوقف می کند
        // Drops pending ticks so that no ClassGetCompany starts after the screen is gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
    // تا سه ثانیه صبر می کند و سپس اطلاعات را دریافت می کند
    public  void func_sleep(){
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Starting from 0, the count is 1 after one second and 2 after two seconds, and it
                // reaches 3 after three seconds, which starts the company request.
                timeout++;
                if(timeout>=3){
                    Log.i("app=net=","getcompany");
                    new ClassGetCompany(SplashActivity.this);
                }else{
                    // Posts the next one-second tick through func_main.
                    func_main();
                }
            }
        },1000);
    }



    private void animation() {// افکت تصویر لاگو اپلیکیشن
        Animation animation= AnimationUtils.loadAnimation(this,R.anim.showing);
        ImageView image=findViewById(R.id.id_main_image);
        image.startAnimation(animation);
    }



    public static String sha1(String input) {// هش SHA-1 داده
        String sha1;
        try {
            if (input == null) input = "";
            MessageDigest crypt = MessageDigest.getInstance("SHA-1");
            // getBytes uses the platform default charset, so non-ASCII input hashes according to
            // that charset.
            crypt.update(input.getBytes());
            byte[] messageDigest = crypt.digest();
            StringBuffer hexString = new StringBuffer();
            for (int i = 0; i < messageDigest.length; i++) {
                // Each byte is masked to 0..255 and written as two uppercase hex digits, so the
                // 20-byte digest gives 40 characters.
                hexString.append(String.format("%02X",  0xFF & messageDigest[i]));
            }
            return hexString.toString();
        } catch (NoSuchAlgorithmException e) {
            // If SHA-1 is unavailable, the method returns a single space instead of a hash.
            sha1 = " ";
        }
        return sha1;
    }

    // The queue stops once its one request is done, so its worker threads do not pile up.
    public static RequestQueue newRequestQueue(Context context){
        final RequestQueue rq = Volley.newRequestQueue(context);
        rq.addRequestFinishedListener(new RequestQueue.RequestFinishedListener<Object>() {
            @Override
            public void onRequestFinished(Request<Object> request) {
                rq.stop();
            }
        });
        return rq;
    }

    public static String apply_key_user(){// ایجاد کلید امنیتی با زمان حال سیستم
        String pass = "";
        Date dt = new Date();
        // hh is the 12-hour clock with no date, so 14:05:09 and 02:05:09 both format as "02:05:09"
        // and yield the same key.
        SimpleDateFormat df = new SimpleDateFormat("hh:mm:ss");
        String time = df.format(dt);
        // Kept in key_time so that callers can read the exact time string the key was built from.
        SplashActivity.key_time = time;
        // Let h be the lowercase SHA-1 of the time. This step hashes the time plus h, the next
        // step hashes that result again, and the last step hashes it with the time and h appended
        // and then adds h, giving 80 lowercase hex characters.
        pass = SplashActivity.sha1(time + SplashActivity.sha1(time).toLowerCase()).toLowerCase();
        pass = SplashActivity.sha1(pass).toLowerCase();
        pass = SplashActivity.sha1(pass + time + SplashActivity.sha1(time).toLowerCase()).toLowerCase() + SplashActivity.sha1(time).toLowerCase();

        return pass;
    }





}
