/*
 * Drives app screens under Robolectric for the tests. open builds and starts a screen; click and
 * ok act and then run the main looper so that posted work finishes. The readers return a view's
 * text, its drawable resource, the next started intent or the latest alert's message.
 */
package com.torrilin.my7pr.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * What the tests do to a screen as a person would: open it, click, wait, read it.
 */
final class Ui {

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        // setClass replaces any component the caller set, so the intent always targets type, while
        // any extras the caller added are kept.
        intent.setClass(RuntimeEnvironment.getApplication(), type);
        // setup() takes the activity through create, start, resume and visible, so the returned
        // screen is already showing.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static <T extends Activity> T open(Class<T> type) {
        return open(type, new Intent());
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Running queued main-looper tasks lets work posted by the click happen before the test
        // checks the result.
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void elapse(int seconds) {
        // Advances the paused looper's clock, so only tasks due within that time run: elapse(3)
        // runs a task posted 3000 ms ahead but not one posted 3001 ms ahead.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /**
     * @return the next screen that the activity started, or null
     */
    static Intent next(Activity activity) {
        // Each call takes the intent off the queue, so a second call returns the screen started
        // after it.
        return shadowOf(activity).getNextStartedActivity();
    }

    static String nextName(Activity activity) {
        Intent intent = next(activity);
        // The greedy pattern drops everything up to the last dot, so "a.b.Menu" gives "Menu".
        return intent == null ? null : intent.getComponent().getClassName().replaceAll(".*\\.", "");
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    static int drawable(View view) {
        // Reads an ImageView's image, but any other view's background.
        return shadowOf(view instanceof ImageView ? ((ImageView) view).getDrawable() : view.getBackground())
                .getCreatedFromResId();
    }

    /**
     * @return the message of the alert shown last, or null
     */
    static String message() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return dialog == null ? null : shadowOf(dialog).getMessage().toString();
    }

    static void ok() {
        // Needs an alert to have been shown: with none, getLatestAlertDialog gives null and this
        // throws.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }
}
