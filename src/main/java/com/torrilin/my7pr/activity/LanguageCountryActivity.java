/*
 * Lets the user pick a country flag and a language from LanguageCountryDialog, then saves the
 * picks and returns to MainActivity. Picks stay in mCountryImgResources and mLanguageTag, where -1
 * means not chosen, until ConfirmDialog confirms. confirm then writes only the values that were
 * picked, starts MainActivity and asks the application to finish all activities. onClick does not
 * call super and handles ids 101 and 102 itself.
 */
package com.torrilin.my7pr.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.torrilin.my7pr.R;
import com.torrilin.my7pr.listener.IOnItemClickCountryListener;
import com.torrilin.my7pr.ui.dialog.ConfirmDialog;
import com.torrilin.my7pr.ui.dialog.LanguageCountryDialog;
import com.torrilin.my7pr.util.SharePreferenceUtil;

public class LanguageCountryActivity extends BaseActivity {

    private ImageView mCountryImg, mLanguageImg;
    private LanguageCountryDialog mDialog;
    private ConfirmDialog mConfirmDialog;
    private String[] mLanguageType;
    /**
     * Both fields use -1 to mean no choice this visit; confirm then leaves that preference
     * untouched.
     */
    private int mCountryImgResources = -1;
    private int mLanguageTag = -1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only confirm reads this array, and confirm runs after user input, so loading it here
        // after super.onCreate is early enough.
        mLanguageType = getResources().getStringArray(R.array.country_type);
    }

    @Override
    protected void initView() {
        setButtonVisibility(View.VISIBLE, View.VISIBLE, View.VISIBLE);
        mGoBtn.setText(R.string.confirm_go);
        String mTopStr = getResources().getString(R.string.machine_set);
        String mTitleStr = getResources().getString(R.string
                .select_language_country);
        mTopTx.setText(mTopStr + ">" + mTitleStr);
        mTitleTx.setText(mTitleStr);

        // mContentLayout is re-added with FrameLayout params, the type a ScrollView child takes,
        // to make it 700 wide and centered.
        mScrollView.removeView(mContentLayout);
        FrameLayout.LayoutParams lparams = new FrameLayout.LayoutParams
                (mSystemUtil.getCurrentWidth(700), FrameLayout.LayoutParams.WRAP_CONTENT);
        lparams.topMargin = mSystemUtil.getCurrentHeight(20);
        lparams.gravity = Gravity.CENTER_HORIZONTAL;
        mScrollView.addView(mContentLayout, lparams);

        View view = LayoutInflater.from(this).inflate(R.layout
                .activity_language_country, mContentLayout, false);
        mContentLayout.addView(view);
        mCountryImg = view.findViewById(R.id.country_img);
        mLanguageImg = view.findViewById(R.id.language_img);
        // A stored value of 0 is treated as no saved flag, and the layout's own image stays.
        int mResources = SharePreferenceUtil.getInt(this, "country_img");
        if (mResources != 0) {
            mCountryImg.setImageResource(mResources);
        }
        view.findViewById(R.id.country_btn).setOnClickListener(this);
        view.findViewById(R.id.language_btn).setOnClickListener(this);
        mDialog = new LanguageCountryDialog(this);
        mDialog.setOnItemClickListener(new IOnItemClickCountryListener() {
            @Override
            public void selectItem(int position, int resources, int type) {
                // type 1 selects a country, anything else a language
                if (type == 1) {
                    mCountryImgResources = resources;
                    mCountryImg.setImageResource(resources);
                } else {
                    mLanguageTag = position;
                    mLanguageImg.setImageResource(resources);
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        // super.onClick is not called, so 101 (start MainActivity and close) and 102 (close) are
        // handled here.
        switch (view.getId()) {
            case 101:
                startActivity(new Intent(this, MainActivity.class));
                finish();
                break;
            case 102:
                finish();
                break;
            // confirm button
            case 103:
                mConfirmDialog = new ConfirmDialog(this);
                mConfirmDialog.show();
                mConfirmDialog.setIOnConfirmListener(new ConfirmDialog
                        .IOnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        confirm();
                    }
                });
                break;
            case R.id.country_btn:
                // Type 1 matches the country branch in the selectItem callback; 2 falls to the
                // language branch.
                mDialog.setType(1);
                mDialog.show();
                break;
            case R.id.language_btn:
                mDialog.setType(2);
                mDialog.show();
                break;
        }
    }

    /**
     * For a picked entry such as "en_GB", language becomes "en" and country becomes "GB". An entry
     * without "_" makes countryStr[1] throw after the language is already stored; the catch then
     * skips the restart.
     */
    private void confirm() {
        try {
            if (mCountryImgResources != -1) {
                SharePreferenceUtil.putInt(this, "country_img",
                        mCountryImgResources);
            }
            if (mLanguageTag != -1) {
                // entries have the form language_country
                String[] countryStr = mLanguageType[mLanguageTag].split("_");
                SharePreferenceUtil.putString(this, "language", countryStr[0]);
                SharePreferenceUtil.putString(this, "country", countryStr[1]);
            }
            // MainActivity is started before finishAllActivity closes the open activities.
            mIntent = new Intent(this, MainActivity.class);
            startActivity(mIntent);
            mApplicationContext.finishAllActivity();
        } catch (Exception exc) {
            exc.printStackTrace();
        }
    }
}
