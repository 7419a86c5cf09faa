/*
 * Shows the program screen under exercise in the breadcrumb, with only home and back; no content
 * is added here.
 */
package com.torrilin.my7pr.activity;

import android.view.View;

import com.torrilin.my7pr.R;

/**
 * Program screen of the exercise menu.
 */
public class ProgramActivity extends BaseActivity {

    @Override
    protected void initView() {
        setButtonVisibility(View.VISIBLE, View.VISIBLE, View.GONE);
        mTopTx.setText(getString(R.string.exercise) + ">" + getString(R.string.program));
        mTitleTx.setText(R.string.program);
    }
}
