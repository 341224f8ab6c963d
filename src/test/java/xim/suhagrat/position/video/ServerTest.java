package xim.suhagrat.position.video;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.ContentServer;

/**
 * Starts the content server stand-in on a free port, over stubs/data unless a test serves another
 * folder, and points the app at it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTest {
    private HttpServer server;
    String base;

    @Before
    public void startServer() throws IOException {
        serve(new File("stubs/data"));
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    void serve(File data) throws IOException {
        if (server != null) {
            server.stop(0);
        }
        server = ContentServer.start(0, data);
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        System.setProperty("content.server", base);
    }

    /** Runs the main looper until the condition holds, for ten seconds at the most. */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 200 && !condition.call(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }
}
