/*
 * Checks ManualModeActivity through the text it shows, the frames its serial port manager records
 * and the counters it writes to preferences. The field initializer opens a fresh activity for each
 * test. Clicks on ids 103, 102 and 101 and bytes received on the port drive the session, and
 * assertLastFrame compares only the leading bytes of the latest frame.
 */
package com.torrilin.my7pr.activity;

import static com.torrilin.my7pr.activity.Ui.*;
import static org.junit.Assert.*;

import android.app.Application;

import com.torrilin.my7pr.R;
import com.torrilin.my7pr.util.SharePreferenceUtil;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ManualModeTest {

    private final Application mApp = RuntimeEnvironment.getApplication();
    private final ManualModeActivity mManual = open(ManualModeActivity.class);

    private void assertLastFrame(int... frame) {
        List<byte[]> sent = mManual.mSerialPortManager.getSentBytes();
        byte[] last = sent.get(sent.size() - 1);
        for (int i = 0; i < frame.length; i++) {
            // Masking with 0xFF compares bytes as unsigned, so (byte) 200 is compared as 200
            // rather than -56.
            assertEquals(frame[i], last[i] & 0xFF);
        }
    }

    @Test
    public void sessionStartsPausesResumesAndStops() {
        // Opening the screen already sends a frame, so (0, 1, 0, 0) is recorded before any click.
        assertLastFrame(0, 1, 0, 0);
        click(mManual, 103);
        assertEquals("STOP", mManual.mGoBtn.getText().toString());
        // The click on id 103 turns the button to STOP and sends a frame that starts with 2 and
        // ends in 30 while the display shows 0:30.
        assertLastFrame(2, 1, 0, 30);
        elapse(10);
        assertEquals("0:20", text(mManual, R.id.time_tx));
        // After elapse(10) the display reads 0:20 and the latest frame ends in 20, so the sent
        // frames follow the remaining time.
        assertLastFrame(2, 1, 0, 20);

        click(mManual, 102);
        // Id 102 sends a frame starting with 0 that keeps the 20, and the display does not move
        // while paused.
        assertLastFrame(0, 1, 0, 20);
        elapse(5);
        assertEquals("0:20", text(mManual, R.id.time_tx));
        click(mManual, 103);
        assertLastFrame(2, 1, 0, 20);
        elapse(20);
        // Running out the last 20 sends the stopped frame, resets the display to 0:30 and turns
        // the button back to GO.
        assertLastFrame(0, 1, 0, 0);
        assertEquals("0:30", text(mManual, R.id.time_tx));
        assertEquals("GO", mManual.mGoBtn.getText().toString());

        click(mManual, 103);
        click(mManual, 103);
        assertEquals("GO", mManual.mGoBtn.getText().toString());
        assertLastFrame(0, 1, 0, 0);
        assertEquals(3, SharePreferenceUtil.getInt(mApp, "number_of_sessions"));
        assertFalse(mManual.isFinishing());
    }

    @Test
    public void timeAndLevelStayWithinTheirBounds() {
        click(mManual, R.id.sub_time_btn);
        click(mManual, R.id.sub_time_btn);
        // Two decrements from 0:30 stop at 0:15, the lower bound this test expects.
        assertEquals("0:15", text(mManual, R.id.time_tx));
        for (int i = 0; i < 40; i++) {
            click(mManual, R.id.add_time_btn);
        }
        // Forty increments are more than enough to reach 9:00, where the plus button shows its
        // disabled image.
        assertEquals("9:00", text(mManual, R.id.time_tx));
        assertEquals(R.drawable.icon_plus_disabled, drawable(mManual.findViewById(R.id.add_time_btn)));

        click(mManual, R.id.sub_btn);
        assertEquals("1", text(mManual, R.id.index_tx));
        for (int i = 0; i < 6; i++) {
            click(mManual, R.id.add_btn);
        }
        // From level 1, six increments stop at 6. The frequency, the amplitude text and the mh6
        // image change with the level.
        assertEquals("6", text(mManual, R.id.index_tx));
        assertEquals("40", text(mManual, R.id.frequency_tx));
        assertEquals("High", text(mManual, R.id.amplitude_tx));
        assertEquals(mApp.getResources().getIdentifier("mh6", "drawable", mApp.getPackageName()),
                drawable(mManual.findViewById(R.id.index_img)));

        click(mManual, 103);
        assertLastFrame(2, 6, 2, 28);
        click(mManual, R.id.sub_time_btn);
        // While a session runs, the time buttons are expected to do nothing, but a level change is
        // sent at once, as the new frame with 5 shows.
        assertEquals("9:00", text(mManual, R.id.time_tx));
        click(mManual, R.id.sub_btn);
        assertLastFrame(2, 5, 2, 28);
        assertEquals("35", text(mManual, R.id.frequency_tx));
        // g_factor holds the level that was set last.
        assertEquals(5, SharePreferenceUtil.getInt(mApp, "g_factor"));
    }

    @Test
    public void homeAsksThenRecordsTheTimeAndGoesHome() {
        click(mManual, 103);
        elapse(5);
        click(mManual, 101);
        // A home click during a session asks first. Only after ok() is 5 added to total_time, the
        // stop frame sent and MainActivity started.
        assertEquals(mApp.getString(R.string.leave_ask), message());
        ok();
        assertEquals(5, SharePreferenceUtil.getInt(mApp, "total_time"));
        assertLastFrame(0, 1, 0, 0);
        assertEquals("MainActivity", nextName(mManual));
        assertTrue(mManual.isFinishing());
    }

    @Test
    public void panelStartsAStoppedSessionAndStopsARunningOne() {
        // A byte 1 received on the port toggles the session the same way the go button does.
        mManual.mSerialPortManager.receive(new byte[] { 1 });
        assertEquals("STOP", mManual.mGoBtn.getText().toString());
        mManual.mSerialPortManager.receive(new byte[] { 1 });
        assertEquals("GO", mManual.mGoBtn.getText().toString());
        assertLastFrame(0, 1, 0, 0);
    }
}
