/*
 * Shows the machine settings menu, built from buttons in activity_machine_set, all of which report
 * to this activity's onClick. Each handled button starts one screen: disclaimer, language and
 * country, the system Wi-Fi settings, feature on/off, password protection, or ProTrac on/off in
 * type 0. super.onClick runs first on every click, so clicks the base class handles still reach
 * it.
 */
package com.torrilin.my7pr.activity;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;

import com.torrilin.my7pr.R;

public class MachineSetActivity extends BaseActivity
{

	/**
	 * Reused for each navigation; it holds only the most recently started intent.
	 */
	private Intent mIntent;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initView() {
		setButtonVisibility(View.GONE, View.VISIBLE, View.VISIBLE);
		mTopTx.setText(R.string.machine_set);
		mTitleTx.setText(R.string.system_setup);
		View inflate = LayoutInflater.from(this).inflate(R.layout.activity_machine_set, mContentLayout, false);
		mContentLayout.addView(inflate);
		inflate.findViewById(R.id.disclaimer_btn).setOnClickListener(this);
		inflate.findViewById(R.id.select_router_btn).setOnClickListener(this);
		inflate.findViewById(R.id.language_country_btn).setOnClickListener(this);
		inflate.findViewById(R.id.device_init_btn).setOnClickListener(this);
		inflate.findViewById(R.id.network_setup_btn).setOnClickListener(this);
		inflate.findViewById(R.id.time_out_feature_btn).setOnClickListener(this);
		inflate.findViewById(R.id.password_protection_btn).setOnClickListener(this);
		inflate.findViewById(R.id.protrac_btn).setOnClickListener(this);
	}


	@Override public void onClick(View view) {
		super.onClick(view);
		switch (view.getId())
		{
			case R.id.disclaimer_btn:
				mIntent = new Intent(this, DisclaimerActivity.class);
				startActivity(mIntent);
				break;
			case R.id.language_country_btn:
				mIntent = new Intent(this, LanguageCountryActivity.class);
				startActivity(mIntent);
				break;
			case R.id.network_setup_btn:
				// Opens Android's own Wi-Fi settings screen instead of one of the app's
				// activities.
				mIntent = new Intent(Settings.ACTION_WIFI_SETTINGS);
				startActivity(mIntent);
				break;
			case R.id.time_out_feature_btn:
				mIntent = new Intent(this, FeatureOnOffActivity.class);
				startActivity(mIntent);
				break;
			case R.id.password_protection_btn:
				mIntent = new Intent(this, PasswordProtectActivity.class);
				startActivity(mIntent);
				break;
			case R.id.protrac_btn:
				mIntent = new Intent(this, ProTracOnOffActivity.class);
				// Starts ProTracOnOffActivity with Type 0; that value selects which mode the
				// target screen opens in.
				mIntent.putExtra("Type", 0);
				startActivity(mIntent);
				break;
		}
	}

}
