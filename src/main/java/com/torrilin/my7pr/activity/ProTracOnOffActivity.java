/*
 * Shows the ProTrac switch and a link to its time setting. A tap on the switch only flips mOnOff
 * and its text. Go opens a ConfirmDialog, and only accepting it saves the value and starts or
 * cancels My7Application's lock countdown before closing. Back or home discards a change that was
 * not confirmed.
 */
package com.torrilin.my7pr.activity;

import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torrilin.my7pr.My7Application;
import com.torrilin.my7pr.R;
import com.torrilin.my7pr.ui.dialog.ConfirmDialog;
import com.torrilin.my7pr.util.SharePreferenceUtil;

/**
 * Edits the ProTrac lock switch. The value is written to preferences only when the confirm dialog
 * is accepted, and the lock countdown follows it.
 */
public class ProTracOnOffActivity extends BaseActivity {

    /**
     * The shown state, not yet saved; loaded from "protrac_on_off" in initView.
     */
    private boolean mOnOff = false;
    private TextView mOnOffTx;
    private ConfirmDialog mConfirmDialog;

    @Override
    protected void initView() {
        setButtonVisibility(View.VISIBLE, View.VISIBLE, View.VISIBLE);
        String mTitleStr = getResources().getString(R.string.protrac);
        mTitleTx.setText(mTitleStr);
        mTopTx.setText(getResources().getString(R.string.machine_set) + ">" + mTitleStr);
        LinearLayout.LayoutParams lparams = new LinearLayout.LayoutParams(mSystemUtil.getCurrentWidth(700),
                mSystemUtil.getCurrentWidth(350));
        lparams.topMargin = mSystemUtil.getCurrentHeight(20);
        lparams.gravity = Gravity.CENTER_HORIZONTAL;
        View view = LayoutInflater.from(this).inflate(R.layout.activity_feature_onoff, mContentLayout, false);
        mContentLayout.addView(view, lparams);

        ((TextView) view.findViewById(R.id.title_tx)).setText(mTitleStr);
        ((TextView) view.findViewById(R.id.title01)).setText(R.string.protrac_switch);
        ((TextView) view.findViewById(R.id.title02)).setText(R.string.protrac_time_set);
        mOnOffTx = view.findViewById(R.id.onoff_tx);

        mOnOff = SharePreferenceUtil.getBoolean(this, "protrac_on_off");
        setProtracOnOffTx();

        view.findViewById(R.id.onoff_layout).setOnClickListener(this);
        view.findViewById(R.id.protrac_time_layout).setOnClickListener(this);
    }

    private void setProtracOnOffTx() {
        mOnOffTx.setText(mOnOff ? R.string.on : R.string.off);
    }

    @Override
    public void onClick(View view) {
        // BaseActivity handles home and back first; the ids below are not among them.
        super.onClick(view);
        switch (view.getId()) {
            case 103:
                mConfirmDialog = new ConfirmDialog(this);
                mConfirmDialog.show();
                // Setting the listener after show is enough, because it is only read when OK is
                // tapped.
                mConfirmDialog.setIOnConfirmListener(new ConfirmDialog.IOnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        submit();
                    }
                });
                break;
            case R.id.onoff_layout:
                mOnOff = !mOnOff;
                setProtracOnOffTx();
                break;
            case R.id.protrac_time_layout:
                // Opens PasswordTimeSetActivity with Password_Type 1; leaving this screen this way
                // does not save the switch.
                mIntent = new Intent(this, PasswordTimeSetActivity.class);
                mIntent.putExtra("Password_Type", 1);
                startActivity(mIntent);
                break;
        }
    }

    private void submit() {
        SharePreferenceUtil.putBoolean(this, "protrac_on_off", mOnOff);
        if (mOnOff) {
            // Minutes come from "protrac_time", with 20 as the default, so the countdown fires
            // 1,200,000 ms after confirming unless it is restarted or cancelled.
            My7Application.countTimerToLockActivity(SharePreferenceUtil.getLong(this, "protrac_time", 20));
        } else if (!SharePreferenceUtil.getBoolean(this, "password_on_off")) {
            My7Application.cancelCountTimerToLockActivity();
        }
        // Closes after saving, so pressing OK also ends this screen.
        finish();
    }
}
