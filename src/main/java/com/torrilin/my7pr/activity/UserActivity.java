/*
 * User menu that draws its menu image and lays a transparent login button over it, which opens
 * LoginActivity with Type 0. The top and left menu directions go to ExerciseActivity and
 * SetUpActivity and close this screen.
 */
package com.torrilin.my7pr.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.torrilin.my7pr.R;
import com.torrilin.my7pr.ui.MyButton;

/**
 * User menu screen with one button, login.
 */
public class UserActivity extends MainBaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mMenuImg and the button ids come from MainBaseActivity, so its onCreate must run first.
        mMenuImg.setImageResource(R.drawable.menu3_01);
        MyButton loginBtn = new MyButton(this);
        loginBtn.setId(LOGIN_BTN);
        mContentLayout.addView(loginBtn, mSystemUtil.createNewPosition(170, 145, 550, 20));
        loginBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case LOGIN_BTN:
                // Login keeps this screen open, unlike the menu switches below.
                mIntent = new Intent(this, LoginActivity.class);
                mIntent.putExtra("Type", 0);
                startActivity(mIntent);
                break;
            // The other menus close this screen after leaving.
            case TOP_BTN:
                startActivity(new Intent(this, ExerciseActivity.class));
                finish();
                break;
            case LEFT_BTN:
                startActivity(new Intent(this, SetUpActivity.class));
                finish();
                break;
        }
    }
}
