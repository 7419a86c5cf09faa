/*
 * Drives a manual motion session: the user picks a duration and one of six levels, then starts,
 * pauses, resumes or stops a countdown while a mode, the level and the remaining seconds are
 * pushed through sendBytesToSerialPort. The three states share mIsStart and the go button's text:
 * idle (mIsStart false, GO shown), running (true, stop text shown) and paused (true, GO shown
 * again), and isGo reads that text to tell running from paused. Taps on the screen and small panel
 * events through getSmallPanelReceived lead into the same start, stop, continueStart and
 * onPauseMotion helpers. Countdown ticks arrive through the event bus subscriber, which updates
 * the display and ends the session at zero.
 */
package com.torrilin.my7pr.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torrilin.my7pr.R;
import com.torrilin.my7pr.ui.dialog.ConuntDownDialog;
import com.torrilin.my7pr.util.MotionCountDownUtil;

import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

/**
 * Manual Mode Menu Page
 *
 */
public class ManualModeActivity extends BaseActivity {

    private TextView mTimeTx,mFrequencyTx,mAmplitudeTx,mIndexTx;
    private Button mSubTimeBtn,mAddTimeBtn,mSubBtn,mAddBtn;
    private ImageView mIndexImg;
    /**
     * Current level, kept between 1 and 6 by the plus and minus buttons; setIndex derives the
     * image, frequency and amplitude from it.
     */
    private int mIndex = 1;
    /**
     * Starts at 30 and moves in steps of 15, so the exact-value checks at 15 and 540 keep it
     * within that range; it only changes while idle.
     */
    private int mAllTime = 30; //Total time in seconds
    private boolean mIsStart = false;
    private ConuntDownDialog mDialog;
    private boolean mIsOpen;

    /**
     * Remaining seconds of the session: seeded from mAllTime on start, overwritten by each tick,
     * and sent with resume, pause and level changes.
     */
    private int mDownTime = 0; //Countdown
    /**
     * Counts the countdown events received; it is passed to setRecordGFactorAndTime when the page
     * is left.
     */
    private int mTotalTime = 0;

    @Override
    protected void onCreate( @Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        //Initialize top layout
        setButtonVisibility(View.VISIBLE, View.VISIBLE, View.VISIBLE);
        mTopTx.setText(R.string.optional);
        mGoBtn.setText(R.string.confirm_go);
        //Set up middle content
        LinearLayout.LayoutParams layoutparams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, mSystemUtil.getCurrentHeight(380));
        layoutparams.leftMargin = mSystemUtil.getCurrentWidth(50);
        layoutparams.rightMargin = mSystemUtil.getCurrentWidth(50);
        layoutparams.bottomMargin = mSystemUtil.getCurrentHeight(30);
        layoutparams.topMargin = mSystemUtil.getCurrentHeight(30);
        // The content container is passed only so the inflater can build layout parameters; the
        // view is then added with the scaled margins set above.
        View view = LayoutInflater.from(this).inflate(R.layout.activity_manual_mode, mContentLayout, false);
        mContentLayout.addView(view,layoutparams);
        //Time buttons
        RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(
                mSystemUtil.getCurrentWidth(85), mSystemUtil.getCurrentWidth(85));
        relativeParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        relativeParams.addRule(RelativeLayout.CENTER_VERTICAL);
        relativeParams.leftMargin = mSystemUtil.getCurrentWidth(50);
        RelativeLayout.LayoutParams addTimeParams = new RelativeLayout.LayoutParams(
                mSystemUtil.getCurrentWidth(85), mSystemUtil.getCurrentWidth(85));
        addTimeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        addTimeParams.addRule(RelativeLayout.CENTER_VERTICAL);
        addTimeParams.rightMargin = mSystemUtil.getCurrentWidth(50);

