package ir.selvovik.reygirimosallaei;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainPageTest {
    @Test
    public void opensOnTheSampleLab() {
        Robolectric.setupActivity(MainActivity.class);
        assertEquals("آزمایشگاه نمونه", MainActivity.title.getText().toString());
        assertEquals("تهران خیابان نمونه پلاک 100", MainActivity.address.getText().toString());
        assertEquals("02100000000", MainActivity.phone.getText().toString());
    }
}
