/*
 * Settings screen for the time-out feature switch, which is stored in shared preferences as
 * "time_out_feature_on_off". initView loads the stored flag into mOnOff and shows it, and tapping
 * the on/off row only flips mOnOff in memory. The confirm button (id 103) opens a ConfirmDialog,
 * and only its confirm runs submit, which saves the flag, ends the countdown when the feature is
 * off, and closes the screen. The time row opens PasswordTimeSetActivity with Password_Type 2.
 */
package com.torrilin.my7pr.activity;

import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torrilin.my7pr.R;
import com.torrilin.my7pr.ui.dialog.ConfirmDialog;
import com.torrilin.my7pr.util.SharePreferenceUtil;

public class FeatureOnOffActivity extends BaseActivity {

    /**
     * Holds the unsaved choice; leaving without confirming discards it.
     */
    private boolean mOnOff = false;
    private TextView mOnOffTx;
    private ConfirmDialog mConfirmDialog;

    @Override
    protected void initView() {
        setButtonVisibility(View.VISIBLE, View.VISIBLE, View.VISIBLE);
        String mTitleStr = getResources().getString(R.string
                .app_time_out_feature);
        String mTopStr = getResources().getString(R.string.machine_set);
        mTitleTx.setText(mTitleStr);
        mTopTx.setText(mTopStr + ">" + mTitleStr);
        // Both sides are scaled with getCurrentWidth, so the 700 by 350 box keeps its 2:1 shape on
        // any screen.
        LinearLayout.LayoutParams lparams = new LinearLayout.LayoutParams
                (mSystemUtil.getCurrentWidth(700), mSystemUtil
                        .getCurrentWidth(350));
        lparams.topMargin = mSystemUtil.getCurrentHeight(20);
        lparams.gravity = Gravity.CENTER_HORIZONTAL;
        View view = LayoutInflater.from(this).inflate(R.layout
                .activity_feature_onoff, mContentLayout, false);
        mContentLayout.addView(view, lparams);

        TextView mTx = view.findViewById(R.id.title_tx);
        TextView mTx01 = view.findViewById(R.id.title01);
        TextView mTx02 = view.findViewById(R.id.title02);
        mOnOffTx = view.findViewById(R.id.onoff_tx);

        mTx.setText(mTitleStr);
        mTx01.setText(R.string.app_time_out_feature_switch);
        mTx02.setText(R.string.time);

        mOnOff = SharePreferenceUtil.getBoolean(this, "time_out_feature_on_off");
        setOnOffTx();

        view.findViewById(R.id.onoff_layout).setOnClickListener(this);
        view.findViewById(R.id.protrac_time_layout).setOnClickListener(this);
    }

    /**
     * Shows on or off from mOnOff and returns that same flag.
     */
    private boolean setOnOffTx() {
        if (mOnOff) {
            mOnOffTx.setText(R.string.on);
        } else {
            mOnOffTx.setText(R.string.off);
        }
        return mOnOff;
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            // confirm button
            case 103:
                // A new dialog is built on each tap; the listener is set right after show, before
                // the user can press confirm.
                mConfirmDialog = new ConfirmDialog(this);
                mConfirmDialog.show();
                mConfirmDialog.setIOnConfirmListener(new ConfirmDialog
                        .IOnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        submit();
                    }
                });
                break;
            case R.id.onoff_layout:
                mOnOff = !mOnOff;
                setOnOffTx();
                break;
            case R.id.protrac_time_layout:
                mIntent = new Intent(this, PasswordTimeSetActivity.class);
                mIntent.putExtra("Password_Type", 2);
                startActivity(mIntent);
                break;
        }
    }

    private void submit() {
        SharePreferenceUtil.putBoolean(this, "time_out_feature_on_off", mOnOff);
        // Turning the feature off ends a running countdown by calling its onFinish directly and
        // drops the reference; turning it on starts nothing here.
        if(!mOnOff && mCountDownUtil != null){
            mCountDownUtil.onFinish();
            mCountDownUtil = null;
        }
        finish();
    }
}
