/*
 * Robolectric tests of N7Http against a MockWebServer that is started after the app and stopped
 * after each test. They check that a threaded GET appends the query and answers JS with the body
 * in Base64, that a failing GET returns the params and status line, and that POST sends the form
 * fields as given.
 */
package net;

import static org.cocos2dx.javascript.AppActivityTest.logged;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.cocos2dx.javascript.AppActivity;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class N7HttpTest {
    private final MockWebServer server = new MockWebServer();

    @Before
    public void start() throws Exception {
        Robolectric.buildActivity(AppActivity.class).setup();
        // Port 0 lets the system pick a free port, and server.url builds addresses on that port.
        server.start(InetAddress.getByName("127.0.0.1"), 0);
    }

    @After
    public void stop() throws Exception {
        server.shutdown();
    }

    @Test
    public void threadedGetAnswersJsWithTheBodyInBase64() throws Exception {
        server.enqueue(new MockResponse().setBody("town ok"));
        N7Http.thread_get(server.url("/score").toString(), "a=1&b=2");
        // takeRequest waits up to five seconds because thread_get sends the request from another
        // thread.
        assertEquals("/score?a=1&b=2", server.takeRequest(5, TimeUnit.SECONDS).getPath());

        String base64 = Base64.getEncoder().encodeToString("town ok".getBytes(StandardCharsets.UTF_8));
        String call = "N7HttpToJava.java_get_response(\"" + base64 + "\")";
        // Polls for up to five seconds, idling the main looper on each pass so the JS call posted
        // from the background thread can run and be logged.
        long end = System.currentTimeMillis() + 5000;
        while (!logged("Cocos2dxJavascriptJavaBridge", call) && System.currentTimeMillis() < end) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(logged("Cocos2dxJavascriptJavaBridge", call));
    }

    @Test
    public void getOnAServerErrorReturnsTheParamsAndStatusLine() {
        server.enqueue(new MockResponse().setResponseCode(500));
        // A server error comes back as a string rather than an exception: ERROR Unexpected:, then
        // the params, a bar and OkHttp's Response text.
        String reply = N7Http.get(server.url("/score").toString(), "a=1");
        assertTrue(reply, reply.startsWith("ERROR Unexpected:a=1|Response{"));
        assertTrue(reply, reply.contains("code=500"));
    }

    @Test
    public void postSendsTheFormFieldsAndReturnsTheBody() throws Exception {
        server.enqueue(new MockResponse().setBody("saved"));
        assertEquals("saved", N7Http.post(server.url("/save").toString(), "name=ann&score=7"));
        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("POST", request.getMethod());
        assertEquals("name=ann&score=7", request.getBody().readUtf8());

        server.enqueue(new MockResponse().setBody("saved"));
        // A field with an empty value is kept in the body as note= rather than dropped.
        assertEquals("saved", N7Http.post(server.url("/save").toString(), "name=ann&note="));
        assertEquals("name=ann&note=", server.takeRequest(5, TimeUnit.SECONDS).getBody().readUtf8());
    }
}
