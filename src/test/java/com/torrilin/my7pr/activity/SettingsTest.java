/*
 * Checks the settings screens. A change is held on the screen until the click on id 103 and the
 * confirming ok(), and only then is it saved to preferences and applied. The tests cover the
 * language picker and the locale that follows, the three on/off switches, and the time-out that
 * returns to MainActivity. They also cover the lock countdown that sends Jump_Type 1 to the login,
 * and the minute setter, which keeps values at 1 or more and stores them under the key chosen by
 * Password_Type.
 */
package com.torrilin.my7pr.activity;

import static com.torrilin.my7pr.activity.Ui.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;

import com.torrilin.my7pr.R;
import com.torrilin.my7pr.util.SharePreferenceUtil;

import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    private final Application mApp = RuntimeEnvironment.getApplication();

    @Test
    public void pickedLanguageIsSavedOnConfirmAndAppliedOnEveryScreen() {
        MainActivity main = open(MainActivity.class);
        LanguageCountryActivity settings = open(LanguageCountryActivity.class);
        click(settings, R.id.language_btn);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ViewGroup list = (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        // Row 1 of the dialog's list is expected to be zh_CN. Picking it closes the dialog and
        // changes the flag at once, but nothing is saved yet.
        list.getChildAt(1).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(R.drawable.zh_cn, drawable(settings.findViewById(R.id.language_img)));
        assertEquals("", SharePreferenceUtil.getString(mApp, "language", ""));

        click(settings, 103);
        ok();
        assertEquals("MainActivity", nextName(settings));
        assertTrue(main.isFinishing() && settings.isFinishing());
        // A screen opened after the confirm is expected to carry the zh_CN locale in its
        // configuration.
        assertEquals(new Locale("zh", "CN"), open(ProgramActivity.class).getResources().getConfiguration()
                .getLocales().get(0));
    }

    @Test
    public void switchesAreSavedOnlyOnConfirm() {
        String[] keys = { "time_out_feature_on_off", "password_on_off", "protrac_on_off" };
        // FeatureOnOffActivity and ProTracOnOffActivity share the row id onoff_layout; the
        // password screen has its own.
        int[] rows = { R.id.onoff_layout, R.id.password_onoff_layout, R.id.onoff_layout };
        Class<?>[] screens = { FeatureOnOffActivity.class, PasswordProtectActivity.class, ProTracOnOffActivity.class };
        for (int i = 0; i < keys.length; i++) {
            BaseActivity screen = open(screens[i].asSubclass(BaseActivity.class));
            click(screen, rows[i]);
            click(screen, 103);
            // Between the click on id 103 and ok() the value is still false, so it is only written
            // on confirm. The key doubles as the failure message.
            assertFalse(SharePreferenceUtil.getBoolean(mApp, keys[i]));
            ok();
            assertTrue(keys[i], SharePreferenceUtil.getBoolean(mApp, keys[i]));
            assertTrue(screen.isFinishing());
        }
    }

    @Test
    public void timeOutGoesHomeUnlessSwitchedOff() {
        SharePreferenceUtil.putBoolean(mApp, "time_out_feature_on_off", true);
        SharePreferenceUtil.putLong(mApp, "time_out_feature_time", 2);
        ProgramActivity program = open(ProgramActivity.class);
        elapse(119);
        // The 2-minute setting is checked at its edge: nothing is started after elapse(119), and
        // MainActivity is started after one more.
        assertNull(next(program));
        elapse(1);
        assertEquals("MainActivity", nextName(program));
        assertTrue(program.isFinishing());

        FeatureOnOffActivity feature = open(FeatureOnOffActivity.class);
        click(feature, R.id.onoff_layout);
        click(feature, 103);
        ok();
        // Once the switch is turned off and confirmed, even 300 brings no jump, so the time-out is
        // cancelled.
        elapse(300);
        assertNull(next(feature));
    }

    @Test
    public void lockCountdownOpensTheLogin() {
        // password_time 3, with the switch turned on below, gives a countdown that is checked at
        // 179 and 180.
        SharePreferenceUtil.putLong(mApp, "password_time", 3);
        PasswordProtectActivity protect = open(PasswordProtectActivity.class);
        click(protect, R.id.password_onoff_layout);
        click(protect, 103);
        ok();
        elapse(179);
        assertNull(shadowOf(mApp).getNextStartedActivity());
        elapse(1);
        Intent lock = shadowOf(mApp).getNextStartedActivity();
        // The lock is started from the application context with Jump_Type 1, which MainActivity
        // passes on to LoginActivity.
        assertEquals(1, lock.getIntExtra("Jump_Type", 0));
        assertEquals("LoginActivity", nextName(open(MainActivity.class, lock)));

        // Both locks off: the countdown is cancelled.
        SharePreferenceUtil.putBoolean(mApp, "protrac_on_off", true);
        ProTracOnOffActivity protrac = open(ProTracOnOffActivity.class);
        click(protrac, R.id.onoff_layout);
        click(protrac, 103);
        ok();
        elapse(20 * 60);
        // While password protection is still on, a lock is still started within 20 minutes.
        assertNotNull(shadowOf(mApp).getNextStartedActivity());
        protect = open(PasswordProtectActivity.class);
        click(protect, R.id.password_onoff_layout);
        click(protect, 103);
        ok();
        elapse(20 * 60);
        // With password protection switched off as well, nothing is started.
        assertNull(shadowOf(mApp).getNextStartedActivity());
    }

    @Test
    public void minutesStayAtOneOrMoreAndAreSavedUnderTheirType() {
        String[] keys = { "password_time", "protrac_time", "time_out_feature_time" };
        for (int type = 0; type < keys.length; type++) {
            // Each key starts at 2, so the second decrement is refused at the floor of 1, which
            // the disabled minus image shows.
            SharePreferenceUtil.putLong(mApp, keys[type], 2);
            PasswordTimeSetActivity timeSet = open(PasswordTimeSetActivity.class,
                    new Intent().putExtra("Password_Type", type));
            click(timeSet, R.id.sub_btn);
            click(timeSet, R.id.sub_btn);
            assertEquals("1", text(timeSet, R.id.time_tx));
            assertEquals(R.drawable.icon_reduce_disabled, drawable(timeSet.findViewById(R.id.sub_btn)));
            click(timeSet, 103);
            ok();
            assertEquals(1, SharePreferenceUtil.getLong(mApp, keys[type], 0));
        }
        FeatureOnOffActivity feature = open(FeatureOnOffActivity.class);
        click(feature, R.id.protrac_time_layout);
        // The protrac time row opens the setter with Password_Type 2, which by the key order above
        // saves under time_out_feature_time.
        assertEquals(2, next(feature).getIntExtra("Password_Type", 0));
    }
}
