/*
 * User screen with only the home button; it adds no content, and the frame's welcome line shows
 * the name when one is set.
 */
package com.torrilin.my7pr.activity;

import android.view.View;

import com.torrilin.my7pr.R;

/**
 * The logged-in user's screen; the frame's welcome text names the user.
 */
public class UserInfoActivity extends BaseActivity {

    @Override
    protected void initView() {
        setButtonVisibility(View.VISIBLE, View.GONE, View.GONE);
        mTopTx.setText(R.string.user);
        mTitleTx.setText(R.string.user);
    }
}
