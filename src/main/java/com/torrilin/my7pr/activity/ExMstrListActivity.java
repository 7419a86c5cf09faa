/*
 * Lists the Ex_Mstr records whose ids arrive in the "ids" extra, keeping only those that match the
 * current country, and opens PreviewActivity for a tapped row. initView swaps the plain title for
 * a three-column header, then initContentRecyclerView sets up the list. It also posts a runnable
 * to the decor view, and that runnable sends message 1 to mHandler, which runs loadDatas on the
 * main thread. A tap passes the incoming extras plus the chosen id onward, and onDestroy drops any
 * message still pending.
 */
package com.torrilin.my7pr.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torrilin.my7pr.R;
import com.torrilin.my7pr.adapter.ExMstrListAdapter;
import com.torrilin.my7pr.bean.Ex_Mstr;
import com.torrilin.my7pr.listener.IOnItemClickListener;
import com.torrilin.my7pr.util.LitePalUtil;

import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;

public class ExMstrListActivity extends BaseActivity {

    private Intent mIntent;
    private ArrayList<Integer> mIds;
    private ExMstrListAdapter mAdapter;
    private String mTopStr, mTitle;
    /**
     * A Handler built without a Looper uses the thread that creates the activity, so loadDatas
     * runs on the UI thread; only what == 1 does anything.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    loadDatas();
                    break;
            }
        }
    };

    /**
     * The list keeps the order of mIds and skips ids with no row for the current country. For
     * example, ids [3, 7, 9] where 7 has no match for this country give the adapter two records,
     * and no matches at all give it an empty list.
     */
    private void loadDatas() {
        List<Ex_Mstr> mDataList = new ArrayList<>();
        for (Integer id : mIds) {
            LitePalUtil.useDefault();
            // LitePal takes its where arguments as strings, hence String.valueOf; findFirst yields
            // null when no row matches both conditions.
            Ex_Mstr exMstr = LitePal.where("ex_id = ? and country " +
                    "= ?", String.valueOf(id), getCountry())
                    .findFirst(Ex_Mstr.class);
            if (exMstr != null) {
                mDataList.add(exMstr);
            }
        }
        mAdapter.setDatas(mDataList);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
    }

    @Override
    protected void initView() {
        setButtonVisibility(View.GONE, View.VISIBLE, View.VISIBLE);
        // The default title text is removed so the custom header row below takes its place in the
        // title bar.
        mTitleLayout.removeView(mTitleTx);
        mIds = getIntent().getIntegerArrayListExtra("ids");

        // The three TextViews have width 0 and weights 1, 3 and 5, so the width left after the
        // 50-unit margin is split in ninths: spacer 1/9, first label 3/9, second label 5/9.
        LinearLayout mLayout = new LinearLayout(this);
        RelativeLayout.LayoutParams params = new RelativeLayout
                .LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        mTitleLayout.addView(mLayout, params);

        // This view never gets text; it only reserves the first ninth of the row as a spacer.
        TextView mTx = new TextView(this);
        LinearLayout.LayoutParams lparams = new LinearLayout
                .LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
        lparams.weight = 1;
        mLayout.addView(mTx, lparams);

        TextView mTx01 = new TextView(this);
        mTx01.getPaint().setTextSize(mSystemUtil.createTextSize(20));
        mTx01.setTextColor(getResources().getColor(R.color.color_c10037));
        lparams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
        lparams.weight = 3;
        mLayout.addView(mTx01, lparams);

        TextView mTx02 = new TextView(this);
        mTx02.getPaint().setTextSize(mSystemUtil.createTextSize(20));
        mTx02.setTextColor(getResources().getColor(R.color.color_c10037));
        lparams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
        lparams.weight = 5;
        lparams.leftMargin = mSystemUtil.getCurrentWidth(50);
        mLayout.addView(mTx02, lparams);

        mTopStr = getIntent().getStringExtra("Top_Title");
        mTitle = getIntent().getStringExtra("Title");
        // If either extra is absent, getStringExtra gives null and string concatenation shows the
        // word "null" in its place.
        mTopTx.setText(mTopStr + ">" + mTitle);
        mTx01.setText(R.string.select_one_motion);
        mTx02.setText(R.string.describe);
        initContentRecyclerView();
    }

    private void initContentRecyclerView() {
        View view = LayoutInflater.from(this).inflate(R.layout
                .activity_recy_view, mContentLayout, false);
        mContentLayout.addView(view);
        RecyclerView mRecyclerView = view.findViewById(R.id.recy_view);
        // Nested scrolling is switched off, so the list does not take part in a parent's
        // nested-scroll handling.
        mRecyclerView.setNestedScrollingEnabled(false);
        mAdapter = new ExMstrListAdapter(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter);
        // Load the list once the window has been laid out
        getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                // The adapter is already attached at this point, so the setDatas call made by
                // loadDatas fills the visible list.
                mHandler.obtainMessage(1).sendToTarget();
            }
        });

        mAdapter.setIOnItemClickListener(new IOnItemClickListener() {
            @Override
            public void selectItem(int position, int id) {
                mIntent = new Intent(ExMstrListActivity.this,
                        PreviewActivity.class);
                // PreviewActivity receives the top text under "Top_Next", not "Top_Title"; Data_Id
                // and level_id are forwarded as 0 when this activity did not receive them.
                mIntent.putExtra("Top_Next", mTopStr);
                mIntent.putExtra("Title", mTitle);
                mIntent.putExtra("Ex_id", id);
                mIntent.putExtra("ids", mIds);
                mIntent.putExtra("Data_Id",
                        getIntent().getIntExtra("Data_Id", 0));
                mIntent.putExtra("level_id",
                        getIntent().getIntExtra("level_id", 0));
                startActivity(mIntent);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the queue stops a pending message 1 from running loadDatas after the activity
        // is gone.
        mHandler.removeCallbacksAndMessages(null);
    }
}
