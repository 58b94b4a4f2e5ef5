package com.talririx.yetoktassynov.moveiapp;

import android.os.Looper;
import android.view.View;

import com.sun.net.httpserver.HttpServer;

import org.junit.rules.ExternalResource;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.function.BooleanSupplier;

import stubs.TickerServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the API stub of stubs/ in process on a free loopback port, over a copy of its data file that a test may
 * change, and points the app's API setting at it.
 */
public class ApiStub extends ExternalResource {

    Path data;
    private HttpServer server;

    @Override
    protected void before() throws Exception {
        data = Files.createTempFile("ticker", ".csv");
        Files.copy(Paths.get("stubs/ticker.csv"), data, StandardCopyOption.REPLACE_EXISTING);
        server = TickerServer.start(0, data);
        System.setProperty("crypto.api.url", "http://127.0.0.1:" + server.getAddress().getPort() + TickerServer.PATH);
    }

    @Override
    protected void after() {
        server.stop(0);
        System.clearProperty("crypto.api.url");
        data.toFile().delete();
    }

    /** Runs the main looper until the condition holds, for five seconds at most. */
    static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Waits until MainActivity's fetch has ended and hidden its loading spinner. */
    static void awaitFetch(MainActivity activity) throws InterruptedException {
        View spinner = activity.findViewById(R.id.pb_loading_indicator);
        await(() -> spinner.getVisibility() != View.VISIBLE);
    }
}
