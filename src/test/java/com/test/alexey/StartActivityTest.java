/*
 * Robolectric tests for StartActivity and UriManger. A deep link becomes a request to a
 * MockWebServer, and UrlManager keeps the answer when it is a link and clears it otherwise. The
 * privacy button opens a browser, and PermissionActivity follows after a delay. The rule gives
 * each test a fresh server.
 */
package com.test.alexey;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {
    @Rule public MockWebServer server = new MockWebServer();
    private final Context app = RuntimeEnvironment.getApplication();

    static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // Polls up to 200 times with 20 ms sleeps, about 4 s in all, and idles the main looper
        // after each sleep. On timeout it returns quietly, and the caller's next assertion reports
        // the failure.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private void assertPermissionActivityOpens(StartActivity activity) throws InterruptedException {
        idleUntil(activity::isFinishing);
        assertEquals(PermissionActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    private void openDeepLink(String answer) throws Exception {
        server.enqueue(new MockResponse().setBody(answer));
        // The segments 127.0.0 and 1:port join into the server's address, and the path assertion
        // below shows /go kept as the path, with a and b turned into sub_id_1 and sub_id_2.
        Uri link = Uri.parse("alexey://0/127.0.0/1:" + server.getPort() + "/go/a/b");
        StartActivity activity = Robolectric.buildActivity(StartActivity.class, new Intent(Intent.ACTION_VIEW, link)).setup().get();
        assertPermissionActivityOpens(activity);
    }

    @Test
    public void deepLinkIsResolvedAndKept() throws Exception {
        openDeepLink("https://example.org/page");
        RecordedRequest request = server.takeRequest();
        assertEquals("/go?sub_id_1=a&sub_id_2=b", request.getPath());
        // The expected value is the http.agent system property, which the test application sets.
        assertEquals(System.getProperty("http.agent"), request.getHeader("User-Agent"));
        assertEquals("https://example.org/page", UrlManager.getString(app));
    }

    @Test
    public void answerThatIsNoLinkKeepsNull() throws Exception {
        // A stale value is stored first, so the assertion shows that a non-link answer clears it.
        UrlManager.putString(app, "https://example.org/old");
        openDeepLink("no link");
        assertNull(UrlManager.getString(app));
    }

    @Test
    public void privacyOpensBrowserAndDefaultUrlFollowsAfterDelay() throws Exception {
        StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
        activity.findViewById(R.id.privacy).performClick();
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(Uri.parse(app.getString(R.string.URL_PRIVACY)), browser.getData());
        // Nothing else starts at once; the next screen waits until the looper clock advances.
        assertNull(shadowOf(activity).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
        assertPermissionActivityOpens(activity);
        assertNull(UrlManager.getString(app));
    }

    @Test
    public void uriRules() {
        UriManger uriManger = new UriManger(app);
        uriManger.updateUri(Uri.parse("alexey://1"));
        assertNull(uriManger.getUri());
        uriManger.updateUri(Uri.parse("alexey://1/site/com/path/a/b/c"));
        assertEquals("https://site.com/path?sub_id_1=a&sub_id_2=b&sub_id_3=c", uriManger.getUri());
        uriManger.updateUri(Uri.parse("alexey://0/other/org"));
        // A later link with fewer segments leaves the earlier result in place.
        assertEquals("https://site.com/path?sub_id_1=a&sub_id_2=b&sub_id_3=c", uriManger.getUri());
        assertEquals("https://site.com/", uriManger.getBaseUrl(uriManger.getUri()));
        // getBaseUrl keeps the scheme and host with a trailing slash, and gives an empty string
        // for text that is not a URL.
        assertEquals("", uriManger.getBaseUrl("no url"));
    }
}
