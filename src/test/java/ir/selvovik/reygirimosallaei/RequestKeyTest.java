/*
 * Sends key and key_time form fields straight to getinfo.php and checks the HTTP status the server
 * gives. The key the app built for its own key_time gets 200. The same key with another time gets
 * 403, and so does an empty key.
 */
package ir.selvovik.reygirimosallaei;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RequestKeyTest extends OnLabServer {
    private int post(String key, String keyTime) throws IOException {
        // mainlinks points at the server's /app/ path, as set by OnLabServer.serve.
        HttpURLConnection connection = (HttpURLConnection) new URL(SplashActivity.mainlinks + "getinfo.php").openConnection();
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            // key_time holds colons, as in "13:61:61", so both values are URL-encoded; the server
            // decodes them before comparing.
            out.write(("key=" + URLEncoder.encode(key, UTF_8) + "&key_time=" + URLEncoder.encode(keyTime, UTF_8)).getBytes(UTF_8));
        }
        // For an HttpURLConnection, getResponseCode sends the request and returns 403 as a number;
        // it does not throw.
        return connection.getResponseCode();
    }

    @Test
    public void theServerTakesOnlyTheKeyOfItsTime() throws IOException {
        // Pins SplashActivity.sha1 to uppercase hex SHA-1 of the text, checked against the
        // standard "abc" digest.
        assertEquals("A9993E364706816ABA3E25717850C26C9CD0D89D", SplashActivity.sha1("abc"));
        // key_time is read after this call, so the test relies on apply_key_user leaving it set.
        String key = SplashActivity.apply_key_user();
        assertEquals(200, post(key, SplashActivity.key_time));
        // The server rebuilds the key from the key_time it is sent, so this other time does not
        // match the key and gets 403.
        assertEquals(403, post(key, "13:61:61"));
        assertEquals(403, post("", SplashActivity.key_time));
    }
}
