/*
 * Loads two lists on one worker thread. It first reads a JSON array of tweets from the tweets_url
 * string resource, parses it with Gson into TweetEntity objects and shows them through
 * TweetsAdatper. It then reads the feed at news_url through RSSReader and shows each item as a
 * text row. Each adapter is handed to the main thread with runOnUiThread, because only that thread
 * may touch the views. The two steps are independent, so a failed tweet download does not stop the
 * news step.
 */
package com.pellebex;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.GsonBuilder;
import com.pellebex.adapter.TweetsAdatper;
import com.pellebex.com.pellebex.utils.RSSReader;
import com.pellebex.com.pellebex.utils.WowPow;
import com.pellebex.twitterpost.TweetEntity;

import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Shows the tweets and the news, both read on one background thread. */
public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        final ListView tweetsList = findViewById(R.id.tweets);
        final ListView newsList = findViewById(R.id.news);
        // Network calls must stay off the main thread, and this one thread runs the tweet step and
        // then the news step in that order.
        new Thread(() -> {
            // try-with-resources closes the stream even when parsing throws, and the bytes are
            // decoded as UTF-8.
            try (Reader json = new InputStreamReader(new URL(getString(R.string.tweets_url)).openStream(), "UTF-8")) {
                // LOWER_CASE_WITH_UNDERSCORES maps JSON keys such as retweet_count onto camel-case
                // fields such as retweetCount, and Arrays.asList wraps the parsed array in a
                // fixed-size list.
                final List<TweetEntity> tweets = Arrays.asList(new GsonBuilder()
                        .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create()
                        .fromJson(json, TweetEntity[].class));
                runOnUiThread(() -> tweetsList.setAdapter(new TweetsAdatper(this, tweets)));
            } catch (Exception e) {
                // Any failure in the tweet step leaves the tweets list without an adapter, but the
                // news step below still runs.
                e.printStackTrace();
            }
            final RSSReader reader = new RSSReader(this);
            // Blocks this worker thread until the feed has been read or has failed.
            reader.writeNews(getString(R.string.news_url), "Newsfeed");
            // The adapter is set even after a failure, so the list shows whatever rows the reader
            // holds (possibly none), and a toast then reports the error.
            runOnUiThread(() -> {
                List<String> rows = new ArrayList<>();
                for (WowPow news : reader.getList()) {
                    // Title and description share one row on two lines, e.g. "Fair\nToday".
                    rows.add(news.getTitle() + "\n" + news.getDescription());
                }
                newsList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
                if (reader.exception) {
                    Toast.makeText(this, R.string.news_error, Toast.LENGTH_LONG).show();
                }
            });
        }).start();
    }
}
