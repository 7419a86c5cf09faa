/*
 * Boots the app under Robolectric and writes what the first screen shows to standard output.
 * launch resolves this package's MAIN/LAUNCHER activity, then builds that activity with the same
 * intent and runs it through setup. Other tests reuse launch. start prints the application and
 * activity class names, then walks the content view with print, which recurses through every
 * ViewGroup child.
 */
package com.torrilin.my7pr;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/**
 * The start: launches the manifest's launcher activity as Android's launcher would, in
 * My7Application, and prints what the screen shows. Run with mvn -q test -Dtest=AppStart.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    public static Activity launch() throws ClassNotFoundException {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(context.getPackageName());
        // get(0) takes the first matching activity and throws IndexOutOfBoundsException if the
        // manifest declares none.
        ResolveInfo launcher = context.getPackageManager().queryIntentActivities(intent, 0).get(0);
        // Naming the class explicitly makes the built activity receive the same intent that the
        // launcher query matched.
        intent.setClassName(context, launcher.activityInfo.name);
        // asSubclass throws ClassCastException if the resolved name is not an Activity.
        Class<? extends Activity> type = Class.forName(launcher.activityInfo.name).asSubclass(Activity.class);
        // setup runs create, start, postCreate, resume and visible, so the activity is resumed
        // with a visible window before its views are read.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void start() throws Exception {
        Activity activity = launch();
        System.out.println(activity.getApplication().getClass().getSimpleName() + " started "
                + activity.getClass().getSimpleName());
        print(activity.getWindow().getDecorView().findViewById(android.R.id.content), "");
    }

    /**
     * One line a view: its class, id, place and size, text and the drawable that it shows.
     */
    private static void print(View view, String indent) {
        StringBuilder line = new StringBuilder(indent).append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID) {
            // Ids of 0x01000000 and above are printed as resource entry names. Smaller ones, such
            // as the numeric ids the tests click, are printed as plain numbers.
            line.append(" #").append(view.getId() >= 0x01000000
                    ? view.getResources().getResourceEntryName(view.getId()) : String.valueOf(view.getId()));
        }
        line.append(" @").append(view.getLeft()).append(',').append(view.getTop()).append(' ')
                .append(view.getWidth()).append('x').append(view.getHeight());
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            line.append(" \"").append(((TextView) view).getText()).append('"');
        }
        // An ImageView reports its image and any other view its background. getCreatedFromResId is
        // 0 when the drawable was not loaded from a resource, and then nothing is added.
        Drawable drawable = view instanceof ImageView ? ((ImageView) view).getDrawable() : view.getBackground();
        if (drawable != null && Shadows.shadowOf(drawable).getCreatedFromResId() > 0) {
            line.append(" [").append(view.getResources().getResourceEntryName(
                    Shadows.shadowOf(drawable).getCreatedFromResId())).append(']');
        }
        System.out.println(line);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // Each level of nesting adds two spaces, so the output reads as an indented tree.
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
