/*
 * Builds the common screen frame, opens the machine's serial port and starts the optional
 * time-out, then hands over to the subclass's initView. Subclasses fill mContentLayout, choose the
 * visible buttons with setButtonVisibility, and handle button 103 and their own views in onClick
 * after calling super. Frames go out through sendBytesToSerialPort, which sets the application's
 * send flag; from then on the first byte of each received chunk reaches getSmallPanelReceived.
 * Preference helpers keep counters for sessions, time and g factor, and onDestroy closes the port
 * and unregisters from EventBus.
 */
package com.torrilin.my7pr.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.torrilin.my7pr.My7Application;
import com.torrilin.my7pr.R;
import com.torrilin.my7pr.util.CountDownUtil;
import com.torrilin.my7pr.util.LogUtil;
import com.torrilin.my7pr.util.MotionCountDownUtil;
import com.torrilin.my7pr.util.SharePreferenceUtil;
import com.torrilin.my7pr.util.SystemUtil;

import java.io.File;
import java.util.List;

import org.simple.eventbus.EventBus;

import serialport.SerialPortManager;

/**
 * The frame of every screen but the menus: breadcrumb and welcome text, title, scrolling content
 * and the bottom buttons home (101), back (102) and go (103).
 */
public abstract class BaseActivity extends BaseOtherActivity implements View.OnClickListener {

    protected TextView mTopTx, mTitleTx;
    private TextView mWelcomeTx;
    protected RelativeLayout mTitleLayout, mBottomLayout;
    protected ScrollView mScrollView;
    protected LinearLayout mContentLayout;
    private Button mHomeBtn;
    protected Button mBackBtn, mGoBtn;

    protected SystemUtil mSystemUtil;
    protected Intent mIntent;
    protected My7Application mApplicationContext;
    protected SerialPortManager mSerialPortManager;
    protected MotionCountDownUtil mMotionCountDownUtil;
    /**
     * The time-out, running while "time_out_feature_on_off" is on.
     */
    protected CountDownUtil mCountDownUtil;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView so the layout is inflated with the saved locale.
        setLanguageResources();
        setContentView(R.layout.activity_base);
        mApplicationContext = (My7Application) getApplicationContext();
        mSystemUtil = SystemUtil.getInstance();
        mSystemUtil.getWidthAndHeight(this);

        mTopTx = findViewById(R.id.top_tx);
        mWelcomeTx = findViewById(R.id.welcome_tx);
        mTitleLayout = findViewById(R.id.title_layout);
        mTitleTx = findViewById(R.id.title_tx);
        mScrollView = findViewById(R.id.scroll_view);
        mContentLayout = findViewById(R.id.content_layout);
        mBottomLayout = findViewById(R.id.bottom_layout);
        // A tap on the content area reaches onClick with the layout's id, which the base switch
        // ignores.
        mContentLayout.setOnClickListener(this);
        String userName = mApplicationContext.getUserName();
        // The name is null until a login sets it, and the welcome text then stays as laid out.
        if (userName != null) {
            mWelcomeTx.setText(getString(R.string.welcome, userName));
        }

        // The buttons are laid out right to left: go at the right edge, back left of id 103, home
        // left of id 102. These ids must therefore stay unique in the bottom layout.
        mGoBtn = addBottomButton(103, R.drawable.go_pressed, RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        mGoBtn.setText(R.string.ok);
        mGoBtn.setTextColor(Color.WHITE);
        mBackBtn = addBottomButton(102, R.drawable.back_pressed, RelativeLayout.LEFT_OF, 103);
        mHomeBtn = addBottomButton(101, R.drawable.home_pressed, RelativeLayout.LEFT_OF, 102);

        EventBus.getDefault().register(this);
        mSerialPortManager = new SerialPortManager();
        mSerialPortManager.setOnSerialPortDataListener(new SerialPortManager.OnSerialPortDataListener() {
            @Override
            public void onDataReceived(byte[] bytes) {
                // Bytes are dropped until a frame has been sent. Only the first byte of each chunk
                // is passed on, widened to int with its sign, so 0x80 arrives as -128.
                if (mApplicationContext.mIsStartSend && bytes.length > 0) {
                    getSmallPanelReceived(bytes[0]);
                }
            }
        });
        // Each screen opens the port for itself and closes it in onDestroy.
        mSerialPortManager.openSerialPort(new File("/dev/ttyS1"), 9600);
        if (SharePreferenceUtil.getBoolean(this, "time_out_feature_on_off")) {
            // 4 is passed as the default of "time_out_feature_time".
            mCountDownUtil = new CountDownUtil(this, SharePreferenceUtil.getLong(this, "time_out_feature_time", 4));
        }
        initView();
    }

