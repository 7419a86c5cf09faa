/*
 * Checks the menu screens built on MainBaseActivity. It covers what the launcher screen shows, how
 * pressing a menu button swaps the menu image, which screen each button opens and whether the menu
 * closes, video playback, and the MORE path to the admin login. Buttons are found by the numeric
 * ids the activities give them. touch sends raw MotionEvents so that the pressed and released
 * states can be checked separately from a click.
 */
package com.torrilin.my7pr.activity;

import static com.torrilin.my7pr.activity.Ui.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.VideoView;

import com.torrilin.my7pr.AppStart;
import com.torrilin.my7pr.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowVideoView;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {

    @Test
    public void startShowsTheMainScreen() throws Exception {
        // MainActivity is reached through the manifest's launcher entry, so the cast fails if
        // another activity becomes the launcher.
        MainActivity main = (MainActivity) AppStart.launch();
        assertEquals(R.drawable.menu, drawable(main.mMenuImg));
        assertSame(main.mContentLayout, main.mMenuImg.getParent());
        for (int id : new int[] { 1002, 1003, 1004 }) {
            assertSame(main.mContentLayout, main.findViewById(id).getParent());
        }
        assertEquals(R.drawable.video_pressed01, drawable(main.findViewById(1000)));
        assertSame(main.mBottomLayout, main.findViewById(1001).getParent());
        assertEquals("MORE", ((Button) main.findViewById(1014)).getText().toString());
        // Only index 1 of the last requested permissions is checked.
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, shadowOf(main).getLastRequestedPermission()
                .requestedPermissions[1]);
    }

    @Test
    public void pressingAMenuButtonHighlightsItsPart() {
        ExerciseActivity exercise = open(ExerciseActivity.class);
        // ACTION_DOWN is expected to show the highlighted image and ACTION_UP to restore the
        // normal one. performClick sends no touch events, so it could not show this.
        touch(exercise, 1006, MotionEvent.ACTION_DOWN);
        assertEquals(R.drawable.menu1_03, drawable(exercise.mMenuImg));
        touch(exercise, 1006, MotionEvent.ACTION_UP);
        assertEquals(R.drawable.menu1_01, drawable(exercise.mMenuImg));

        MainActivity main = open(MainActivity.class);
        touch(main, 1003, MotionEvent.ACTION_DOWN);
        assertEquals(R.drawable.menu2, drawable(main.mMenuImg));
        touch(main, 1003, MotionEvent.ACTION_UP);
        assertEquals(R.drawable.menu, drawable(main.mMenuImg));
    }

    private static void touch(MainBaseActivity activity, int id, int action) {
        long now = SystemClock.uptimeMillis();
        // The down time and event time are both now, the point is 10,10 inside the view, and there
        // is no meta state.
        activity.findViewById(id).dispatchTouchEvent(MotionEvent.obtain(now, now, action, 10, 10, 0));
    }

    @Test
    public void menusOpenTheirScreens() {
        // {screen's button, screen it opens, whether the menu closes}
        assertOpens(MainActivity.class, 1002, "ExerciseActivity", true);
        // Top-level menu buttons are expected to finish the current menu, while sub-menu buttons
        // leave it open behind the new screen.
        assertOpens(MainActivity.class, 1003, "SetUpActivity", true);
        assertOpens(MainActivity.class, 1004, "UserActivity", true);
        assertOpens(ExerciseActivity.class, 1005, "ProgramActivity", false);
        assertOpens(ExerciseActivity.class, 1006, "SingleMotionActivity", false);
        assertOpens(ExerciseActivity.class, 1007, "ManualModeActivity", false);
        assertOpens(ExerciseActivity.class, 1003, "SetUpActivity", true);
        assertOpens(ExerciseActivity.class, 1004, "UserActivity", true);
        assertOpens(SetUpActivity.class, 1008, "MachineSetActivity", false);
        assertOpens(SetUpActivity.class, 1002, "ExerciseActivity", true);
        assertOpens(SetUpActivity.class, 1004, "UserActivity", true);
        assertOpens(UserActivity.class, 1013, "LoginActivity", false);
        assertOpens(UserActivity.class, 1002, "ExerciseActivity", true);
        assertOpens(UserActivity.class, 1003, "SetUpActivity", true);
        // A MainActivity started with Jump_Type 1 is expected to go straight on to LoginActivity.
        assertEquals("LoginActivity", nextName(open(MainActivity.class, new Intent().putExtra("Jump_Type", 1))));
    }

    /**
     * closes is compared with isFinishing, so false also checks that the menu stays open.
     */
    private static void assertOpens(Class<? extends MainBaseActivity> type, int id, String target, boolean closes) {
        MainBaseActivity menu = open(type);
        click(menu, id);
        assertEquals(target, nextName(menu));
        assertEquals(closes, menu.isFinishing());
    }

    @Test
    public void videoButtonsPlayTheirFileAndCloseAtTheEnd() {
        MainActivity main = open(MainActivity.class);
        click(main, 1001);
        // The player is opened with the intent that MainActivity started, and its VideoView is the
        // first child of the content view.
        VideoPlayActivity video = open(VideoPlayActivity.class, next(main));
        ShadowVideoView shadow = shadowOf((VideoView) ((ViewGroup) video.findViewById(android.R.id.content))
                .getChildAt(0));
        assertEquals(Environment.getExternalStorageDirectory() + "/Education/English/Welcome.MP4", shadow.getVideoPath());
        // Robolectric plays no video, so the completion listener is called directly, and the
        // player is expected to finish.
        shadow.getOnCompletionListener().onCompletion(null);
        assertTrue(video.isFinishing());
    }

    @Test
    public void moreClosesTheOpenScreensAndLeadsToTheLogin() {
        MainActivity main = open(MainActivity.class);
        ExerciseActivity exercise = open(ExerciseActivity.class);
        click(exercise, 1014);
        assertEquals("PrepareRecoverActivity", nextName(exercise));
        // MORE is expected to finish every open menu, including the MainActivity opened first, and
        // to start PrepareRecoverActivity.
        assertTrue(main.isFinishing() && exercise.isFinishing());

        PrepareRecoverActivity more = open(PrepareRecoverActivity.class);
        more.mContentLayout.getChildAt(1).performClick();
        // The second item of that screen opens the login in Type 5, the admin mode that LoginTest
        // checks.
        assertEquals(5, next(more).getIntExtra("Type", 0));
    }
}
