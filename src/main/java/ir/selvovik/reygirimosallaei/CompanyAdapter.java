/*
 * Adapter that shows one row per CompanyInfo, displaying its name. Tapping a row copies that
 * company's branch, name, address and phone into static fields and views of SplashActivity and
 * MainActivity, then finishes CompanyActivity. MainActivity's static title, address and phone
 * views must therefore exist before this list is shown.
 */
package ir.selvovik.reygirimosallaei;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ir.selvovik.reygiriyalda.R;

import java.util.ArrayList;
import java.util.logging.Handler;

public class CompanyAdapter extends RecyclerView.Adapter<CompanyAdapter.infocityholder> {
    /**
     * The field is static, so each new adapter overwrites the context stored by the previous one.
     */
    static Context context;
    public static Handler handler;
    static int num = 0;
    public ArrayList<CompanyInfo> arrayListadapter = new ArrayList<>();


    public CompanyAdapter(ArrayList<CompanyInfo> arrayList, Context ctx) {
        this.arrayListadapter = arrayList;
        CompanyAdapter.context = ctx;
    }

    @Override
    public infocityholder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_company, parent, false);
        return new infocityholder(view);
    }

    @Override
    public void onBindViewHolder(final infocityholder holder, int position) {
        final CompanyInfo info = arrayListadapter.get(position);
        holder.nameview.setText(info.nameinfo);

        holder.linearLayoutview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SplashActivity.branchCode=info.branchinfo;
                MainActivity.title.setText(info.nameinfo);
                // The reygiri_name set here is the name that ClassGetUser later shows in its
                // result dialog.
                SplashActivity.reygiri_name=info.nameinfo;
                MainActivity.address.setText("آدرس: "+info.addressinfo);
                MainActivity.phone.setText("تلفن گویا: "+info.phoneinfo);
                // Finishing goes through the static CompanyActivity instance, which onCreate sets.
                CompanyActivity.getInstance().finish();

            }

        });
    }

    @Override
    public int getItemCount() {
        return arrayListadapter.size();
    }

    public class infocityholder extends RecyclerView.ViewHolder {
        public TextView nameview;
        LinearLayout linearLayoutview;

        /**
         * This looks up the name text and the clickable row container in the view_company layout,
         * so the layout must contain both ids.
         */
        public infocityholder(View itemView) {
            super(itemView);
            nameview = itemView.findViewById(R.id.name_company);
            linearLayoutview = itemView.findViewById(R.id.linearid_user);
        }
    }

}
