/*
 * Nothing is asserted, so the run fails only when a call throws, for example when the target
 * directory does not exist for the PNG. Rows are printed from the ListViews' child views, so only
 * rows that were laid out within the 360 by 800 dp screen appear.
 */
package com.pellebex;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Starts the app under Robolectric: prints what its lists show and saves the screen to target/screen.png. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h800dp")
public class Start {

    @Test
    public void start() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView tweets = activity.findViewById(R.id.tweets);
        ListView news = activity.findViewById(R.id.news);
        // Run the main looper until both lists show rows, then a little longer for the pictures.
        for (int i = 0, after = 0; i < 200 && after < 20; i++) {
            Thread.sleep(50);
            // idleFor advances the looper clock by 50 ms and runs tasks that are due, while the
            // sleep gives the worker thread real time to fetch.
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
            // after counts the rounds in which both lists had children. The loop therefore ends 20
            // such rounds (about 1 s) after the lists fill, or after 200 rounds (about 10 s) at
            // most.
            after += tweets.getChildCount() > 0 && news.getChildCount() > 0 ? 1 : 0;
        }
        print("Tweets", tweets);
        print("News", news);
        View screen = activity.getWindow().getDecorView();
        // The size comes from the laid-out decor view, and a zero width or height would make
        // createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream("target/screen.png")) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen saved to target/screen.png");
    }

    private static void print(String title, ListView list) {
        System.out.println(title + ":");
        for (int i = 0; i < list.getChildCount(); i++) {
            StringBuilder row = new StringBuilder();
            texts(list.getChildAt(i), row);
            // trim removes only the trailing space, so the texts "Ann" and "Hi" print as "Ann | Hi
            // |".
            System.out.println("  " + row.toString().trim());
        }
    }

    /**
     * Walks children in index order, so the texts appear in layout order.
     */
    private static void texts(View view, StringBuilder row) {
        if (view instanceof TextView) {
            row.append(((TextView) view).getText()).append(" | ");
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), row);
            }
        }
    }
}