        mTimeTx = view.findViewById(R.id.time_tx);
        mSubTimeBtn = view.findViewById(R.id.sub_time_btn);
        mAddTimeBtn = view.findViewById(R.id.add_time_btn);
        mSubTimeBtn.setLayoutParams(relativeParams);
        mAddTimeBtn.setLayoutParams(addTimeParams);
        //Level image
        LinearLayout.LayoutParams imgParams = new LinearLayout.LayoutParams(
                mSystemUtil.getCurrentWidth(260), mSystemUtil.getCurrentHeight(130));
        imgParams.rightMargin = mSystemUtil.getCurrentWidth(20);
        imgParams.leftMargin = mSystemUtil.getCurrentWidth(20);
        //Level minus / plus buttons
        layoutparams = new LinearLayout.LayoutParams( mSystemUtil.getCurrentWidth(85),
                mSystemUtil.getCurrentWidth(85));
        mFrequencyTx = view.findViewById(R.id.frequency_tx);
        mAmplitudeTx = view.findViewById(R.id.amplitude_tx);
        mIndexImg = view.findViewById(R.id.index_img);
        mIndexTx = view.findViewById(R.id.index_tx);
        mSubBtn = view.findViewById(R.id.sub_btn);
        mAddBtn = view.findViewById(R.id.add_btn);
        mIndexImg.setLayoutParams(imgParams);
        mSubBtn.setLayoutParams(layoutparams);
        mAddBtn.setLayoutParams(layoutparams);
        //Click event
        mSubTimeBtn.setOnClickListener(this);
        mAddTimeBtn.setOnClickListener(this);
        mSubBtn.setOnClickListener(this);
        mAddBtn.setOnClickListener(this);
        // Shows level 1 and the matching button images; setIndex sends nothing yet because
        // mIsStart is still false.
        setIndex(); //Set Default Value
        // Sends mode 0 with the default level and zero seconds before any session has started.
        sendBytesToSerialPort(0, mIndex,0);
    }

    /**
     * Click event
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case 101:
                //Exit to the main page
                mDialog = new ConuntDownDialog(this);
                mDialog.show();
                // The session is torn down only when the dialog is confirmed: the countdown is
                // finished before the tick count is recorded and mode 0 is sent.
                mDialog.setIOnConfirmListener(new ConuntDownDialog.IOnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        onFinishCountDownUtil();
                        setRecordGFactorAndTime(0,mTotalTime);
                        sendBytesToSerialPort(0,mIndex,0);
                        startActivity(new Intent(ManualModeActivity.this,MainActivity.class));
                        ManualModeActivity.this.finish();
                    }
                });
                break;
            case 103: //Confirm on / off
                // The stop text shows only while running, so isGo is true when idle or paused;
                // with mIsStart this picks resume (paused), start (idle) or stop (running).
                boolean isGo = isGo();
                if(mIsStart && isGo){
                    //Paused, resume
                    continueStart();
                }else if(!mIsStart){ //Need to start
                    start();
                }else{ //Stop
                    stop();
                }
                break;
            case 102: //Back / Pause
                // A paused session still has mIsStart true, so this button pauses again instead of
                // leaving; the page closes only when idle.
                if(mIsStart){ //Running, click to pause
                    onPauseMotion();
                }else{ //Not running, click to return to the previous menu
                    setRecordGFactorAndTime(0,mTotalTime);
                    ManualModeActivity.this.finish();
                }
                break;
            case R.id.sub_time_btn: //Time decrease
                if(mAllTime != 15 && !mIsStart){
                    mAllTime = mAllTime - 15;
                    setTime();
                }
                break;
            case R.id.add_time_btn: //Time increase
                if(mAllTime != 540 && !mIsStart){
                    mAllTime = mAllTime + 15;
                    setTime();
                }
                break;
            case R.id.sub_btn: //Level decrease
                // The level may change while running; setIndex then sends the new level with the
                // remaining seconds.
                if(mIndex != 1){
                    mIndex = mIndex - 1;
                    setIndex();
                }
                break;
            case R.id.add_btn: //Level increase
                if(mIndex != 6){
                    mIndex = mIndex + 1;
                    setIndex();
                }
                break;
        }
    }

    /**
     * ON / OFF Click Start
     */
    private void start() {
        // Each start builds a new countdown from mAllTime and records the chosen level with zero
        // time.
        setStartOrStop(true);
        setRecordGFactorAndTime(mIndex,0);
        mIsOpen = true;
    }

    /**
     * Click ON / OFF to stop
     */
    private void stop() {
        setStartOrStop(false);
    }

    /**
     * Continue start
     */
    private void continueStart() {
        // Resumes the countdown object that was paused instead of creating a new one, and sends
        // mode 2 again with the seconds that were left at the pause.
        mBackBtn.setBackgroundResource(R.drawable.back_pressed);
        setGoBtnBackgroundResource(true);
        if(mMotionCountDownUtil != null){
            mMotionCountDownUtil.onResume();
        }
        sendBytesToSerialPort(2, mIndex, mDownTime);
    }

    /**
     * Pause motion
     */
    private void onPauseMotion() {
        // Pauses the countdown without discarding it and sends mode 0 with the level and the
        // remaining seconds, so a resume continues from mDownTime.
        if(mMotionCountDownUtil != null){
            mMotionCountDownUtil.onPause();
        }
        mBackBtn.setBackgroundResource(R.drawable.icon_pause_unpress);
        setGoBtnBackgroundResource(false);
        sendBytesToSerialPort(0, mIndex, mDownTime);
    }

    /**
     * Whether the go button shows the GO text
     * @return true if it shows GO
     */
    private boolean isGo(){
        // Compares the shown text with the localized GO string, so the button text itself carries
        // the running or paused state.
        return getResources().getString(R.string.confirm_go).equals(mGoBtn.getText().toString());
    }

    /**
     * Start or stop the countdown (MotionCountDownUtil)
     */
    private void setStartOrStop(boolean isGo) {
        // Starting replaces any earlier MotionCountDownUtil with a new one for mAllTime. Stopping
        // cancels it, restores the time button images and resets the display to the chosen
        // duration.
        setGoBtnBackgroundResource(isGo);
        if(isGo){
            mDownTime = mAllTime;
            mIsStart = true;
            mTimeTx.setTextColor(getResources().getColor(R.color.color_c10037));
            mSubTimeBtn.setBackgroundResource(R.drawable.icon_reduce_disabled);
            mAddTimeBtn.setBackgroundResource(R.drawable.icon_plus_disabled);
            mMotionCountDownUtil = new MotionCountDownUtil(this, mAllTime);
            mMotionCountDownUtil.onStart();
            sendBytesToSerialPort(2,mIndex,mDownTime);
        }else {
            sendBytesToSerialPort(0, mIndex,0);
            mIsStart = false;
            mTimeTx.setTextColor(getResources().getColor(R.color.color_505050));
            mSubTimeBtn.setBackgroundResource(R.drawable.sub_pressed);
            mAddTimeBtn.setBackgroundResource(R.drawable.add_pressed);
            if (mMotionCountDownUtil != null) {
                mMotionCountDownUtil.onCancel();
            }
            // Shows the full chosen duration again rather than the seconds left, so the next start
            // counts from mAllTime.
            setTimeTx(mAllTime);
            mBackBtn.setBackgroundResource(R.drawable.back_pressed);
        }
    }

    /**
     * Set up on / off button background pictures
     *
     * @param isStart
     */
    private void setGoBtnBackgroundResource(boolean isStart) {
        if (isStart) {
            mGoBtn.setText(R.string.confirm_stop);
            mGoBtn.setBackgroundResource(R.drawable.icon_pause);
            // Every switch to the running look, both on start and on resume, calls
            // setNumberOfSessions.
            setNumberOfSessions();
        } else {
            mGoBtn.setText(R.string.confirm_go);
            mGoBtn.setBackgroundResource(R.drawable.go_pressed);
        }
    }

    /**
     * Update the time buttons and text
     */
    private void setTime() {
        // Only the exact limits 15 and 540 show a disabled image; any other value enables both
        // buttons.
        switch (mAllTime){
            case 15:
                mSubTimeBtn.setBackgroundResource(R.drawable.icon_reduce_disabled);
                mAddTimeBtn.setBackgroundResource(R.drawable.add_pressed);
                break;
            case 540:
                mSubTimeBtn.setBackgroundResource(R.drawable.sub_pressed);
                mAddTimeBtn.setBackgroundResource(R.drawable.icon_plus_disabled);
                break;
            default:
                mSubTimeBtn.setBackgroundResource(R.drawable.sub_pressed);
                mAddTimeBtn.setBackgroundResource(R.drawable.add_pressed);
                break;
        }
        setTimeTx(mAllTime);
    }


    private void setTimeTx(int time) {
        String second;
        // For 75, sec is 15 and min is (75 - 15) / 60 = 1, which gives 1:15; 540 gives 9:00, and
        // 45 gives 0:45.
        int sec = time % 60;
        int min = (time - sec) / 60;
        //Pad seconds to two digits
        if(sec < 10){
            second = "0" + sec;
        }else{
            second = String.valueOf(sec);
        }

        if(min > 0){
            mTimeTx.setText(min + ":" + second);
        }else{
            mTimeTx.setText("0:" + second);
        }
    }

    /**
     * Show the current level
     */
    private void setIndex() {
        //Set picture, text and buttons
        mIndexTx.setText(String.valueOf(mIndex));
        // Loads the drawable named mh plus the level, so levels 1 to 6 map to mh1 to mh6;
        // getIdentifier returns 0 if no such name exists.
        mIndexImg.setImageResource(getResources().getIdentifier("mh" + mIndex, "drawable", getPackageName()));
        switch (mIndex) {
            case 1:
                mSubBtn.setBackgroundResource(R.drawable.icon_reduce_disabled);
                mAddBtn.setBackgroundResource(R.drawable.add_pressed);
                break;
            case 6:
                mSubBtn.setBackgroundResource(R.drawable.sub_pressed);
                mAddBtn.setBackgroundResource(R.drawable.icon_plus_disabled);
                break;
            default:
                mAddBtn.setBackgroundResource(R.drawable.add_pressed);
                mSubBtn.setBackgroundResource(R.drawable.sub_pressed);
                break;
        }
        //Set frequency and amplitude
        if (mIndex == 1 || mIndex == 4) {
            // Levels 1 and 4, 2 and 5, and 3 and 6 share a frequency; levels 1 to 3 show low
            // amplitude and 4 to 6 show high.
            mFrequencyTx.setText("30");
        } else if (mIndex == 2 || mIndex == 5) {
            mFrequencyTx.setText("35");
        } else if (mIndex == 3 || mIndex == 6) {
            mFrequencyTx.setText("40");
        }
        if (mIndex <= 3) {
            mAmplitudeTx.setText(R.string.amplitude_low);
        } else {
            mAmplitudeTx.setText(R.string.amplitude_high);
        }
        //Send the new level while running
        if (mIsStart && !isGo()) {
            // The change is sent and recorded only while actively running; a change made while
            // paused reaches the port when continueStart sends mIndex on resume.
            sendBytesToSerialPort(2, mIndex, mDownTime);
            setRecordGFactorAndTime(mIndex, 0);
        }
    }

    /**
     * Countdown tick with the remaining seconds
     */
    @Subscriber(mode = ThreadMode.MAIN,tag = "MotionCountTimerUtil_Tag")
    public void onMotionCountTimerUtil(String time) {
        mTotalTime++;
        // The event carries the remaining seconds as a string, which is parsed into mDownTime.
        mDownTime = Integer.valueOf(time);
        setTimeTx(mDownTime);
        // At zero, setStartOrStop(false) sends mode 0 and resets the display; otherwise mode 2 is
        // sent again with the new remaining time.
        if(mDownTime == 0){
            setStartOrStop(false);
        }else{
            sendBytesToSerialPort(2,mIndex,mDownTime);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Finishes the countdown when the page is destroyed, then clears the application flag.
        onFinishCountDownUtil();
        mApplicationContext.mIsStartSend = false;   //Stop sending to the small panel
    }

    /**
     * Receive small panel data for broadcast
     */
    @Override
    protected void getSmallPanelReceived(int goButtonID) {
        // The state change is posted with runOnUiThread because it touches views. isGo is read
        // inside the runnable, so a running or paused session resumes or stops and an idle one
        // starts.
        super.getSmallPanelReceived(goButtonID);
        if(mIsStart){
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    boolean isGo = isGo();
                    if(mIsStart && isGo){
                        //Paused, resume
                        continueStart();
                    }else{ //Stop
                        stop();
                    }
                }
            });
        }else { //Need to start
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    start();
                }
            });
        }
    }
}
