/*
 * Looks up one exercise by the Ex_id extra and the saved country, then shows its name as the title
 * and its description as the content.
 */
package com.torrilin.my7pr.activity;

import android.view.View;
import android.widget.TextView;

import com.torrilin.my7pr.bean.Ex_Mstr;
import com.torrilin.my7pr.util.LitePalUtil;

import org.litepal.LitePal;

/**
 * The exercise chosen in the list: its name and description.
 */
public class PreviewActivity extends BaseActivity {

    @Override
    protected void initView() {
        setButtonVisibility(View.VISIBLE, View.VISIBLE, View.GONE);
        // The breadcrumb is built from the Top_Next and Title extras.
        mTopTx.setText(getIntent().getStringExtra("Top_Next") + ">" + getIntent().getStringExtra("Title"));
        // Ex_Mstr rows live in the default database, so it is selected before the query.
        LitePalUtil.useDefault();
        Ex_Mstr exMstr = LitePal.where("ex_id = ? and country = ?",
                String.valueOf(getIntent().getIntExtra("Ex_id", 0)), getCountry()).findFirst(Ex_Mstr.class);
        mTitleTx.setText(exMstr.getName());
        TextView descriptionTx = new TextView(this);
        descriptionTx.setText(exMstr.getDescription());
        mContentLayout.addView(descriptionTx);
    }
}
