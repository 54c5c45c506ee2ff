/*
 * Feeds TweetsAdatper three tweets parsed from inline JSON with the same Gson settings as
 * MainActivity. The first has a date, counts and a photo, the second has text only, and the third
 * has a video with one application/x-mpegURL variant followed by two video/mp4 variants. The tests
 * check the row texts, the visibility of the media views, the shared font and a reused row. They
 * also check that tapping a video starts VideoPlayActivity with the first MP4 URL and that the
 * player starts it.
 */
package com.pellebex.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.GsonBuilder;
import com.pellebex.R;
import com.pellebex.VideoPlayActivity;
import com.pellebex.twitterpost.TweetEntity;

import java.util.Arrays;
import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowVideoView;

@RunWith(RobolectricTestRunner.class)
public class TweetsAdatperTest {
    private static final String TWEETS = "[{'created_at':'Wed Aug 27 13:08:45 +0000 2008','text':'Look https://t.co/x',"
            + "'retweet_count':3,'favorite_count':5,'user':{'name':'Ann','profile_image_url':'http://localhost:1/a.png'},"
            + "'extended_entities':{'media':[{'media_url':'http://localhost:1/p.png','type':'photo'}]}},"
            + "{'text':'Plain','user':{'name':'Bob'}},"
            + "{'user':{'name':'Cy'},'extended_entities':{'media':[{'media_url':'http://localhost:1/v.png','type':'video',"
            + "'video_info':{'variants':[{'content_type':'application/x-mpegURL','url':'http://x/v.m3u8'},"
            + "{'content_type':'video/mp4','url':'http://x/v.mp4'},{'content_type':'video/mp4','url':'http://x/b.mp4'}]}}]}}]";

    /**
     * A plain Activity is enough as context, and shadowOf(activity) later records the intent that
     * the tap starts.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final TweetsAdatper adapter = new TweetsAdatper(activity, Arrays.asList(new GsonBuilder()
            .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create()
            .fromJson(TWEETS, TweetEntity[].class)));

    private String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void rowShowsTweetWithPhotoOrWithoutMedia() {
        // The expected date text depends on the default time zone, so UTC is set before the row is
        // built.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        View row = adapter.getView(0, null, null);
        assertEquals("Ann", text(row, R.id.name));
        // Expects the trailing short link to be removed from the text while the space before it is
        // kept.
        assertEquals("Look ", text(row, R.id.description));
        // Counts are expected with two leading spaces, e.g. 3 shows as "  3".
        assertEquals("  3", text(row, R.id.retweetcount));
        assertEquals("  5", text(row, R.id.favouritecount));
        // Expects created_at rewritten as day, short month name and year, then hours and minutes.
        assertEquals("27/Aug/2008 13:08", text(row, R.id.date));
        // A photo shows the media layout but hides the play icon, which only the video tweet
        // shows.
        assertEquals(View.VISIBLE, row.findViewById(R.id.media_layout).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.playicon).getVisibility());
        Typeface font = ((TextView) row.findViewById(R.id.date)).getTypeface();
        // The row font must differ from a fresh TextView's default, and the same font must be on
        // the date and description views, so one custom typeface covers the whole row.
        assertNotEquals(new TextView(activity).getTypeface(), font);
        assertEquals(font, ((TextView) row.findViewById(R.id.description)).getTypeface());

        // Passing the first row back in as convertView checks that a reused row is reset: the
        // second tweet has no media, so both layouts must turn GONE.
        row = adapter.getView(1, row, null);
        assertEquals("Plain", text(row, R.id.description));
        assertEquals(View.GONE, row.findViewById(R.id.imagelayout).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.media_layout).getVisibility());
    }

    @Test
    public void tapOnVideoPlaysFirstMp4() {
        View row = adapter.getView(2, null, null);
        assertEquals(View.VISIBLE, row.findViewById(R.id.playicon).getVisibility());
        // performClick runs the listener at once, and Robolectric records the started intent
        // instead of launching the activity.
        row.findViewById(R.id.imagelayout).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoPlayActivity.class.getName(), intent.getComponent().getClassName());
        // Expects the first video/mp4 URL, skipping the earlier x-mpegURL variant and the later
        // second MP4.
        assertEquals("http://x/v.mp4", intent.getStringExtra("data"));

        // Building the player from the captured intent checks the hand-off from end to end.
        VideoPlayActivity player = Robolectric.buildActivity(VideoPlayActivity.class, intent).setup().get();
        // setContentView makes the VideoView the only child of the content frame.
        VideoView video = (VideoView) ((FrameLayout) player.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("http://x/v.mp4", shadowOf(video).getVideoURIString());
        // The START state shows that onCreate called start.
        assertEquals(ShadowVideoView.START, shadowOf(video).getCurrentVideoState());
    }
}
