/*
 * Shows a lab's fixed title, address and phone number, opens an external web page from one label
 * and CompanyActivity from a button, and starts a lookup of the typed search text through
 * ClassGetUser. It shares state through SplashActivity's static fields: branchCode decides whether
 * search may run, and dialog and dialog_wait hold the dialogs that search, StartWait and StopWait
 * create. Leaving the screen takes two back presses within time_interval.
 */
package ir.selvovik.reygirimosallaei;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import ir.selvovik.reygiriyalda.R;

public class MainActivity extends AppCompatActivity {
    /**
     * Window in milliseconds in which a second back press exits; it is 2000 ms unless
     * setTimeInterval changes it.
     */
    private int time_interval = 2000;
    /**
     * Time of the last back press that only showed the toast; it starts at 0, so the first press
     * always falls outside the window.
     */
    private long oldCurrentTimeMillis;
    /**
     * These are static so other classes can reach them; they stay null until onCreate assigns
     * them.
     */
    public static TextView address,phone,title,selvovik;
    public static Button b_company;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Forces right-to-left layout whatever the device locale is, to suit the Persian text.
        getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        setContentView(R.layout.activity_main);

        selvovik=findViewById(R.id.id_selvovik);
        address=findViewById(R.id.id_address);
        phone=findViewById(R.id.id_phonegoya);
        title=findViewById(R.id.id_title);
        b_company=findViewById(R.id.id_bb);

        address.setText("تهران خیابان نمونه پلاک 100");
        phone.setText("02100000000");
        title.setText("آزمایشگاه نمونه");

        selvovik.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent myIntent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("http://devstudio.example"));
                startActivity(myIntent);
            }
        });
        b_company.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MainActivity.this, CompanyActivity.class));
            }
        });
    }
    /**
     * The exception is swallowed, so a call made before any StartWait (dialog_wait still null)
     * does nothing.
     */
    public static void StopWait() {
        try {
            SplashActivity.dialog_wait.dismiss();
        }catch(Exception e){
        }
    }
    /**
     * Each call builds a new dialog and overwrites SplashActivity.dialog_wait, so StopWait reaches
     * only the dialog from the most recent call.
     */
    public static void StartWait(Context context) {
        SplashActivity.dialog_wait = new Dialog(context);
        SplashActivity.dialog_wait.requestWindowFeature(Window.FEATURE_NO_TITLE);
        SplashActivity.dialog_wait.setContentView(R.layout.win_pleasewait);
        try {
            // If show throws, dismiss is tried so the dialog is not left half-open.
            if (!SplashActivity.dialog_wait.isShowing())
                SplashActivity.dialog_wait.show();
        }catch(Exception e){
            SplashActivity.dialog_wait.dismiss();
        }
    }
    /**
     * A branchCode of "0" gets a warning dialog instead of a lookup. Otherwise an empty search
     * field returns early, before StartWait, so no wait dialog is left open. Non-empty text shows
     * the wait dialog and then constructs ClassGetUser with the text and the branch code.
     */
    public void search(View view){
        if("0".equals(SplashActivity.branchCode)){
            SplashActivity.dialog = new Dialog(this);
            SplashActivity.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            SplashActivity.dialog.setContentView(R.layout.win_warning);
            SplashActivity.dialog.getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);

            TextView Message = SplashActivity.dialog.findViewById(R.id.id_matn);
            Message.setText("لطفا آزمایشگاه مورد نظرتان را انتخاب نمایید");
            // The dialog is not cancelable, so the OK button wired below is the only way to close
            // it.
            SplashActivity.dialog.setCancelable(false);
            SplashActivity.dialog.show();
            Button button = SplashActivity.dialog.findViewById(R.id.id_ok);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SplashActivity.dialog.dismiss();
                }
            });
        }else{
            TextView search_data=findViewById(R.id.id_search);
            if(search_data.getText().length() == 0) return;
            MainActivity.StartWait(MainActivity.this);
            new ClassGetUser(MainActivity.this,search_data.getText().toString(),SplashActivity.branchCode);
        }
    }
    public void setTimeInterval(int timeInterval) {
        time_interval = timeInterval;
    }

    public void onFirstBackPressed() {
        Toast.makeText(getBaseContext(), "برای خروج دوباره کلیک کنید.", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onBackPressed() {
        // Example: the first press at clock T compares 0 + 2000 with T, which fails, so the toast
        // shows and T is stored. A press before T + 2000 then finishes the activity, while a later
        // one shows the toast again.
        if (oldCurrentTimeMillis + time_interval > System.currentTimeMillis()) {
            super.onBackPressed();
        }else{
            onFirstBackPressed();
            oldCurrentTimeMillis = System.currentTimeMillis();
        }
    }

}
