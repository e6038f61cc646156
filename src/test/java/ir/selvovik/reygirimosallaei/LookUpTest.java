/*
 * Drives the packet look-up on the main page against the LabServer that OnLabServer starts. search
 * types a code and clicks the button found by its text, and answer uses await until
 * SplashActivity.dialog is set. The first test checks the result dialog for a known code, the
 * messages for two other codes and the error dialog once the server is stopped. It then checks
 * that no Volley worker threads outlive the look-ups. The second test checks that an empty code
 * sends nothing and that branch "0" gets a message at once.
 */
package ir.selvovik.reygirimosallaei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.NetworkDispatcher;

import ir.selvovik.reygiriyalda.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class LookUpTest extends OnLabServer {
    /** Types the packet code on the main page and presses its search button (android:onClick="search"). */
    private static void search(MainActivity main, String code) {
        // Cleared first so that answer waits for the dialog of this search and not for one left by
        // an earlier search.
        SplashActivity.dialog = null;
        ((EditText) main.findViewById(R.id.id_search)).setText(code);
        ArrayList<View> button = new ArrayList<>();
        // The button is found by its visible text, so changing that label breaks this helper; if
        // no view carries the text, get(0) throws.
        main.getWindow().getDecorView().findViewsWithText(button, "جستجو", View.FIND_VIEWS_WITH_TEXT);
        button.get(0).performClick();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private static Dialog answer() {
        // Besides waiting for the dialog, the test expects the wait dialog to be dismissed by the
        // time the answer dialog is set.
        Dialog shown = await(() -> SplashActivity.dialog);
        assertFalse(SplashActivity.dialog_wait.isShowing());
        return shown;
    }

    private static Set<Thread> volleyWorkers() {
        Set<Thread> workers = new HashSet<>(Thread.getAllStackTraces().keySet());
        workers.removeIf(thread -> !(thread instanceof NetworkDispatcher));
        return workers;
    }

    @Test
    public void showsTheResultOrWhyThereIsNone() {
        Set<Thread> workers = volleyWorkers();
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // The result dialog is expected to echo this name in id_name; the branch comes from
        // OnLabServer, which sets it to "2".
        SplashActivity.reygiri_name = "آزمایشگاه نمونه";

        search(main, "1001");
        Dialog result = answer();
        assertEquals("شماره پاکت : 1001", text(result, R.id.id_paket));
        assertEquals("آزمایشگاه نمونه", text(result, R.id.id_name));
        assertEquals("عیــار : 750", text(result, R.id.id_matn));
        result.findViewById(R.id.id_ok).performClick();
        assertFalse(result.isShowing());

        // Codes 2001 and 1002 each give a dialog with its own message in id_matn. Which reply each
        // code gets depends on the records in the data file.
        search(main, "2001");
        assertEquals("اطلاعات نامعتبر می باشد", text(answer(), R.id.id_matn));

        search(main, "1002");
        assertEquals("کد ری شما حاضر نمی باشد", text(answer(), R.id.id_matn));

        // With the server down the request fails. The test expects a dialog that has id_ok but no
        // id_matn, so a different layout from the replies above.
        server.stop();
        search(main, "1001");
        Dialog error = answer();
        assertNull(error.findViewById(R.id.id_matn));
        assertNotNull(error.findViewById(R.id.id_ok));
        // Each look-up's queue ends once it is answered.
        await(() -> workers.containsAll(volleyWorkers()));
    }

    @Test
    public void sendsNothingWithoutALabOrACode() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // With an empty code, even after idling, neither the wait dialog nor an answer dialog is
        // created, so no request was started.
        search(main, "");
        ShadowLooper.idleMainLooper();
        assertNull(SplashActivity.dialog_wait);
        assertNull(SplashActivity.dialog);

        // With branch "0" the test expects a dialog asking the user to choose a lab. It is shown
        // at once, with no idling, and no wait dialog appears.
        SplashActivity.branchCode = "0";
        search(main, "1001");
        assertEquals("لطفا آزمایشگاه مورد نظرتان را انتخاب نمایید", text(SplashActivity.dialog, R.id.id_matn));
        assertNull(SplashActivity.dialog_wait);
    }
}
