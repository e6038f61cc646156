/*
 * Checks the main page on its own: the sample lab's texts shown when no lab has been picked, the
 * intent sent by the developer link, and that Back must be pressed twice to exit.
 */
package ir.selvovik.reygirimosallaei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import ir.selvovik.reygiriyalda.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainPageTest {
    @Test
    public void opensOnTheSampleLab() {
        Robolectric.setupActivity(MainActivity.class);
        // title, address and phone are static views on MainActivity, read here right after setup
        // with no pick made in this test.
        assertEquals("آزمایشگاه نمونه", MainActivity.title.getText().toString());
        assertEquals("تهران خیابان نمونه پلاک 100", MainActivity.address.getText().toString());
        assertEquals("02100000000", MainActivity.phone.getText().toString());
    }

    @Test
    public void developerLinkOpensItsAddress() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        main.findViewById(R.id.id_selvovik).performClick();
        // The click's intent is only recorded, so its action and data can be checked without a
        // browser.
        Intent browser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://devstudio.example", browser.getDataString());
    }

    @Test
    public void backTwiceExits() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // The first press only shows the toast and leaves the activity running; the second press,
        // made straight after, finishes it.
        main.onBackPressed();
        assertEquals("برای خروج دوباره کلیک کنید.", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}
