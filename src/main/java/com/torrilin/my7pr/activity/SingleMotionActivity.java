/*
 * Collects the ex_id of every Ex_Mstr row of the saved country. It hands them to
 * ExMstrListActivity through the intent, together with the breadcrumb and title texts.
 */
package com.torrilin.my7pr.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.torrilin.my7pr.R;
import com.torrilin.my7pr.bean.Ex_Mstr;
import com.torrilin.my7pr.util.LitePalUtil;

import java.util.ArrayList;

import org.litepal.LitePal;

/**
 * The exercise list of every exercise of the current country.
 */
public class SingleMotionActivity extends ExMstrListActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        ArrayList<Integer> ids = new ArrayList<>();
        LitePalUtil.useDefault();
        for (Ex_Mstr exMstr : LitePal.where("country = ?", getCountry()).find(Ex_Mstr.class)) {
            ids.add(exMstr.getEx_id());
        }
        // The extras are put on the intent before super.onCreate, so they are already there when
        // the parent's onCreate runs. With no rows, the id list is empty.
        getIntent().putIntegerArrayListExtra("ids", ids);
        getIntent().putExtra("Top_Title", getString(R.string.exercise));
        getIntent().putExtra("Title", getString(R.string.single_motion));
        super.onCreate(savedInstanceState);
    }
}
