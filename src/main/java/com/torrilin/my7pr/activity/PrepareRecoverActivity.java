/*
 * Offers two buttons that both open LoginActivity and pass the wanted action in the Type extra: 1
 * for leaving to the system, 5 for the factory reset. Only the home button is shown.
 */
package com.torrilin.my7pr.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.torrilin.my7pr.R;

/**
 * MORE: leave to the system's home screen, or reset to the factory settings, each behind the
 * login.
 */
public class PrepareRecoverActivity extends BaseActivity {

    @Override
    protected void initView() {
        setButtonVisibility(View.VISIBLE, View.GONE, View.GONE);
        mTopTx.setText(R.string.more);
        mTitleTx.setText(R.string.more);
        addLoginButton(R.string.leave_to_system, 1);
        addLoginButton(R.string.recovery_factory_set, 5);
    }

    /**
     * A button that opens LoginActivity with the given Type.
     */
    private void addLoginButton(int text, final int type) {
        Button button = new Button(this);
        button.setText(text);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // type is final, so each button keeps its own value. mIntent is the shared field
                // from BaseActivity and is replaced on every tap.
                mIntent = new Intent(PrepareRecoverActivity.this, LoginActivity.class);
                mIntent.putExtra("Type", type);
                startActivity(mIntent);
            }
        });
        mContentLayout.addView(button);
    }
}
