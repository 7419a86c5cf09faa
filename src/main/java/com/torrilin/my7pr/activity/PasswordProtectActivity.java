/*
 * Shows and edits the password lock switch and links to the screens for choosing the password and
 * for setting its lock time. The switch is read from the password_on_off preference and flipped
 * only in memory on each tap. It is written back only after the confirm dialog is accepted; submit
 * then starts or cancels the application's lock countdown, taking the ProTrac switch into account,
 * and closes the page.
 */
package com.torrilin.my7pr.activity;

import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torrilin.my7pr.My7Application;
import com.torrilin.my7pr.R;
import com.torrilin.my7pr.ui.dialog.ConfirmDialog;
import com.torrilin.my7pr.util.SharePreferenceUtil;

/**
 * Password protection settings
 */

public class PasswordProtectActivity extends BaseActivity {

    /**
     * In-memory switch state; leaving without confirming discards any toggles.
     */
    private boolean mOnOff = false;
    private TextView mPasswordOnOffTx;
    private ConfirmDialog mConfirmDialog;

    @Override
    protected void initView() {
        //Initialize top layout
        setButtonVisibility(View.VISIBLE, View.VISIBLE, View.VISIBLE);
        String machine_set = getResources().getString(R.string.machine_set);
        String password_switch_select = getResources().getString(R.string.password_switch_and_select);
        mTopTx.setText(machine_set + ">" + password_switch_select);
        //Set up the title
        mTitleTx.setText(password_switch_select);
        //Set up middle content
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                mSystemUtil.getCurrentWidth(700), ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = mSystemUtil.getCurrentHeight(20);
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        View view = LayoutInflater.from(this).inflate(R.layout.activity_password_protect, mContentLayout, false);
        mContentLayout.addView(view, layoutParams);
        //Initialize component
        mPasswordOnOffTx = view.findViewById(R.id.password_onoff_tx);
        //Set on and off interface
        mOnOff = SharePreferenceUtil.getBoolean(this, "password_on_off");
        // Shows the stored state before any tap; a missing preference is displayed as whatever
        // getBoolean returns by default.
        setPasswordOnOffTx();
        //Click event
        view.findViewById(R.id.password_onoff_layout).setOnClickListener(this);
        view.findViewById(R.id.password_select_layout).setOnClickListener(this);
        view.findViewById(R.id.password_time_layout).setOnClickListener(this);
    }

    /**
     * Password switch interface setting
     *
     * @return the current switch state
     */
    private boolean setPasswordOnOffTx() {
        //Show ON or OFF
        if (mOnOff) {
            mPasswordOnOffTx.setText(R.string.on);
        } else {
            mPasswordOnOffTx.setText(R.string.off);
        }
        return mOnOff;
    }

    /**
     * Click event
     */
    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.password_onoff_layout: //Click ON OFF
                mOnOff = !mOnOff;
                setPasswordOnOffTx();
                break;
            case R.id.password_select_layout: //User select password
                mIntent = new Intent(this, LoginActivity.class);
                mIntent.putExtra("Type", 4);
                startActivity(mIntent);
                break;
            case R.id.password_time_layout: //Password timing setup
                // Password_Type 0 makes PasswordTimeSetActivity load and save the password_time
                // key instead of the ProTrac or time-out value.
                mIntent = new Intent(this, PasswordTimeSetActivity.class);
                mIntent.putExtra("Password_Type", 0);
                startActivity(mIntent);
                break;
            case 103: //Bottom btn
                mConfirmDialog = new ConfirmDialog(this);
                mConfirmDialog.show();
                // Closing the dialog without confirming leaves the preference and the lock timer
                // unchanged.
                mConfirmDialog.setIOnConfirmListener(new ConfirmDialog.IOnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        submit();
                    }
                });
                break;
        }
    }

    /**
     * Click OK event to commit
     */
    private void submit() {
        // The choice is saved before either branch runs, so the stored switch matches it in every
        // case.
        SharePreferenceUtil.putBoolean(this, "password_on_off", mOnOff);  //Set on and off parameters
        //ProTrac lock switch
        boolean protrac_on_off = SharePreferenceUtil.getBoolean(this, "protrac_on_off");
        //Start locking timing
        if (mOnOff) {
            // Uses the stored lock minutes, 20 if none were saved, which is the key
            // PasswordTimeSetActivity writes for type 0.
            long currentTime = SharePreferenceUtil.getLong(this, "password_time", 20);
            My7Application.countTimerToLockActivity(currentTime);
        } else if (!mOnOff && !protrac_on_off) { //Password and ProTrac locks are both off
            My7Application.cancelCountTimerToLockActivity();
        }
        finish();
    }

}
