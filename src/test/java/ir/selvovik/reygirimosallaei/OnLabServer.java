package ir.selvovik.reygirimosallaei;

import static java.nio.charset.StandardCharsets.UTF_8;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.function.Supplier;

import labserver.LabServer;

import org.junit.After;
import org.junit.Before;
import org.robolectric.shadows.ShadowLooper;

/** Starts the lab's server stand-in on the shipped data and points the app at it. */
abstract class OnLabServer {
    static final List<String> DATA = read();
    LabServer server;

    private static List<String> read() {
        try {
            return Files.readAllLines(Path.of("stubs/lab-data.txt"), UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    @Before
    public void startServer() throws IOException {
        // The app keeps its state in statics, which outlive a test.
        SplashActivity.timeout = 0;
        SplashActivity.branchCode = "2";
        SplashActivity.dialog = SplashActivity.dialog_wait = SplashActivity.dialog_agine = SplashActivity.dialog_msg = null;
        server = serve(0, DATA);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    LabServer serve(int port, List<String> data) throws IOException {
        LabServer started = new LabServer(port, data);
        SplashActivity.mainlinks = "http://127.0.0.1:" + started.port() + "/app/";
        return started;
    }

    /** Runs the main looper, where Volley hands on its replies, until until gives a value (not false). */
    static <T> T await(Supplier<T> until) {
        for (int i = 0; i < 400; i++) {
            ShadowLooper.idleMainLooper();
            T value = until.get();
            if (value != null && !Boolean.FALSE.equals(value)) return value;
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("the app did not get there within ten seconds");
    }
}
