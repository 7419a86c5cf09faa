/*
 * Checks the top bar and the machine-settings buttons. On DisclaimerActivity, the click on id 101
 * is expected to open MainActivity and finish the screen. On ProgramActivity, the click on id 102
 * finishes it without starting anything. Each MachineSetActivity button is expected to open its
 * own settings screen.
 */
package com.torrilin.my7pr.activity;

import static com.torrilin.my7pr.activity.Ui.*;
import static org.junit.Assert.*;

import android.provider.Settings;

import com.torrilin.my7pr.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FrameTest {

    @Test
    public void homeGoesToTheMainScreenAndBackCloses() {
        DisclaimerActivity disclaimer = open(DisclaimerActivity.class);
        assertEquals(disclaimer.getString(R.string.disclaimer), disclaimer.mTitleTx.getText().toString());
        click(disclaimer, 101);
        assertEquals("MainActivity", nextName(disclaimer));
        assertTrue(disclaimer.isFinishing());

        ProgramActivity program = open(ProgramActivity.class);
        click(program, 102);
        assertNull(next(program));
        assertTrue(program.isFinishing());
    }

    @Test
    public void machineSetButtonsOpenTheirSettings() {
        MachineSetActivity machineSet = open(MachineSetActivity.class);
        int[] ids = { R.id.disclaimer_btn, R.id.language_country_btn, R.id.time_out_feature_btn,
                R.id.password_protection_btn, R.id.protrac_btn };
        String[] targets = { "DisclaimerActivity", "LanguageCountryActivity", "FeatureOnOffActivity",
                "PasswordProtectActivity", "ProTracOnOffActivity" };
        for (int i = 0; i < ids.length; i++) {
            click(machineSet, ids[i]);
            assertEquals(targets[i], nextName(machineSet));
        }
        // The network button opens the system Wi-Fi settings, so the test checks the intent's
        // action instead of a class name.
        click(machineSet, R.id.network_setup_btn);
        assertEquals(Settings.ACTION_WIFI_SETTINGS, next(machineSet).getAction());
        click(machineSet, R.id.select_router_btn);
        click(machineSet, R.id.device_init_btn);
        // The router and device-init clicks are expected to start nothing and to leave the screen
        // open.
        assertNull(next(machineSet));
        assertFalse(machineSet.isFinishing());
    }
}
