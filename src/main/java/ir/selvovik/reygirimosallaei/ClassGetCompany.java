/*
 * Fetches the company list from the server and starts the launch sequence. The constructor sends a
 * Volley POST carrying the user key and SplashActivity.key_time, and doInBackground does nothing.
 * A non-empty JSON array is stored in SplashActivity.jsonArray and control passes to ClassGetInfo.
 * An empty array, a parse failure or a request error shows a retry dialog whose OK button builds a
 * new ClassGetCompany, which repeats the request from the start.
 */
package ir.selvovik.reygirimosallaei;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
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

import org.json.JSONArray;
import org.json.JSONException;

//کلاس نمایش تمام شرکت های مربوط به دسته بندی
public class ClassGetCompany extends AsyncTask {
    Context context;
    public ClassGetCompany(Context context) {
        this.context =context;
        String connection_url = SplashActivity.mainlinks+"getcompany.php";
        // The key is computed once, when the constructor runs, and getParams captures it. key_time
        // is read from SplashActivity only when Volley asks for the request body.
        final String key= SplashActivity.apply_key_user();
        StringRequest sq=new StringRequest(StringRequest.Method.POST, connection_url, new Response.Listener<String>() {
            @Override
            public void onResponse(final String response) {
                Log.i("sam.rivers=net=", response);
                try {
                    // The parsed array is kept in SplashActivity.jsonArray for CompanyActivity to
                    // read later. A body that is not a JSON array throws here and offers the retry
                    // dialog.
                    SplashActivity.jsonArray=new JSONArray(response);
                    // An empty array such as "[]" is treated like a lost connection, so start-up
                    // does not continue with no companies to list.
                    if (SplashActivity.jsonArray.length()>0) {
                        //نمایش برنامه
                        new ClassGetInfo(context);
                    }else {
                        //نمایش پنجره عدم اتصال به اینترنت
                        not_connect_to_server();
                    }
                } catch (JSONException e) {
                    Log.i("sam.rivers=net=",e.toString());
                    not_connect_to_server();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.i("sam.rivers=net1=",error.toString());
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
    //اتصال دوباره به اینترنت
    private void not_connect_to_server() {
        // The dialog is kept in the shared SplashActivity.dialog_agine field, and both buttons
        // dismiss whatever dialog that field holds when they are clicked. It cannot be cancelled,
        // so the user must either retry or leave.
        SplashActivity.dialog_agine =new Dialog(context);
        SplashActivity.dialog_agine.requestWindowFeature(Window.FEATURE_NO_TITLE);
        SplashActivity.dialog_agine.setContentView(R.layout.win_net);
        SplashActivity.dialog_agine.getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        SplashActivity.dialog_agine.setCancelable(false);
        SplashActivity.dialog_agine.show();
        // No closes the dialog and ends start-up by finishing the splash screen through
        // SplashActivity.getInstance().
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
                // Retrying repeats only this request. On success the chain goes on to ClassGetInfo
                // as before.
                new ClassGetCompany(context);
            }
        });
    }

    /**
     * No background work happens here: the request is queued by the constructor, and its results
     * arrive through the Volley listeners.
     */
    @Override
    protected Object doInBackground(Object[] objects) {
        return null;
    }

}