    protected abstract void initView();

    /**
     * Creates a square bottom button, 110 units wide after SystemUtil scaling, vertically centred
     * with a 20-unit left margin. One RelativeLayout rule places it relative to its anchor, and
     * this activity is its click listener.
     */
    private Button addBottomButton(int id, int background, int rule, int anchor) {
        Button button = new Button(this);
        button.setId(id);
        button.setBackgroundResource(background);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(mSystemUtil.getCurrentWidth(110),
                mSystemUtil.getCurrentWidth(110));
        params.addRule(rule, anchor);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        params.leftMargin = mSystemUtil.getCurrentWidth(20);
        mBottomLayout.addView(button, params);
        button.setOnClickListener(this);
        return button;
    }

    protected void setButtonVisibility(int home, int back, int go) {
        mHomeBtn.setVisibility(home);
        mBackBtn.setVisibility(back);
        mGoBtn.setVisibility(go);
    }

    protected void setWelcomeTxVisibility(int visibility) {
        mWelcomeTx.setVisibility(visibility);
    }

    @Override
    public void onClick(View view) {
        // Home opens MainActivity and back only finishes; id 103 and any other id fall through for
        // subclasses.
        switch (view.getId()) {
            case 101:
                startActivity(new Intent(this, MainActivity.class));
                finish();
                break;
            case 102:
                finish();
                break;
        }
    }

    /**
     * Shows the soft keyboard for the focused field of the list, else for its first.
     */
    protected void showKeyBoard(List<EditText> editTexts) {
        // An empty list throws here. The last focused field in the list wins, and with none
        // focused the first one gets focus.
        EditText editText = editTexts.get(0);
        for (EditText item : editTexts) {
            if (item.hasFocus()) {
                editText = item;
            }
        }
        editText.requestFocus();
        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
                .showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    protected void hideKeyboard() {
        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
    }

    /**
     * @return the saved country, by default that of the first country_type entry
     */
    protected String getCountry() {
        String first = getResources().getStringArray(R.array.country_type)[0];
        // Entries have the form language_country, and the default is the part after the first
        // underscore, so "xx_YY" gives "YY".
        return SharePreferenceUtil.getString(this, "country", first.split("_")[1]);
    }

    /**
     * Sends one frame to the machine: the three values, the last as two bytes.
     */
    protected void sendBytesToSerialPort(int type, int level, int seconds) {
        // Type and level keep only their low 8 bits. Seconds go as high byte then low byte, so 300
        // (0x012C) sends 1 and 44, and values above 65535 lose their upper bits.
        mSerialPortManager.sendBytes(new byte[] { (byte) type, (byte) level, (byte) (seconds >> 8), (byte) seconds });
        // Set after the send, so panel bytes are forwarded from this frame on.
        mApplicationContext.mIsStartSend = true;
    }

    /**
     * A byte from the machine's small panel.
     */
    protected void getSmallPanelReceived(int goButtonID) {
        // Overridable hook that here only logs the value.
        LogUtil.i("SmallPanel", "received " + goButtonID);
    }

    /**
     * Keeps a non-zero level as "g_factor" and adds the seconds to "total_time".
     */
    protected void setRecordGFactorAndTime(int level, int seconds) {
        // A level of 0 leaves the stored g factor as it was.
        if (level != 0) {
            SharePreferenceUtil.putInt(this, "g_factor", level);
        }
        // Adds to the stored total: 120 stored plus 60 seconds saves 180.
        SharePreferenceUtil.putInt(this, "total_time", SharePreferenceUtil.getInt(this, "total_time") + seconds);
    }

    protected void setNumberOfSessions() {
        SharePreferenceUtil.putInt(this, "number_of_sessions", SharePreferenceUtil.getInt(this, "number_of_sessions") + 1);
    }

    protected void onFinishCountDownUtil() {
        // Stays null unless a subclass assigns it; the base class never does.
        if (mMotionCountDownUtil != null) {
            mMotionCountDownUtil.onCancel();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs the register call in onCreate.
        EventBus.getDefault().unregister(this);
        mSerialPortManager.closeSerialPort();
        if (mCountDownUtil != null) {
            // Ends the time-out through onFinish when one was created.
            mCountDownUtil.onFinish();
        }
    }
}
