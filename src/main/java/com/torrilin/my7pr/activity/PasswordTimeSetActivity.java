/*
 * Edits a whole-minute duration for one of three settings, chosen by the Password_Type extra: 0
 * for password_time, 1 for protrac_time and 2 for time_out_feature_time. initView loads the stored
 * value, with defaults of 20, 20 and 4, and sets the titles. The plus and minus buttons change the
 * count only in memory. The value is written to the matching preference only after the success
 * dialog is confirmed, and the page then closes.
 */
package com.torrilin.my7pr.activity;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torrilin.my7pr.R;
import com.torrilin.my7pr.ui.dialog.ConfirmDialog;
import com.torrilin.my7pr.util.SharePreferenceUtil;

/**
 * Time settings for the password lock, the ProTrac lock and the time-out feature
 *
 */
public class PasswordTimeSetActivity extends BaseActivity {

    private TextView mTimeTx;
    private Button mSubBtn;
    /**
     * Stays 1 when the type matches none of the three cases; the minus button never takes it below
     * 1, and nothing caps the plus button.
     */
    private long mMinute = 1; //Minute
    private int mType;
    private ConfirmDialog mDialog;

    @Override
    protected void initView() {
        //Initialize top layout
        setButtonVisibility(View.VISIBLE, View.VISIBLE, View.VISIBLE);
        //Get passed parameters
        mType = getIntent().getIntExtra("Password_Type", 0);
        //Set up middle content
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                mSystemUtil.getCurrentWidth(700), mSystemUtil.getCurrentWidth(350));
        layoutParams.topMargin = mSystemUtil.getCurrentHeight(20);
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        View view = LayoutInflater.from(this).inflate(R.layout.activity_password_timeset, mContentLayout, false);
        mContentLayout.addView(view, layoutParams);
        //Initialize component
        TextView title = view.findViewById(R.id.title_tx);
        mTimeTx = view.findViewById(R.id.time_tx);
        mSubBtn = view.findViewById(R.id.sub_btn);
        //Set up the top layout
        switch (mType) {
            case 0: //Password lock time
                mMinute = SharePreferenceUtil.getLong(this, "password_time", 20);
                mTopTx.setText(R.string.password_set_time);
                title.setText(R.string.password_set_time);
                break;
            case 1: //ProTrac lock time
                mMinute = SharePreferenceUtil.getLong(this, "protrac_time", 20);
                mTopTx.setText(R.string.protrac_time_set);
                title.setText(R.string.protrac_time_set);
                break;
            case 2:
                mMinute = SharePreferenceUtil.getLong(this, "time_out_feature_time", 4);
                mTopTx.setText(R.string.app_time_out_feature);
                title.setText(R.string.time);
                break;
        }
        // Shows the loaded value, and shows the disabled minus image if the value is already 1.
        setTimeTx();
        //Click event
        mSubBtn.setOnClickListener(this);
        view.findViewById(R.id.add_btn).setOnClickListener(this);
    }

    /**
     * Click event
     */
    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.sub_btn: //Time reduction
                // At 1 the tap is ignored; for example 2 becomes 1, and setTimeTx then swaps in
                // the disabled minus image.
                if (mMinute != 1) {
                    mMinute = mMinute - 1;
                    setTimeTx();
                }
                break;
            case R.id.add_btn: //Time increase
                mMinute = mMinute + 1;
                setTimeTx();
                break;
            case 103: //Bottom button click OK
                mDialog = new ConfirmDialog(this);
                mDialog.setContentTx(getResources().
                        getString(R.string.password_set_time_success));
                mDialog.show();
                mDialog.setIOnConfirmListener(new ConfirmDialog.IOnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        // Each type writes only its own key; an unknown type saves nothing but
                        // still closes the page.
                        switch (mType){
                            case 0:
                                SharePreferenceUtil.putLong(PasswordTimeSetActivity.this, "password_time", mMinute);
                                break;
                            case 1:
                                SharePreferenceUtil.putLong(PasswordTimeSetActivity.this, "protrac_time", mMinute);
                                break;
                            case 2:
                                SharePreferenceUtil.putLong(PasswordTimeSetActivity.this, "time_out_feature_time", mMinute);
                                break;
                        }
                        finish();
                    }
                });
                break;
        }
    }

    /**
     * Show the minutes and update the minus button
     */
    private void setTimeTx() {
        mTimeTx.setText(String.valueOf(mMinute));
        // The minus button keeps its click listener while it shows the disabled image; only the
        // check in onClick stops the decrement.
        if (mMinute == 1) {
            mSubBtn.setBackgroundResource(R.drawable.icon_reduce_disabled);
        } else {
            mSubBtn.setBackgroundResource(R.drawable.sub_pressed);
        }
    }
}
