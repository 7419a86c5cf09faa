/*
 * Plays a video full screen and closes itself when playback completes. As a BaseOtherActivity it
 * has no frame and no serial port.
 */
package com.torrilin.my7pr.activity;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.widget.VideoView;

/**
 * Plays the "Video_Path" file under the external storage directory full screen, and closes when
 * it ends.
 */
public class VideoPlayActivity extends BaseOtherActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        VideoView videoView = new VideoView(this);
        setContentView(videoView);
        // The extra is appended to the storage directory path as it is, so it must start with a
        // slash, as in "/v.mp4".
        videoView.setVideoPath(Environment.getExternalStorageDirectory() + getIntent().getStringExtra("Video_Path"));
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                finish();
            }
        });
        videoView.start();
    }
}
