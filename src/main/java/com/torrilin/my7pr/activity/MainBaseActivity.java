/*
 * Base screen that builds the main menu in code: a menu image, a logo, three transparent MyButtons
 * over it, two video buttons in a bottom bar, and a MORE button. Every size and position goes
 * through SystemUtil, which must first measure the screen with getWidthAndHeight. Subclasses use
 * TOP_BTN, LEFT_BTN and RIGHT_BTN in their own onClick and onTouch and call super.onClick, which
 * handles the video and MORE buttons. On first creation it also asks for external storage
 * permission through EasyPermissions.
 */
package com.torrilin.my7pr.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torrilin.my7pr.My7Application;
import com.torrilin.my7pr.R;
import com.torrilin.my7pr.ui.MyButton;
import com.torrilin.my7pr.util.LogUtil;
import com.torrilin.my7pr.util.SystemUtil;

import pub.devrel.easypermissions.EasyPermissions;

public class MainBaseActivity extends BaseOtherActivity implements View.OnClickListener, View
		.OnTouchListener
{

	@BindView(R.id.content_layout)
	AbsoluteLayout mContentLayout;
	@BindView(R.id.bottom_layout)
	RelativeLayout mBottomLayout;
	@BindView(R.id.main_layout)
	RelativeLayout mMainLayout;

	protected SystemUtil mSystemUtil;
	protected Intent mIntent;

	/**
	 * View ids given to the programmatic buttons so the shared onClick and onTouch handlers can
	 * tell them apart.
	 */
	protected final int TOP_BTN = 1002;
	protected final int LEFT_BTN = 1003;
	protected final int RIGHT_BTN = 1004;

	// 底部
	private final int VIDEO_BTN01 = 1000;
	private final int VIDEO_BTN02 = 1001;

	protected final int PROGRAM_BTN = 1005;
	protected final int SINGLE_BTN = 1006;
	protected final int OPTIONAL_BTN = 1007;

	protected final int MACHINE_SET_BTN = 1008;
	protected final int EDUCATE_OR_HELP_BTN = 1009;
	protected final int SERVE_LIST_BTN = 1010;
	protected final int CONTACT_INFOR_BTN = 1011;
	protected final int REGISTER_USER_BTN = 1012;
	protected final int LOGIN_BTN = 1013;
	protected final int PREPARE_RECOVER_BTN = 1014;

	protected ImageView mMenuImg;

	private My7Application mApplicationContext;

	/**
	 * Storage permissions checked and requested with request code 0 on every onCreate.
	 */
	String[] perms = { Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission
			.READ_EXTERNAL_STORAGE };

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs before setContentView, so the layout is inflated afterwards.
		setLanguageResources();
		setContentView(R.layout.activity_main);
		// Must follow setContentView, because the bound views only exist once the layout has been
		// inflated.
		ButterKnife.bind(this);

		mApplicationContext = (My7Application) getApplicationContext();

		if (EasyPermissions.hasPermissions(this, perms))
		{
			LogUtil.i("权限", "已获取权限");
		}
		else
		{
			// Do not have permissions, request them now
			EasyPermissions.requestPermissions(this, "In order to give you a better experience," +
					" allow the necessary permissions", 0, perms);
		}

		mSystemUtil = SystemUtil.getInstance();
		// Has to come before any createNewPosition, getCurrentWidth or getCurrentHeight call
		// below, since those scale against the measured size.
		mSystemUtil.getWidthAndHeight(this);

		// 顶部
		mMenuImg = new ImageView(this);
		// The first two arguments are width and height; the last two differ only horizontally for
		// the left and right buttons, so they read as x then y.
		mContentLayout.addView(mMenuImg, mSystemUtil.createNewPosition(570, 600, 355, 10));

		ImageView logoImg = new ImageView(this);
		mContentLayout.addView(logoImg, mSystemUtil.createNewPosition(421, 112, 430, 309));
		logoImg.setImageResource(R.drawable.main_bg_sign);

		MyButton topBtn = new MyButton(this);
		MyButton leftBtn = new MyButton(this);
		MyButton rightBtn = new MyButton(this);
		topBtn.setId(TOP_BTN);
		leftBtn.setId(LEFT_BTN);
		rightBtn.setId(RIGHT_BTN);
		int width = 175;
		int height = 174;
		// The top button is 395 wide, which equals left (175) plus gap (662 − 442 − 175 = 45) plus
		// right (175), so it spans both lower buttons.
		mContentLayout.addView(topBtn, mSystemUtil.createNewPosition(395, height, 442, 160));
		mContentLayout.addView(leftBtn, mSystemUtil.createNewPosition(width, height, 442, 390));
		mContentLayout.addView(rightBtn, mSystemUtil.createNewPosition(width, height, 662, 390));

		// 底部
		int bottomWidth = mSystemUtil.getCurrentWidth(108);
		RelativeLayout.LayoutParams bottomParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, mSystemUtil
				.getCurrentHeight(140));
		bottomParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		mBottomLayout.setLayoutParams(bottomParams);
		mBottomLayout.setPadding(mSystemUtil.getCurrentWidth(27), 0, mSystemUtil.getCurrentWidth
				(27), 0);
		Button videoBtn01 = new Button(this);
		videoBtn01.setId(VIDEO_BTN01);
		videoBtn01.setBackgroundResource(R.drawable.video_pressed01);
		RelativeLayout.LayoutParams videoBtn01Params = new RelativeLayout.LayoutParams(bottomWidth, bottomWidth);
		videoBtn01Params.rightMargin = mSystemUtil.getCurrentWidth(22);
		videoBtn01Params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		videoBtn01Params.addRule(RelativeLayout.CENTER_VERTICAL);
		mBottomLayout.addView(videoBtn01, videoBtn01Params);
		Button videoBtn02 = new Button(this);
		videoBtn02.setId(VIDEO_BTN02);
		videoBtn02.setBackgroundResource(R.drawable.video_pressed02);
		RelativeLayout.LayoutParams videoBtn02Params = new RelativeLayout.LayoutParams(bottomWidth, bottomWidth);
		// Depends on VIDEO_BTN01 having its id set before this rule refers to it.
		videoBtn02Params.addRule(RelativeLayout.RIGHT_OF, VIDEO_BTN01);
		videoBtn02Params.addRule(RelativeLayout.CENTER_VERTICAL);
		mBottomLayout.addView(videoBtn02, videoBtn02Params);

		Button moreBtn = new Button(this);
		moreBtn.setText("MORE");
		moreBtn.getPaint().setTextSize(mSystemUtil.createTextSize(25.0F));
		moreBtn.setId(PREPARE_RECOVER_BTN);
		moreBtn.setBackgroundResource(R.drawable.btn_pressed006);
		RelativeLayout.LayoutParams moreBtnParams = new RelativeLayout.LayoutParams(bottomWidth, bottomWidth);
		moreBtnParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		moreBtnParams.setMargins(mSystemUtil.getCurrentWidth(27), mSystemUtil.getCurrentHeight(16),
				mSystemUtil.getCurrentWidth(27), 0);
		// Added to mMainLayout, not to the bottom bar, and pinned to the right edge with a small
		// top margin.
		mMainLayout.addView(moreBtn, moreBtnParams);

		topBtn.setOnTouchListener(this);
		leftBtn.setOnTouchListener(this);
		rightBtn.setOnTouchListener(this);
		topBtn.setOnClickListener(this);
		leftBtn.setOnClickListener(this);
		rightBtn.setOnClickListener(this);
		videoBtn01.setOnClickListener(this);
		videoBtn02.setOnClickListener(this);
		moreBtn.setOnClickListener(this);

	}

	/**
	 * Returning false without calling super skips Activity's default key handling, so the back key
	 * does not close this screen.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return false;
	}

	@Override public void onClick(View view) {
		switch (view.getId())
		{
			case VIDEO_BTN01:
				mIntent = new Intent(this, VideoPlayActivity.class);
				mIntent.putExtra("Video_Path", "/Education/English/NewtoTorriLin.MP4");
				startActivity(mIntent);
				break;
			case VIDEO_BTN02:
				mIntent = new Intent(this, VideoPlayActivity.class);
				mIntent.putExtra("Video_Path", "/Education/English/Welcome.MP4");
				startActivity(mIntent);
				break;
			case PREPARE_RECOVER_BTN:// 高级功能按钮 准备恢复
				mIntent = new Intent(this, PrepareRecoverActivity.class);
				startActivity(mIntent);
				// The new activity is started before every open activity is finished, so it is the
				// one left on screen.
				mApplicationContext.finishAllActivity();
				break;
		}
	}

	@Override
	public boolean onTouch(View view, MotionEvent motionEvent) {
		// Never consumes a touch, so click listeners still fire; subclasses return this after
		// their own handling.
		return false;
	}

	@Override public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
	                                                 @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Forwards the result to EasyPermissions, which hands it to this activity's permission
		// callbacks if it implements them.
		EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
	}

}
