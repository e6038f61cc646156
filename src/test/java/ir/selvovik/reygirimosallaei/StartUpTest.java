package ir.selvovik.reygirimosallaei;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import ir.selvovik.reygiriyalda.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartUpTest {
    @Test
    public void splashShowsTheVersion() {
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        TextView version = splash.findViewById(R.id.id_version);
        assertEquals("نسخه نرم افزار: 1404.03.07", version.getText().toString());
    }
}
