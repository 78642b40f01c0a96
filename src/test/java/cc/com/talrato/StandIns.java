package cc.com.talrato;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import cc.com.talrato.WebHelper.Constants;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import standin.StandInServer;

/** Points the app at the stand-in servers and waits for their replies on the main looper. */
public final class StandIns {

    private static StandInServer server;

    public static void start() throws IOException {
        if (server == null) {
            server = new StandInServer();
        }
        Constants.backendBaseURL = server.url();
        Constants.googleBaseURL = server.url();
    }

    /** A loopback URL on a port that nothing listens on, so requests to it are refused. */
    public static String refusingURL() throws IOException {
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            return "http://127.0.0.1:" + socket.getLocalPort() + "/";
        }
    }

    public static void waitUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertTrue("no reply in time", done.getAsBoolean());
    }
}
