/*
 * Holds app-wide state: the single instance, the list of open screens, the logged-in name, the
 * send flag and a lock countdown. BaseOtherActivity adds and removes each screen in the list. The
 * static countdown methods post one Runnable on the main thread, and when it fires it reopens
 * MainActivity for login.
 */
package com.torrilin.my7pr;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.torrilin.my7pr.activity.MainActivity;

import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;

public class My7Application extends Application {

    /**
     * Set in onCreate, and the static countdown methods read it, so they rely on onCreate having
     * run first.
     */
    private static My7Application sInstance;
    private final Handler mLockHandler = new Handler(Looper.getMainLooper());
    /**
     * Opens MainActivity with Jump_Type 1, which sends the user to the login again.
     */
    private final Runnable mLockRunnable = new Runnable() {
        @Override
        public void run() {
            Intent intent = new Intent(My7Application.this, MainActivity.class);
            intent.putExtra("Jump_Type", 1);
            // Needed because the start comes from the application context, not from an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    };

    private final List<Activity> mActivityList = new ArrayList<>();
    private String mUserName;
    /**
     * Whether frames are being sent to the machine, so that its small panel is listened to.
     */
    public boolean mIsStartSend;

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
        LitePal.initialize(this);
    }

    public void addActivity(Activity activity) {
        mActivityList.add(activity);
    }

    public void removeActivity(Activity activity) {
        mActivityList.remove(activity);
    }

    public void finishAllActivity() {
        // Loops over a copy, so removeActivity calls cannot change the list while it is being
        // iterated.
        for (Activity activity : new ArrayList<>(mActivityList)) {
            activity.finish();
        }
    }

    public String getUserName() {
        return mUserName;
    }

    public void setUserName(String userName) {
        mUserName = userName;
    }

    /**
     * (Re)starts the lock countdown.
     */
    public static void countTimerToLockActivity(long minutes) {
        // Removing the pending post first keeps at most one countdown pending. The delay is
        // counted as a long, so 20 minutes posts after 1,200,000 ms.
        cancelCountTimerToLockActivity();
        sInstance.mLockHandler.postDelayed(sInstance.mLockRunnable, minutes * 60 * 1000);
    }

    public static void cancelCountTimerToLockActivity() {
        sInstance.mLockHandler.removeCallbacks(sInstance.mLockRunnable);
    }
}
