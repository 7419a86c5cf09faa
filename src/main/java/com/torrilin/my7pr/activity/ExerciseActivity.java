/*
 * Exercise menu screen. It places three MyButtons over a menu image and swaps that image to a
 * highlighted variant while a button is held. A click opens the matching activity: program, single
 * motion or manual mode. LEFT_BTN and RIGHT_BTN share the same touch and click handling, and for
 * those two this screen closes after it starts the next one.
 */
package com.torrilin.my7pr.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.MotionEvent;
import android.view.View;

import com.torrilin.my7pr.R;
import com.torrilin.my7pr.ui.MyButton;

public class ExerciseActivity extends MainBaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView runs after super.onCreate because it uses mMenuImg, mContentLayout and
        // mSystemUtil from the base activity.
        initView();
    }

    private void initView() {
        mMenuImg.setImageResource(R.drawable.menu1_01);
        MyButton mProgrambtn = new MyButton(this);
        MyButton mSingleBtn = new MyButton(this);
        MyButton mOptionBtn = new MyButton(this);
        mProgrambtn.setId(PROGRAM_BTN);
        mSingleBtn.setId(SINGLE_BTN);
        mOptionBtn.setId(OPTIONAL_BTN);
        // The outer two buttons are 145 by 145, while the middle one is 170 wide at the same
        // height; each call gets its own last two arguments so the buttons sit at different spots.
        int width = 145;
        int height = 145;
        mContentLayout.addView(mProgrambtn, mSystemUtil.createNewPosition
                (width, height, 380, 105));
        mContentLayout.addView(mSingleBtn, mSystemUtil.createNewPosition(
                170, height, 550, 20));
        mContentLayout.addView(mOptionBtn, mSystemUtil.createNewPosition(width,
                height, 745, 105));
        // Each button gets both listeners: touch only swaps the image, and click does the
        // navigation.
        mProgrambtn.setOnTouchListener(this);
        mSingleBtn.setOnTouchListener(this);
        mOptionBtn.setOnTouchListener(this);
        mProgrambtn.setOnClickListener(this);
        mSingleBtn.setOnClickListener(this);
        mOptionBtn.setOnClickListener(this);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only ACTION_DOWN and ACTION_UP change the image; any other action, ACTION_CANCEL
        // included, leaves the image as it is.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Highlight the menu image for the pressed button
            switch (v.getId()) {
                case PROGRAM_BTN:
                    mMenuImg.setImageResource(R.drawable.menu1_02);
                    break;
                case SINGLE_BTN:
                    mMenuImg.setImageResource(R.drawable.menu1_03);
                    break;
                case OPTIONAL_BTN:
                    mMenuImg.setImageResource(R.drawable.menu1_04);
                    break;
                case LEFT_BTN:
                    mMenuImg.setImageResource(R.drawable.menu1_05);
                    break;
                case RIGHT_BTN:
                    mMenuImg.setImageResource(R.drawable.menu1_06);
                    break;
            }
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            // Any release, whichever button it was, restores the default image.
            mMenuImg.setImageResource(R.drawable.menu1_01);
        }
        // Android skips the click when onTouch returns true, so navigation depends on
        // super.onTouch returning false.
        return super.onTouch(v, event);
    }

    @Override
    public void onClick(View view) {
        // The base handler runs first, before the switch below.
        super.onClick(view);
        switch (view.getId()) {
            case PROGRAM_BTN:
                startActivity(new Intent(ExerciseActivity.this, ProgramActivity
                        .class));
                break;
            case SINGLE_BTN:
                startActivity(new Intent(ExerciseActivity.this,
                        SingleMotionActivity.class));
                break;
            case OPTIONAL_BTN:
                startActivity(new Intent(ExerciseActivity.this,
                        ManualModeActivity.class));
                break;
            // LEFT_BTN and RIGHT_BTN close this screen after leaving. The other three keep it on the
            // back stack.
            case LEFT_BTN:
                startActivity(new Intent(this, SetUpActivity.class));
                finish();
                break;
            case RIGHT_BTN:
                startActivity(new Intent(this, UserActivity.class));
                finish();
                break;
        }
    }
}
