/*
 * Top-level home screen built on MainBaseActivity, which lays out the menu image, the three large
 * buttons and the bottom bar. On press it swaps the menu artwork to show which of the top, left or
 * right buttons is held, and on release it opens the exercise, setup or user screen and finishes
 * itself. A "Jump_Type" extra of 1 opens the login screen straight away.
 */
package com.torrilin.my7pr.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import com.torrilin.my7pr.R;

public class MainActivity extends MainBaseActivity
{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 主界面
        super.onCreate(savedInstanceState);

        // Has to run after super.onCreate, because mMenuImg is created there and would be null
        // before it.
        initView();
        setJumpTo();
    }

    private void initUpdate() {
    }

    /**
     * 设置跳转
     */
    private void setJumpTo() {
        // Only 1 is acted on; a missing extra defaults to 0 and keeps the home screen.
        int type = getIntent().getIntExtra("Jump_Type", 0);
        switch (type) {
            case 1:
                mIntent = new Intent(this, LoginActivity.class);
                startActivity(mIntent);
                break;
        }
    }

    private void initView() {
        mMenuImg.setImageResource(R.drawable.menu);
    }

    @Override public boolean onTouch(View v, MotionEvent event) {
        // Each button gets its own highlighted menu image on press, and any release restores the
        // plain one.
        if (event.getAction() == MotionEvent.ACTION_DOWN)
        {
            switch (v.getId())
            {
                case TOP_BTN:
                    mMenuImg.setImageResource(R.drawable.menu1);
                    break;
                case LEFT_BTN:
                    mMenuImg.setImageResource(R.drawable.menu2);
                    break;
                case RIGHT_BTN:
                    mMenuImg.setImageResource(R.drawable.menu3);
                    break;
            }
        }
        else if (event.getAction() == MotionEvent.ACTION_UP)
        {
            mMenuImg.setImageResource(R.drawable.menu);
        }
        // The base returns false, so the touch is not consumed and the click listener still fires
        // after release.
        return super.onTouch(v, event);
    }

    @Override public void onClick(View view) {
        // Runs first so the video and MORE buttons are handled by the base class.
        super.onClick(view);

        switch (view.getId())
        {
            case TOP_BTN:// 练习按钮
                mIntent = new Intent(this, ExerciseActivity.class);
                startActivity(mIntent);
                // This screen is finished after each navigation, so it is not kept on the back
                // stack.
                finish();
                break;
            case LEFT_BTN:// 设置按钮
                mIntent = new Intent(this, SetUpActivity.class);
                startActivity(mIntent);
                finish();
                break;
            case RIGHT_BTN:// 用户按钮
                mIntent = new Intent(this, UserActivity.class);
                startActivity(mIntent);
                finish();
                break;
        }
    }

}
