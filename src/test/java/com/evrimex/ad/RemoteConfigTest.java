/*
 * Runs a local config server on the build's proxy port and launches the app, so its own request
 * goes out. It then asks Worker.getNewInfo again and turns the answer into a string: the interval
 * and flag from newData, or pass.
 */
package com.evrimex.ad;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;

import com.evrimex.AppTest;
import com.evrimex.libmetax.util.Worker;
import com.sun.net.httpserver.HttpServer;

import configserver.ConfigServer;

import org.junit.Test;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

/** Worker.getNewInfo against the stand-in config server, which the build makes the app's HTTP proxy. */
public class RemoteConfigTest extends AppTest {
    /**
     * Integer.getInteger gives null when http.proxyPort is unset, and unboxing it then fails this
     * class's initialisation.
     */
    private static final int PORT = Integer.getInteger("http.proxyPort");
    private static final Path SHIPPED = Paths.get("stubs/configserver/apkstate.properties");
    private static final String GAME = "plants.zombie.garden.defense.free=";

    private static String ask() throws Exception {
        CompletableFuture<String> answer = new CompletableFuture<>();
        Worker.getNewInfo(new Worker.IWebResult() {
            @Override
            public void newData(int nTime, boolean bMore) {
                answer.complete(nTime + " " + bMore);
            }

            @Override
            public void pass() {
                answer.complete("pass");
            }
        });
        // The callback may run on another thread; the future hands the answer over, and get throws
        // TimeoutException if no callback comes within 10 s.
        return answer.get(10, TimeUnit.SECONDS);
    }

    @Test
    public void serverConfigTurnsOnTheTimedInterstitialAtItsInterTime() throws Exception {
        HttpServer server = ConfigServer.start(PORT, SHIPPED);
        try {
            launch();
            assertEquals("60 true", ask());
            // The launch's own request posts startTimer from its thread; the timer is due 60 s on.
            long timerDue = SystemClock.uptimeMillis() + 60_000;
            // Polls up to 200 times, 25 ms apart, until a main-looper task is due by timerDue. The
            // 90 s create task is later, so only mInterTimer posted by startTimer at 60 s ends the
            // loop.
            for (int i = 0; i < 200 && shadowOf(getMainLooper()).getNextScheduledTaskTime().toMillis() > timerDue; i++) {
                Thread.sleep(25);
                shadowOf(getMainLooper()).idle();
            }
            advance(59);
            assertEquals(0, count("inter callback"));
            advance(1);
            assertEquals(1, count("inter callback"));
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void everyOtherAnswerEndsInPass() throws Exception {
        // An empty data file makes the server answer {}, which ends in pass.
        Path data = Files.createTempFile("apkstate", ".properties");
        HttpServer server = ConfigServer.start(PORT, data);
        try {
            launch();
            assertEquals("pass", ask());
            Files.write(data, (GAME + "{\"pkg_name\":\"other.game\",\"inter_time\":5,\"more_ad\":8}")
                    .getBytes(StandardCharsets.UTF_8));
            assertEquals("pass", ask());
            Files.write(data, (GAME + "{\"pkg_name\":\"plants.zombie.garden.defense.free\",\"inter_time\":5}")
                    .getBytes(StandardCharsets.UTF_8));
            assertEquals("pass", ask());
        } finally {
            server.stop(0);
        }
        // With the server stopped, the request gets no answer and the result is still pass.
        assertEquals("pass", ask());
    }
}
