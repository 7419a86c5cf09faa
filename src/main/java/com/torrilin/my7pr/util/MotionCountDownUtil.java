/*
 * Counts down on the main looper one second at a time and broadcasts each remaining value through
 * EventBus to listeners on TAG. onPause and onCancel both remove the pending tick, and onResume
 * queues a new one that continues from the seconds still left.
 */
package com.torrilin.my7pr.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.simple.eventbus.EventBus;

/**
 * Counts a session down by seconds. Each second it posts the remaining seconds as a String on the
 * tag "MotionCountTimerUtil_Tag", down to "0".
 */
public class MotionCountDownUtil {

    public static final String TAG = "MotionCountTimerUtil_Tag";

    private final Handler mHandler;
    private int mSeconds;
    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            // The count is decremented before it is posted, so a start of 3 posts "2", "1" and "0"
            // after one, two and three seconds. The next tick is queued only while more than zero
            // remain.
            mSeconds--;
            if (mSeconds > 0) {
                mHandler.postDelayed(this, 1000);
            }
            EventBus.getDefault().post(String.valueOf(mSeconds), TAG);
        }
    };

    public MotionCountDownUtil(Context context, int seconds) {
        // The main looper is used so that ticks and posts run on the UI thread, whichever thread
        // builds the object.
        mHandler = new Handler(context.getMainLooper());
        mSeconds = seconds;
    }

    public void onStart() {
        mHandler.postDelayed(mTick, 1000);
    }

    public void onPause() {
        mHandler.removeCallbacks(mTick);
    }

    public void onResume() {
        onStart();
    }

    public void onCancel() {
        mHandler.removeCallbacks(mTick);
    }
}
