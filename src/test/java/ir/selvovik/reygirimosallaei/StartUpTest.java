/*
 * Drives SplashActivity against the LabServer. startUp lets its one-second ticks pass, and await
 * then waits for the outcome. With good data the main page starts and the companies are loaded.
 * When the server reports another version, the update dialog dialog_msg appears. When the reply
 * can't be read or the server is down, the retry dialog dialog_agine appears. The tests also check
 * the version label, that leaving the splash stops its ticks, and what the buttons of both dialogs
 * do.
 */
package ir.selvovik.reygirimosallaei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import ir.selvovik.reygiriyalda.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class StartUpTest extends OnLabServer {
    /** Opens the splash and lets its three one-second ticks pass. */
    private static SplashActivity startUp() {
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        for (int tick = 0; tick < 3; tick++) {
            // Each call moves the paused main looper's clock on by one second and runs the work
            // that is due by then.
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        }
        return splash;
    }

    private static void click(Dialog dialog, int button) {
        dialog.findViewById(button).performClick();
        // Runs the work the click posted before the test checks its effects.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void splashShowsTheVersion() {
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        TextView version = splash.findViewById(R.id.id_version);
        // anotherVersionOffersTheUpdate puts 1404.05.01 in the data, a version that differs from
        // this one.
        assertEquals("نسخه نرم افزار: 1404.03.07", version.getText().toString());
    }

    @Test
    public void leavingTheSplashStopsItsTicks() {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // SplashActivity.timeout serves as the tick count here; OnLabServer resets it to 0 before
        // each test.
        int ticks = SplashActivity.timeout;
        splash.pause().stop().destroy();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        // Three more seconds after destroy leave the count unchanged, so the test expects the
        // splash's pending ticks to be removed when it is left.
        assertEquals(ticks, SplashActivity.timeout);
    }

    @Test
    public void loadsTheCompaniesAndOpensTheMainPage() {
        SplashActivity splash = startUp();
        // The requests are answered on Volley threads, so this polls until the splash asks for its
        // next activity.
        Intent next = await(() -> shadowOf(splash).getNextStartedActivity());
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // jsonArray is left holding the companies that the company list reads; the data file is
        // expected to list three.
        assertEquals(3, SplashActivity.jsonArray.length());
    }

    @Test
    public void anotherVersionOffersTheUpdate() throws Exception {
        server.stop();
        List<String> data = new ArrayList<>(DATA);
        // Replaces the version record, so the server reports a version other than the app's own.
        data.replaceAll(line -> line.startsWith("version ") ? "version 1404.05.01" : line);
        server = serve(0, data);

        SplashActivity splash = startUp();
        Dialog update = await(() -> SplashActivity.dialog_msg);
        // The size record is expected to be read into db_versionsize by the time the update dialog
        // is set.
        assertEquals(5242880, SplashActivity.db_versionsize);
        click(update, R.id.id_ok);
        Intent store = shadowOf(splash).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The ok button is expected to send a VIEW intent whose data ends in the app's package
        // name, close the dialog and finish the splash.
        assertTrue(store.getDataString().endsWith("/ir.selvovik.reygiriyalda"));
        assertFalse(update.isShowing());
        assertTrue(splash.isFinishing());

        // Cleared so that the await below waits for the second splash's dialog and not the first
        // one's.
        SplashActivity.dialog_msg = null;
        SplashActivity again = startUp();
        click(await(() -> SplashActivity.dialog_msg), R.id.id_no);
        assertTrue(again.isFinishing());
        // The no button finishes the splash without starting any activity.
        assertEquals(null, shadowOf(again).getNextStartedActivity());
    }

    @Test
    public void aReplyItCannotReadOffersTheRetry() throws Exception {
        server.stop();
        List<String> data = new ArrayList<>(DATA);
        data.replaceAll(line -> line.startsWith("version ") ? "version 1404.05.01"
                : line.startsWith("size ") ? "size unknown" : line);
        server = serve(0, data);
        startUp();
        assertTrue(await(() -> SplashActivity.dialog_agine).isShowing());
        assertNull(SplashActivity.dialog_msg);

        // getcompany.php is answered by getinfo.php here: a body that is no JSON array.
        SplashActivity.dialog_agine = null;
        // Reset as in OnLabServer.startServer, because the first start-up counted it up.
        SplashActivity.timeout = 0;
        // The server matches on the path alone, so every page requested under this base lands on
        // getinfo.php.
        SplashActivity.mainlinks += "getinfo.php?page=";
        startUp();
        assertTrue(await(() -> SplashActivity.dialog_agine).isShowing());
    }

    @Test
    public void withNoServerRetryGoesOnOnceItIsUp() throws Exception {
        // The port is kept so the server can come back where mainlinks already points.
        int port = server.port();
        server.stop();

        SplashActivity splash = startUp();
        Dialog retry = await(() -> SplashActivity.dialog_agine);
        assertTrue(retry.isShowing());
        // Restarted before ok is clicked, so the retry reaches a live server on the same port.
        server = serve(port, DATA);
        click(retry, R.id.id_ok);
        Intent next = await(() -> shadowOf(splash).getNextStartedActivity());
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // Stopped so that the second start-up below finds no server and shows the retry dialog
        // again.
        server.stop();

        SplashActivity.dialog_agine = null;
        SplashActivity again = startUp();
        // The no button of the retry dialog is expected to finish the splash.
        click(await(() -> SplashActivity.dialog_agine), R.id.id_no);
        assertTrue(again.isFinishing());
    }
}
