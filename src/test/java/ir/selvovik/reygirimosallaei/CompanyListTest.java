/*
 * Checks the company list screen. Before each test it fills SplashActivity.jsonArray with three
 * labs and builds MainActivity; openList clicks the id_bb view and builds CompanyActivity from the
 * intent that click asked for. One test narrows the list by typed text and taps a lab, then checks
 * the statics the pick sets on SplashActivity and the main page. The other checks that the up
 * arrow closes the list.
 */
package ir.selvovik.reygirimosallaei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ir.selvovik.reygiriyalda.R;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class CompanyListTest {
    private MainActivity main;

    @Before
    public void openTheListFromTheMainPage() throws Exception {
        // As ClassGetCompany leaves the downloaded companies.
        SplashActivity.jsonArray = new JSONArray("["
                + "{\"branch\":\"2\",\"name\":\"آزمایشگاه نمونه\",\"phone\":\"02100000000\",\"address\":\"تهران\"},"
                + "{\"branch\":\"5\",\"name\":\"آزمایشگاه مرکزی\",\"phone\":\"02155555555\",\"address\":\"اصفهان\"},"
                + "{\"branch\":\"7\",\"name\":\"Lab North\",\"phone\":\"01377777777\",\"address\":\"رشت\"}]");
        // jsonArray is set before any activity is built, so the list's count of 3 in
        // filtersByNameAndPicksALab comes from these three records.
        main = Robolectric.setupActivity(MainActivity.class);
    }

    private CompanyActivity openList() {
        main.findViewById(R.id.id_bb).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(CompanyActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(CompanyActivity.class, intent).setup().get();
    }

    @Test
    public void filtersByNameAndPicksALab() {
        CompanyActivity list = openList();
        RecyclerView companies = list.findViewById(R.id.companyRecycler);
        assertEquals(3, companies.getAdapter().getItemCount());

        EditText search = list.findViewById(R.id.id_search);
        // "north" matches only "Lab North", whose case differs, so the test expects the filter to
        // ignore case; this count is read without idling the looper.
        search.setText("north");
        assertEquals(1, companies.getAdapter().getItemCount());
        search.setText("مرکزی");
        // Lets the RecyclerView lay out the filtered rows, so the holder for position 0 exists
        // when it is looked up below.
        ShadowLooper.idleMainLooper();
        assertEquals(1, companies.getAdapter().getItemCount());
        RecyclerView.ViewHolder central = companies.findViewHolderForAdapterPosition(0);
        // Only the second record has this name, so after filtering, position 0 must be the lab
        // with branch "5".
        assertEquals("آزمایشگاه مرکزی", ((TextView) central.itemView.findViewById(R.id.name_company)).getText().toString());

        // After the tap the test expects that record's branch and name in SplashActivity. It also
        // expects the main page's static views to show its name, its address after a label and its
        // phone after a label, and the list to finish.
        central.itemView.performClick();
        assertEquals("5", SplashActivity.branchCode);
        assertEquals("آزمایشگاه مرکزی", SplashActivity.reygiri_name);
        assertEquals("آزمایشگاه مرکزی", MainActivity.title.getText().toString());
        assertEquals("آدرس: اصفهان", MainActivity.address.getText().toString());
        assertEquals("تلفن گویا: 02155555555", MainActivity.phone.getText().toString());
        assertTrue(list.isFinishing());
    }

    @Test
    public void upArrowCloses() {
        CompanyActivity list = openList();
        // Simulates the action-bar up arrow, which has the platform id android.R.id.home.
        shadowOf(list).clickMenuItem(android.R.id.home);
        assertTrue(list.isFinishing());
    }
}
