/*
 * Schedules one delayed jump back to MainActivity on the Handler of the thread that builds the
 * object, and lets the owner call it off. The countdown starts in the constructor, so onFinish
 * must be called if the jump is no longer wanted.
 */
package com.torrilin.my7pr.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;

import com.torrilin.my7pr.My7Application;
import com.torrilin.my7pr.activity.MainActivity;

/**
 * The time-out: when the minutes run out, the app goes back to the main screen.
 */
public class CountDownUtil {

    private final Handler mHandler = new Handler();
    private final Runnable mTimeOut;

    public CountDownUtil(final Activity activity, long minutes) {
        mTimeOut = new Runnable() {
            @Override
            public void run() {
                activity.startActivity(new Intent(activity, MainActivity.class));
                ((My7Application) activity.getApplicationContext()).finishAllActivity();
            }
        };
        // Minutes become milliseconds as a long, so 2 minutes give 2 * 60 * 1000 = 120000 and the
        // runnable fires 120000 ms after construction.
        mHandler.postDelayed(mTimeOut, minutes * 60 * 1000);
    }

    /**
     * Ends the countdown at once, so that it can't fire later.
     */
    public void onFinish() {
        // This removes only this instance's pending runnable, and it does nothing once that
        // runnable has already run.
        mHandler.removeCallbacks(mTimeOut);
    }
}
