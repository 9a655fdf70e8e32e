/*
 * Tests SplashFirst and HttpHandler under Robolectric against a real HTTP server on a local free
 * port. Tests rewrite AdsUtils' public static fields, so a before-step snapshots them by
 * reflection and an after-step writes them back and stops the server. serve answers every path
 * with one status and body and points URL_JSON at it. launchAndWaitForRating builds the splash,
 * pumps the looper until it finishes and checks that it opened Rating. Config bodies are built
 * from the first redirect entry of a JSON file on disk.
 */
package com.melnolix.swapp.activities.fragments;

import static android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN;
import static java.net.HttpURLConnection.HTTP_NOT_FOUND;
import static java.net.HttpURLConnection.HTTP_OK;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.TextView;

import com.melnolix.swapp.AdsUtils;
import com.melnolix.swapp.R;
import com.melnolix.swapp.activities.HttpHandler;
import com.melnolix.swapp.activities.Rating;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class SplashFirstTest {
    /**
     * Starts empty for each test, since JUnit makes a new instance per test method.
     */
    private final Map<Field, Object> saved = new HashMap<>();
    private HttpServer server;

    @Before
    public void saveAdsUtils() throws Exception {
        for (Field field : AdsUtils.class.getFields()) {
            saved.put(field, field.get(null));
        }
    }

    @After
    public void restoreAdsUtils() throws Exception {
        for (Map.Entry<Field, Object> field : saved.entrySet()) {
            // set(null, ...) writes the static field, which works because no AdsUtils field is
            // final.
            field.getKey().set(null, field.getValue());
        }
        // Null in tests that never call serve, such as the offline one.
        if (server != null) {
            server.stop(0);
        }
    }

    @Test
    public void offlineSplashShowsHpkFullScreenAndOpensRating() {
        AdsUtils.HPK_ALIENDROID = "hpk offline";
        ActivityController<SplashFirst> controller = Robolectric.buildActivity(SplashFirst.class);
        ConnectivityManager connectivity =
                (ConnectivityManager) controller.get().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Set before setup, because controller.get() returns the instance before onCreate runs.
        // With no active network the splash skips the fetch, and the asserts show it opens Rating
        // already during setup.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        SplashFirst splash = controller.setup().get();

        assertEquals("hpk offline", ((TextView) splash.findViewById(R.id.txthpk)).getText().toString());
        assertTrue((splash.getWindow().getAttributes().flags & FLAG_FULLSCREEN) != 0);
        assertEquals(Rating.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void lastRedirectEntryWinsThenRatingOpens() throws Exception {
        // Two redirect entries, the second overriding three keys. The asserts show the later
        // entry's values are kept.
        JSONObject second = configEntry().put("hpk_alien", "second").put("inter_count", 9).put("enable_strap", false);
        serve(HTTP_OK, new JSONObject().put("redirect", new JSONArray().put(configEntry()).put(second)).toString());

        launchAndWaitForRating();
        assertEquals("second", AdsUtils.HPK_ALIENDROID);
        assertEquals(9, AdsUtils.INTERS_COUNT_WEB);
        assertFalse(AdsUtils.enable_strap);
    }

    @Test
    public void entryLackingBooleanLeavesEarlierValues() throws Exception {
        JSONObject broken = configEntry().put("hpk_alien", "broken").put("inter_count", 9);
        // Without enable_mp3 this entry changes no field, though its other keys are present. The
        // first entry's values from the file stay, such as "hpk from config" and inter_count 3.
        broken.remove("enable_mp3");
        serve(HTTP_OK, new JSONObject().put("redirect", new JSONArray().put(configEntry()).put(broken)).toString());

        launchAndWaitForRating();
        assertEquals("hpk from config", AdsUtils.HPK_ALIENDROID);
        assertEquals(3, AdsUtils.INTERS_COUNT_WEB);
        assertTrue(AdsUtils.enable_strap);
    }

    @Test
    public void badBodyOrErrorStatusChangesNothing() throws Exception {
        // Runs once with 200 and once with 404. Neither body changes anything, so every field
        // except URL_JSON, which serve rewrote, must equal its snapshot.
        for (int status : new int[] {HTTP_OK, HTTP_NOT_FOUND}) {
            serve(status, "not json");
            launchAndWaitForRating();
            for (Map.Entry<Field, Object> field : saved.entrySet()) {
                if (!field.getKey().getName().equals("URL_JSON")) {
                    assertEquals(field.getKey().getName(), field.getValue(), field.getKey().get(null));
                }
            }
            // Stopped here because the next serve replaces the field, and restore stops only the
            // last server.
            server.stop(0);
        }
    }

    @Test
    public void makeServiceCallGivesBodyOrNull() throws Exception {
        serve(HTTP_OK, "body");
        assertEquals("body", new HttpHandler().makeServiceCall(AdsUtils.URL_JSON));

        // Binding port 0 gets a free port, and closing the socket frees it. A request there is
        // refused, so makeServiceCall returns null.
        int freePort;
        try (ServerSocket socket = new ServerSocket(0)) {
            freePort = socket.getLocalPort();
        }
        assertNull(new HttpHandler().makeServiceCall("http://localhost:" + freePort + "/"));
    }

    private static JSONObject configEntry() throws Exception {
        // A relative path, resolved against the working directory of the test run.
        String config = new String(Files.readAllBytes(Paths.get("stubs/config.json")), StandardCharsets.UTF_8);
        return new JSONObject(config).getJSONArray("redirect").getJSONObject(0);
    }

    private void serve(int status, String body) throws Exception {
        // Port 0 lets the system pick a free port, read back below for URL_JSON. Backlog 0 means
        // the system default.
        server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/", exchange -> {
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            // The length is the UTF-8 byte count, not the char count, so non-ASCII bodies are sent
            // whole.
            exchange.sendResponseHeaders(status, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
        // The path is ignored because the context "/" matches every path.
        AdsUtils.URL_JSON = "http://localhost:" + server.getAddress().getPort() + "/config.json";
    }

    private void launchAndWaitForRating() throws Exception {
        SplashFirst splash = Robolectric.buildActivity(SplashFirst.class).setup().get();
        // Up to 100 rounds of 50 ms, about 5 s. Sleeping gives other threads time, and idle then
        // runs tasks they posted to the main looper.
        for (int i = 0; i < 100 && !splash.isFinishing(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Fails when the splash has not finished within the wait.
        assertTrue(splash.isFinishing());
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(Rating.class.getName(), next.getComponent().getClassName());
    }
}
