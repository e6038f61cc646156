/*
 * Looks up the result for one code at one branch and shows it in a dialog. The constructor posts
 * the code, branch, user key and key_time through Volley. Whichever callback runs first dismisses
 * the waiting dialog held in SplashActivity.dialog_wait. The body is HTML-decoded twice and stored
 * in SplashActivity.db_rahgiri, and its value picks one of three dialogs, each kept in
 * SplashActivity.dialog. A network error shows win_error instead. Nothing is retried here: the
 * user dismisses the dialog, and a new lookup needs a new ClassGetUser.
 */
package ir.selvovik.reygirimosallaei;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import ir.selvovik.reygiriyalda.R;

import java.util.HashMap;
import java.util.Map;

//گرفتن اطلاعات مشخص کد از سایت
public class ClassGetUser extends AsyncTask {
    Context context;
    public ClassGetUser(final Context context, final String code, final String br) {
        this.context =context;
        String connection_url = SplashActivity.mainlinks+"getuser.php";
        final String key= SplashActivity.apply_key_user();
        StringRequest sq=new StringRequest(StringRequest.Method.POST, connection_url, new Response.Listener<String>() {
            @Override
            public void onResponse(final String response) {
                // The dismiss is wrapped in try/catch so that a wait dialog which is missing or
                // already closed does not stop the result from being shown.
                try {
                    SplashActivity.dialog_wait.dismiss();
                } catch (Exception e) {
                }
                // Decoding twice turns text escaped twice into plain text, e.g. "&amp;amp;"
                // becomes "&amp;" and then "&".
                Spanned result=Html.fromHtml(response);
                SplashActivity.db_rahgiri=String.valueOf(Html.fromHtml(result.toString()));
                //کد اشتباه میباشد
                if (SplashActivity.db_rahgiri.equals("")){
                    SplashActivity.dialog = new Dialog(context);
                    SplashActivity.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    SplashActivity.dialog.setContentView(R.layout.win_warning);
                    SplashActivity.dialog.getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
                    final TextView text_matn = SplashActivity.dialog.findViewById(R.id.id_matn);
                    text_matn.setText("اطلاعات نامعتبر می باشد");
                    SplashActivity.dialog.setCancelable(false);
                    SplashActivity.dialog.show();
                    // Each OK handler dismisses whatever dialog SplashActivity.dialog holds at
                    // click time. That is this dialog unless another one has been stored in the
                    // field since.
                    Button button = SplashActivity.dialog.findViewById(R.id.id_ok);
                    button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            SplashActivity.dialog.dismiss();
                        }
                    });
                }else if (SplashActivity.db_rahgiri.equals("0")){
                    //نتیجه هنوز حاضر نمی باشد
                    SplashActivity.dialog = new Dialog(context);
                    SplashActivity.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    SplashActivity.dialog.setContentView(R.layout.win_warning);
                    SplashActivity.dialog.getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
                    final TextView text_matn = SplashActivity.dialog.findViewById(R.id.id_matn);

                    text_matn.setText("کد ری شما حاضر نمی باشد");
                    SplashActivity.dialog.setCancelable(false);
                    SplashActivity.dialog.show();
                    Button button = SplashActivity.dialog.findViewById(R.id.id_ok);
                    button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            SplashActivity.dialog.dismiss();
                        }
                    });
                }else{

                    //نمایش نتیجه
                    SplashActivity.dialog = new Dialog(context);
                    SplashActivity.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    SplashActivity.dialog.setContentView(R.layout.win_ok);
                    SplashActivity.dialog.getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
                    TextView paket = SplashActivity.dialog.findViewById(R.id.id_paket);
                    TextView namerey = SplashActivity.dialog.findViewById(R.id.id_name);
                    TextView matn = SplashActivity.dialog.findViewById(R.id.id_matn);
                    // The packet line shows the code passed to the constructor. The name line
                    // shows SplashActivity.reygiri_name as set by the company list, and the last
                    // line shows a fixed label followed by the decoded body.
                    paket.setText("شماره پاکت : "+code);
                    namerey.setText(SplashActivity.reygiri_name);
                    matn.setText("\u0639\u06cc\u0640\u0640\u0627\u0631 : "+SplashActivity.db_rahgiri);
                    SplashActivity.dialog.setCancelable(false);
                    SplashActivity.dialog.show();
                    Button button = SplashActivity.dialog.findViewById(R.id.id_ok);
                    button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            SplashActivity.dialog.dismiss();
                        }
                    });
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                try {
                    // Here a failed dismiss is logged rather than ignored, and the error dialog is
                    // shown anyway.
                    SplashActivity.dialog_wait.dismiss();
                }catch (Exception e){
                    Log.i("sam.rivers_XX=",e.toString());
                }
                //خطا در اتصال به سرور
                SplashActivity.dialog = new Dialog(context);
                SplashActivity.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                SplashActivity.dialog.setContentView(R.layout.win_error);
                SplashActivity.dialog.getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
                SplashActivity.dialog.setCancelable(false);
                SplashActivity.dialog.show();
                Button button = SplashActivity.dialog.findViewById(R.id.id_ok);
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SplashActivity.dialog.dismiss();
                    }
                });
            }
        }){
            // code and br are the constructor arguments captured by this anonymous request. key
            // was computed when the constructor ran, while key_time is read when Volley builds the
            // body.
            @Override
            protected Map<String,String> getParams(){
                Map<String,String> parms=new HashMap<>();
                parms.put("code", code);
                parms.put("branch",br);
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

}
