/*
 * Launch step that runs when the versions differ: it fetches the size of the new version and shows
 * the update prompt. The constructor queues a Volley POST with the user key and key_time. The
 * decoded body must parse as an integer, which is saved in SplashActivity.db_versionsize. The code
 * then compares SplashActivity.version_app with the version_sait that ClassGetInfo stored: a match
 * opens MainActivity, otherwise a dialog either opens the store page or just closes. Both dialog
 * buttons finish the splash screen. A parse failure or a request error shows the shared retry
 * dialog, which repeats only this step.
 */
package ir.selvovik.reygirimosallaei;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import ir.selvovik.reygiriyalda.R;

import java.util.HashMap;
import java.util.Map;

//گرفتن اندازه نسخه از سایت و نمایش پنجره بروزرسانی
public class ClassGetsize extends AsyncTask {
    Context context;

    public ClassGetsize(final Context context) {
        this.context = context;
        String connection_url = SplashActivity.mainlinks + "getsize.php";
        final String key = SplashActivity.apply_key_user();
        StringRequest sq = new StringRequest(StringRequest.Method.POST, connection_url, new Response.Listener<String>() {
            @Override
            public void onResponse(final String response) {
                Spanned result = Html.fromHtml(response);
                // The decoded, trimmed body must be a plain integer, e.g. " 1024 " gives 1024.
                // Anything else offers the retry dialog, as a failed request does.
                try {
                    SplashActivity.db_versionsize = Integer.parseInt(String.valueOf(Html.fromHtml(result.toString())).trim());
                } catch (NumberFormatException e) {
                    // Returning here skips the version check below, so no second dialog is built
                    // over the retry dialog; a body such as "1.5" or "" ends up here.
                    not_connect_to_server();
                    return;
                }
                // This repeats ClassGetInfo's trimmed comparison. version_sait must already be
                // set, so ClassGetInfo has to run before this class.
                if (SplashActivity.version_app.trim().equals(SplashActivity.version_sait.trim())) {
                    //نمایش منو اصلی
                    Intent go_main_page = new Intent(context, MainActivity.class);
                    context.startActivity(go_main_page);
                    SplashActivity.getInstance().finish();
                } else {
                    //نمایش برنامه عوض شده است
                    SplashActivity.dialog_msg = new Dialog(context);
                    SplashActivity.dialog_msg.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    SplashActivity.dialog_msg.setContentView(R.layout.win_update);
                    SplashActivity.dialog_msg.getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
                    SplashActivity.dialog_msg.setCancelable(false);
                    SplashActivity.dialog_msg.show();
                    Button btn_ok = SplashActivity.dialog_msg.findViewById(R.id.id_ok);
                    btn_ok.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // OK opens the store listing through an ACTION_VIEW intent, then
                            // closes the dialog and finishes the splash screen, so the app does
                            // not go on to MainActivity.
                            Intent web_page = new Intent(Intent.ACTION_VIEW, Uri.parse("https://cafebazaar.ir/app/ir.selvovik.reygiriyalda"));
                            context.startActivity(web_page);
                            SplashActivity.dialog_msg.dismiss();
                            SplashActivity.getInstance().finish();
                        }
                    });
                    Button btn_no = SplashActivity.dialog_msg.findViewById(R.id.id_no);
                    btn_no.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // No also ends start-up; this dialog gives no way into the app.
                            SplashActivity.dialog_msg.dismiss();
                            SplashActivity.getInstance().finish();
                        }
                    });
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Volley errors, such as a timeout or a failed connection, lead to the same retry
                // dialog as an unparsable body.
                not_connect_to_server();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> parms = new HashMap<>();
                parms.put("key", key);
                parms.put("key_time", SplashActivity.key_time);
                return parms;
            }
        };
        RequestQueue rq = SplashActivity.newRequestQueue(context);
        rq.add(sq);
    }

    @Override
    protected Object doInBackground(Object[] objects) {
        return null;
    }
    //اتصال دوباره به اینترنت

    private void not_connect_to_server() {
        // This retry dialog is shared with the other launch steps through
        // SplashActivity.dialog_agine. OK builds a new ClassGetsize, so the size is fetched again
        // while the version_sait from ClassGetInfo is reused.
        SplashActivity.dialog_agine = new Dialog(context);
        SplashActivity.dialog_agine.requestWindowFeature(Window.FEATURE_NO_TITLE);
        SplashActivity.dialog_agine.setContentView(R.layout.win_net);
        SplashActivity.dialog_agine.getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        SplashActivity.dialog_agine.setCancelable(false);
        SplashActivity.dialog_agine.show();
        Button button_no = SplashActivity.dialog_agine.findViewById(R.id.id_no);
        button_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SplashActivity.dialog_agine.dismiss();
                SplashActivity.getInstance().finish();
            }
        });
        Button button = SplashActivity.dialog_agine.findViewById(R.id.id_ok);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SplashActivity.dialog_agine.dismiss();
                new ClassGetsize(context);
            }
        });
    }
}
