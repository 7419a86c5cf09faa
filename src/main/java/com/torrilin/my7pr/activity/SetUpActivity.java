/*
 * Set-up menu that draws the menu image and lays a transparent MyButton over it to open
 * MachineSetActivity. The other menu directions, top to ExerciseActivity and right to
 * UserActivity, replace this screen.
 */
package com.torrilin.my7pr.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.torrilin.my7pr.R;
import com.torrilin.my7pr.ui.MyButton;

/**
 * Set-up menu screen with one button, machine set.
 */
public class SetUpActivity extends MainBaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mMenuImg and the button ids come from MainBaseActivity, whose onCreate must run first.
        mMenuImg.setImageResource(R.drawable.menu2_01);
        MyButton machineSetBtn = new MyButton(this);
        machineSetBtn.setId(MACHINE_SET_BTN);
        mContentLayout.addView(machineSetBtn, mSystemUtil.createNewPosition(170, 145, 550, 20));
        machineSetBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The parent's onClick runs first; this switch then handles the menu's choices.
        super.onClick(view);
        switch (view.getId()) {
            case MACHINE_SET_BTN:
                // Machine set keeps this screen open, so back returns here.
                startActivity(new Intent(this, MachineSetActivity.class));
                break;
            // The other menus close this screen after leaving.
            case TOP_BTN:
                startActivity(new Intent(this, ExerciseActivity.class));
                finish();
                break;
            case RIGHT_BTN:
                startActivity(new Intent(this, UserActivity.class));
                finish();
                break;
        }
    }
}
