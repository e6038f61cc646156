/*
 * Second launch step: asks the server for the current app version and decides whether start-up can
 * go on. The constructor queues a Volley POST with the user key and key_time. The decoded body
 * becomes SplashActivity.version_sait and is compared with SplashActivity.version_app. A match
 * opens MainActivity and finishes the splash screen, while any other body hands over to
 * ClassGetsize for the update flow. A request error shows a retry dialog that repeats only this
 * version request.
 */
package ir.selvovik.reygirimosallaei;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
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

//گرفتن ورژن از سایت
public class ClassGetInfo extends AsyncTask {
    Context context;
    public ClassGetInfo(final Context context) {
        this.context =context;
        String connection_url = SplashActivity.mainlinks+"getinfo.php";
        final String key= SplashActivity.apply_key_user();
        StringRequest sq=new StringRequest(StringRequest.Method.POST, connection_url, new Response.Listener<String>() {
            @Override
            public void onResponse(final String response) {
                // fromHtml runs twice so text escaped twice comes out plain, e.g. "&amp;lt;"
                // becomes "&lt;" and then "<". The result is stored as the server version.
                Spanned result=Html.fromHtml(response);
                SplashActivity.version_sait=String.valueOf(Html.fromHtml(result.toString()));
                // Both sides are trimmed, so "2.0" in the app and " 2.0\n" from the server count
                // as equal. An empty body goes to the update path unless version_app also trims to
                // empty.
                if (SplashActivity.version_app.trim().equals(SplashActivity.version_sait.trim())){
                    //نمایش منو اصلی
                    Intent go_main_page = new Intent(context,MainActivity.class);
                    // MainActivity is started with the context passed in, which ClassGetCompany
                    // forwards unchanged, before the splash screen is finished.
                    context.startActivity(go_main_page);
                    SplashActivity.getInstance().finish();
                }else {
                    //بروزرسانی برنامه
                    new ClassGetsize(context);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.i("sam.rivers=net=",error.toString());
                not_connect_to_server();
            }
        }){
            @Override
            protected Map<String,String> getParams(){
                Map<String,String> parms=new HashMap<>();
                parms.put("key",key);
                parms.put("key_time", SplashActivity.key_time);
                return parms;
            }
        };
        RequestQueue rq =SplashActivity.newRequestQueue(context);
        rq.add(sq);
    }
    @Override
    protected Object doInBackground(Object[] objects) {
        return null;
    }
    //اتصال دوباره به اینترنت
    private void not_connect_to_server() {
        // This is the same non-cancellable retry dialog as in the other launch steps, shared
        // through SplashActivity.dialog_agine. OK builds a new ClassGetInfo with the same context,
        // and No finishes the splash screen.
        SplashActivity.dialog_agine =new Dialog(context);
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
                new ClassGetInfo(context);
            }
        });
    }

}
