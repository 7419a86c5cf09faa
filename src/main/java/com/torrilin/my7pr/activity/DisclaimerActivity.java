/*
 * Shows the disclaimer text under machine set in the breadcrumb, with home and back but no go
 * button.
 */
package com.torrilin.my7pr.activity;

import android.view.View;
import android.widget.TextView;

import com.torrilin.my7pr.R;

/**
 * Shows the disclaimer.
 */
public class DisclaimerActivity extends BaseActivity {

    @Override
    protected void initView() {
        setButtonVisibility(View.VISIBLE, View.VISIBLE, View.GONE);
        mTopTx.setText(getString(R.string.machine_set) + ">" + getString(R.string.disclaimer));
        mTitleTx.setText(R.string.disclaimer);
        TextView textView = new TextView(this);
        textView.setText(R.string.disclaimer_text);
        mContentLayout.addView(textView);
    }
}
