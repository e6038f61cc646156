/*
 * Screen that lists the companies held in SplashActivity.jsonArray and lets the user search them
 * by name. onCreate turns each JSON object into a CompanyInfo and hands the list to a
 * CompanyAdapter. Each change to the search box rebuilds the list from the full array through
 * filter. The activity stores itself in a static field so that CompanyAdapter can finish it once a
 * company is picked. The back key, system back and the action-bar home button each finish the
 * screen.
 */
package ir.selvovik.reygirimosallaei;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ir.selvovik.reygiriyalda.R;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class CompanyActivity extends AppCompatActivity {
    //لیست شرکت ها
    static CompanyActivity activity_company;
    RecyclerView recyclerView;
    LinearLayoutManager manager;
    public static CompanyActivity getInstance()
    {
        return activity_company;
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if( keyCode == KeyEvent.KEYCODE_BACK )
        {
            Log.i("sam.back","1");
            // The back key is routed through onBackPressed, which finishes the screen after the
            // default handling.
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Log.i("sam.back","2");
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                Log.i("sam.back","3");
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setContentView(R.layout.activity_company);
        activity_company=CompanyActivity.this;
        recyclerView=findViewById(R.id.companyRecycler);
        manager=new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        ArrayList<CompanyInfo> infodata=new ArrayList<>();

        try {
            // Every object must have address, phone, name and branch. One missing key throws, ends
            // the loop and skips setAdapter, so no rows are shown.
            for (int i = 0; i < SplashActivity.jsonArray.length(); i++) {
                JSONObject jsonObject = SplashActivity.jsonArray.getJSONObject(i);
                CompanyInfo info = new CompanyInfo();
                info.addressinfo=jsonObject.getString("address");
                info.phoneinfo=jsonObject.getString("phone");
                info.nameinfo=jsonObject.getString("name");
                info.branchinfo=jsonObject.getString("branch");
                infodata.add(info);
            }
            recyclerView.setAdapter(new CompanyAdapter(infodata, CompanyActivity.this));
            // An empty array closes the screen right after it is built, since there is nothing to
            // choose.
            if (SplashActivity.jsonArray.length()==0){
                finish();
            }
        } catch (JSONException e) {
        }
        final EditText editText=findViewById(R.id.id_search);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The search text is trimmed and re-applied after every edit, so typing "ab"
                // filters twice: first by "a", then by "ab".
                filter(editText.getText().toString().trim());
            }
        });
        LinearLayout linearLayout=findViewById(R.id.id_lsearch);
        linearLayout.setVisibility(View.VISIBLE);
        recyclerView.requestFocus();

    }
    private void filter(String text) {
        ArrayList<CompanyInfo> infodata=new ArrayList<>();
        try {
            for (int i = 0; i < SplashActivity.jsonArray.length(); i++) {
                JSONObject jsonObject = SplashActivity.jsonArray.getJSONObject(i);
                CompanyInfo info = new CompanyInfo();
                String y=jsonObject.getString("name");
                // Matching is a case-insensitive substring test on the name. An empty search text
                // matches every entry, which restores the full list.
                if (y.toLowerCase().contains(text.toLowerCase())){
                    info.addressinfo=jsonObject.getString("address");
                    info.phoneinfo=jsonObject.getString("phone");
                    info.nameinfo=jsonObject.getString("name");
                    info.branchinfo=jsonObject.getString("branch");
                    infodata.add(info);
                }

            }
            // A new adapter is set on each search rather than the old adapter's list being
            // changed.
            recyclerView.setAdapter(new CompanyAdapter(infodata, CompanyActivity.this));
        } catch (JSONException e) {
        }
    }
}
