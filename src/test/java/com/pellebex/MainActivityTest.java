/*
 * Runs MainActivity under Robolectric against a local HTTP server on port 8000. The server answers
 * /timeline.json with one tweet and every other path with the feed field. Because the activity
 * loads on its own thread, start polls the main looper until the news adapter appears, and only
 * then do the tests check the lists. The first test expects one tweet, one news row and no toast.
 * The second swaps in broken XML and expects no rows and the error toast.
 */
package com.pellebex;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private HttpServer server;
    private String feed = "<rss><channel><item><title>Fair</title><description>Today</description></item></channel></rss>";

    @Before
    public void serve() throws Exception {
        server = HttpServer.create(new InetSocketAddress("localhost", 8000), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            // Gson accepts the single-quoted JSON because fromJson reads leniently.
            byte[] body = (path.equals("/timeline.json") ? "[{'text':'Hello','user':{'name':'Ann'}}]" : feed).getBytes("UTF-8");
            // The length header uses the byte count, not the character count, so it matches what
            // is written.
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
    }

    @After
    public void stop() {
        // Stopping with zero delay frees port 8000, so the next test's serve can bind it again.
        server.stop(0);
    }

    private MainActivity start() throws InterruptedException {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Allows up to 100 rounds of 50 ms, about 5 seconds. The news adapter is posted after the
        // tweets adapter, so once it is present the tweet step has already finished.
        for (int i = 0; i < 100 && news(activity) == null; i++) {
            Thread.sleep(50);
            // Work posted with runOnUiThread runs only when the test idles the paused main looper.
            shadowOf(getMainLooper()).idle();
        }
        return activity;
    }

    private ListAdapter news(MainActivity activity) {
        return ((ListView) activity.findViewById(R.id.news)).getAdapter();
    }

    @Test
    public void startShowsTweetsAndNews() throws Exception {
        MainActivity activity = start();
        ListView tweets = activity.findViewById(R.id.tweets);
        assertEquals(1, tweets.getAdapter().getCount());
        TextView name = tweets.getAdapter().getView(0, null, tweets).findViewById(R.id.name);
        assertEquals("Ann", name.getText().toString());
        assertEquals(1, news(activity).getCount());
        assertEquals("Fair\nToday", news(activity).getItem(0));
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void unreadableFeedShowsToast() throws Exception {
        // Set before start, because the server lambda reads this field on each request.
        feed = "<rss>";
        MainActivity activity = start();
        assertEquals(0, news(activity).getCount());
        assertEquals(activity.getString(R.string.news_error), ShadowToast.getTextOfLatestToast());
    }
}
