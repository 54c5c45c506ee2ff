/*
 * Builds a VideoView in code as the whole content view, points it at the URL from the launching
 * intent and starts playback at once.
 */
package com.pellebex;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.widget.VideoView;

/** Plays the video whose URL comes in the extra "data". */
public class VideoPlayActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        VideoView videoView = new VideoView(this);
        setContentView(videoView);
        videoView.setVideoURI(Uri.parse(getIntent().getStringExtra("data")));
        videoView.start();
    }
}
