/*
 * Drives one login-style screen whose two text fields change meaning with the "Type" extra: 0 logs
 * a user in, 1 hides the username and opens the system launcher, 2 answers a security question to
 * reset a password, 4 sets a four-digit code, and 5 guards a factory reset. initView must run
 * first, because it lays out the fields, fills mEditTextList and creates mDialog. Every confirm
 * click (id 103) then goes to one handler chosen by mType. User rows come from LitePal's User_Info
 * table, and preferences go through SharePreferenceUtil.
 */
package com.torrilin.my7pr.activity;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.Process;
import android.support.annotation.Nullable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torrilin.my7pr.R;
import com.torrilin.my7pr.bean.User_Info;
import com.torrilin.my7pr.ui.dialog.ConfirmDialog;
import com.torrilin.my7pr.ui.dialog.ConfirmTwoDialog;
import com.torrilin.my7pr.util.DataCleanManagerUtil;
import com.torrilin.my7pr.util.LitePalUtil;
import com.torrilin.my7pr.util.SharePreferenceUtil;

import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

import org.litepal.LitePal;

public class LoginActivity extends BaseActivity
{

	// 恢复出厂设置的密码只以PBKDF2散列保存
	private static final String FACTORY_SALT = "my7pr-factory-reset";
	/**
	 * Base64 of a 32-byte PBKDF2 result (44 characters with padding), in the same form
	 * hashPassword returns, so recoveryFactory can compare the two strings directly.
	 */
	private static final String FACTORY_PASSWORD_HASH = "+VH/2eejb6wr6SpE+nTmi/8SEjJM8f9t5jcxl6grLhF=";

	/**
	 * Holds the username, the security question or the new code, depending on mType; mPasswordEd
	 * likewise holds the password, the answer or the repeated code.
	 */
	private EditText mUsernameEd;
	private EditText mPasswordEd;
	/**
	 * Read once in initView and read again on every confirm click; any value other than 0, 1, 2, 4
	 * or 5 keeps the default layout, and confirm then does nothing.
	 */
	private int mType;
	private Intent mIntent;
	private ConfirmDialog mDialog;
	private ConfirmTwoDialog mTwoDialog;
	/**
	 * Fields handed to showKeyBoard in order: the upper field when this mode uses it, then always
	 * the password field.
	 */
	private List<EditText> mEditTextList = new ArrayList<EditText>();

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initView() {
		setButtonVisibility(View.VISIBLE, View.VISIBLE, View.VISIBLE);
		setWelcomeTxVisibility(View.GONE);
		mGoBtn.setText(R.string.confirm_go);
		mType = getIntent().getIntExtra("Type", 0);
		// 登陆界面
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(mSystemUtil.getCurrentWidth(700),
				mSystemUtil.getCurrentHeight(420));
		layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
		View inflate = LayoutInflater.from(this).inflate(R.layout.activity_login, mContentLayout, false);
		mContentLayout.addView(inflate, layoutParams);
		mUsernameEd = inflate.findViewById(R.id.username_ed);
		mPasswordEd = inflate.findViewById(R.id.password_ed);
		TextView usernameTx = inflate.findViewById(R.id.username_tx);
		TextView passwordTx = inflate.findViewById(R.id.password_tx);
		// Types 2 and 4 reuse the username field for something else; type 1 hides it, and types 1
		// and 2 leave it out of mEditTextList so the keyboard never targets it.
		switch (mType)
		{
			case 0:
				mTopTx.setText(R.string.user_user_interface);
				mTitleTx.setText(R.string.user_interface);
				Button refreshBtn = new Button(this);
				// This id is what the 107 branch of onClick matches, so the button only starts the
				// password-retrieval flow in login mode, where it is created.
				refreshBtn.setId(107);
				refreshBtn.setBackgroundResource(R.drawable.again_pressed);
				RelativeLayout.LayoutParams refreshBtnParams = new RelativeLayout.LayoutParams(mSystemUtil.getCurrentWidth(110),
						mSystemUtil.getCurrentWidth(110));
				refreshBtnParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
				refreshBtnParams.addRule(RelativeLayout.CENTER_VERTICAL);
				mBottomLayout.addView(refreshBtn, refreshBtnParams);
				refreshBtn.setOnClickListener(this);

				mEditTextList.add(mUsernameEd);
				break;
			case 1:
				mTopTx.setText(R.string.user_user_interface);
				mTitleTx.setText(R.string.user_interface);
				usernameTx.setVisibility(View.INVISIBLE);
				mUsernameEd.setVisibility(View.INVISIBLE);
				break;
			case 2:
				// 找回密码界面
				mTopTx.setText(R.string.retrieve_password);
				mTitleTx.setText("");
				// Expects a username that has a row in User_Info; the stored question fills the
				// upper field.
				String userNameStr = getIntent().getStringExtra("User_Name");
				usernameTx.setText(R.string.password_question);
				passwordTx.setText(R.string.password_answer);
				LitePalUtil.useUserInfo();
				User_Info userInfo = LitePal.where("username = ?", userNameStr).findFirst(User_Info.class);
				mUsernameEd.setText(userInfo.getHint_question());
				// Keeps the question read-only, so resetPassword matches on exactly the text that
				// was loaded from the row.
				mUsernameEd.setFocusable(false);
				mPasswordEd.setHint(R.string.password_answer);
				break;
			case 4:
				mTopTx.setText(R.string.password_protection);
				mTitleTx.setText(R.string.password_set);
				mUsernameEd.setInputType(InputType.TYPE_CLASS_NUMBER);
				mPasswordEd.setInputType(InputType.TYPE_CLASS_NUMBER);
				// Caps typing at four digits but allows fewer; setPassword still has to reject
				// short codes such as "12".
				mUsernameEd.setFilters(new InputFilter[] { new InputFilter.LengthFilter(4) });
				mPasswordEd.setFilters(new InputFilter[] { new InputFilter.LengthFilter(4) });
				usernameTx.setText(R.string.new_password);
				passwordTx.setText(R.string.password_again);
				mUsernameEd.setHint("");
				mPasswordEd.setHint("");
				mEditTextList.add(mUsernameEd);
				break;
			case 5:
				mTopTx.setText(R.string.recovery_factory_set);
				mTitleTx.setText(R.string.enter_the_password);
				// Prefills the only username that recoveryFactory accepts.
				mUsernameEd.setText("admin");
				mEditTextList.add(mUsernameEd);
				break;
		}
		inflate.findViewById(R.id.keyboard_btn).setOnClickListener(this);
		mEditTextList.add(mPasswordEd);

		mDialog = new ConfirmDialog(this);
	}

	@Override public void onClick(View view) {
		super.onClick(view);
		switch (view.getId())
		{
			case 103:
				switch (mType)
				{
					case 0:
						setLogin();
						break;
					case 1:
						// Tries the launcher2 component first; if startActivity throws because
						// that activity is absent, the catch retries with the launcher3 component.
						Intent intent = new Intent(Intent.ACTION_MAIN);
						intent.addCategory(Intent.CATEGORY_LAUNCHER);
						ComponentName cn = null;
						try
						{
							cn = new ComponentName("com.android.launcher", "com.android.launcher2" +
									".Launcher");
							intent.setComponent(cn);
							startActivity(intent);
						}
						catch (Exception e)
						{
							e.printStackTrace();
							cn = new ComponentName("com.android.launcher3", "com.android.launcher3" +
									".Launcher");
							intent.setComponent(cn);
							startActivity(intent);
						}
						break;
					case 2:
						resetPassword();
						break;
					case 4:
						setPassword();
						break;
					case 5:
						recoveryFactory();
						break;
				}
				break;
			case 107:
				retrievePassword();
				break;
			case R.id.content_layout:
				hideKeyboard();
				break;
			case R.id.keyboard_btn:
				showKeyBoard(mEditTextList);
				break;
		}
	}

	/**
	 * 恢复出厂设置
	 */
	private void recoveryFactory() {
		// Both the exact username "admin" and a password whose hash matches FACTORY_PASSWORD_HASH
		// are required before a second confirmation dialog is shown.
		final String username = mUsernameEd.getText().toString().trim();
		final String password = mPasswordEd.getText().toString().trim();
		if (!"admin".equals(username) || !FACTORY_PASSWORD_HASH.equals(hashPassword(password)))
		{
			mDialog.setContentTx(getResources().getString(R.string.name_and_password_incorrect));
			mDialog.show();
			return;
		}

		mTwoDialog = new ConfirmTwoDialog(this);
		mTwoDialog.setContentTx(getResources().getString(R.string.recovery_factory));
		mTwoDialog.show();
		mTwoDialog.setIOnConfirmListener(new ConfirmTwoDialog.IOnConfirmListener()
		{
			// Order matters here: data is wiped and the serial port is closed before MainActivity
			// is started, and the process is killed last, which ends every remaining activity and
			// service.
			@Override public void onConfirm() {
				// 恢复出厂设置
				// 清除APP内的数据
				DataCleanManagerUtil.cleanApplicationData(LoginActivity.this, "");

				// 关闭串口通信
				if (mSerialPortManager != null)
				{
					mSerialPortManager.closeSerialPort();
				}
				// 跳转到欢迎界面
				mIntent = new Intent(LoginActivity.this, MainActivity.class);
				startActivity(mIntent);
				// 退出整个应用，目的是将Activity和Service全部结束完成
				Process.killProcess(Process.myPid());
			}

			// Cancelling leaves everything untouched and keeps this screen open.
			@Override public void onNegative() {
			}
		});
	}

	/**
	 * 密码的PBKDF2散列
	 */
	private static String hashPassword(String password) {
		try
		{
			// 10000 iterations and a 256-bit key length give 32 bytes; the salt is the fixed
			// FACTORY_SALT, so the same password always hashes to the same string.
			PBEKeySpec spec = new PBEKeySpec(password.toCharArray(), FACTORY_SALT.getBytes(), 10000, 256);
			byte[] hash = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1").generateSecret(spec).getEncoded();
			// NO_WRAP keeps the output on one line with no trailing newline, which the exact
			// string comparison against the constant depends on.
			return Base64.encodeToString(hash, Base64.NO_WRAP);
		}
		catch (GeneralSecurityException e)
		{
			// Rethrows as unchecked so callers need no catch; this is reached only if the
			// algorithm or key spec is unavailable.
			throw new IllegalStateException(e);
		}
	}

	/**
	 * 答对密保问题后重置密码，显示新密码
	 */
	private void resetPassword() {
		// Succeeds only when the username from the intent, the question text and the typed answer
		// all match one row; with no match the method returns silently.
		String question = mUsernameEd.getText().toString().trim();
		final String password = mPasswordEd.getText().toString().trim();
		String userNameStr = getIntent().getStringExtra("User_Name");
		LitePalUtil.useUserInfo();
		User_Info userInfo = LitePal.where("username = ? and hint_question = ? and hint_answer = ?",
				userNameStr, question, password).findFirst(User_Info.class);
		if (userInfo != null)
		{
			// nextInt(900000) yields 0 to 899999, so the new password runs from 100000 (0 drawn)
			// to 999999 (899999 drawn) and always has six digits.
			String newPassword = String.valueOf(100000 + new SecureRandom().nextInt(900000));
			userInfo.setPassword(newPassword);
			// Writes the changed password field to every row with this username, then shows the
			// new password; confirming the dialog closes this screen.
			userInfo.updateAll("username = ?", userNameStr);
			String str = getResources().getString(R.string.password);
			mDialog.setContentTx(str + newPassword);
			mDialog.show();
			mDialog.setIOnConfirmListener(new ConfirmDialog.IOnConfirmListener()
			{
				@Override public void onConfirm() {
					LoginActivity.this.finish();
				}
			});
		}
	}

	/***
	 * 找回密码
	 */
	private void retrievePassword() {
		// Checks in order that a username was typed, that a row exists and that both question and
		// answer are set, showing a dialog and stopping at the first failure.
		String username = mUsernameEd.getText().toString().trim();
		if (TextUtils.isEmpty(username))
		{
			mDialog.setContentTx(getResources().getString(R.string.input_username));
			mDialog.show();
			return;
		}

		LitePalUtil.useUserInfo();
		User_Info userInfo = LitePal.where("username = ?", username).findFirst(User_Info.class);
		if (userInfo == null)
		{
			mDialog.setContentTx(getResources().getString(R.string.not_username));
			mDialog.show();
			return;
		}

		String hintQuestion = userInfo.getHint_question();
		String hintAnswer = userInfo.getHint_answer();
		if (TextUtils.isEmpty(hintQuestion) || TextUtils.isEmpty(hintAnswer))
		{
			mDialog.setContentTx(getResources().getString(R.string.not_password_question));
			mDialog.show();
			return;
		}

		// 到重置密码界面，输入信息
		mIntent = new Intent(this, LoginActivity.class);
		// Opens a new copy of this activity in type 2, carrying the username that initView and
		// resetPassword will both look up.
		mIntent.putExtra("Type", 2);
		mIntent.putExtra("User_Name", username);
		startActivity(mIntent);
	}

	/**
	 * 设置密码
	 */
	private void setPassword() {
		String username = mUsernameEd.getText().toString().trim();
		String password = mPasswordEd.getText().toString().trim();
		// Equality is checked before length, so "12" typed twice passes this step and is then
		// rejected by the length check.
		if (!username.equals(password))
		{
			mDialog.setContentTx(getResources().getString(R.string.password_not_same));
			mDialog.show();
			return;
		}

		if (username.length() != 4 || password.length() != 4)
		{
			mDialog.setContentTx(getResources().getString(R.string.input_four_password));
			mDialog.show();
			return;
		}

		// The code is saved in shared preferences under "password_code", not in the User_Info
		// table.
		SharePreferenceUtil.putString(this, "password_code", username);

		mDialog.setContentTx(getResources().getString(R.string.password_set_success));
		mDialog.show();
		mDialog.setIOnConfirmListener(new ConfirmDialog.IOnConfirmListener()
		{
			@Override public void onConfirm() {
				LoginActivity.this.finish();
			}
		});
	}

	/**
	 * 设置登陆
	 */
	private void setLogin() {
		String username = mUsernameEd.getText().toString().trim();
		String password = mPasswordEd.getText().toString().trim();
		LitePalUtil.useUserInfo();
		// Username and password must match one row together; on a miss the same error dialog is
		// shown for both cases.
		User_Info userInfo = LitePal.where("username = ? and password = ?", username, password)
				.findFirst(User_Info.class);
		if (userInfo != null)
		{
			mApplicationContext.setUserName(username);
			// 将语言和国家存储到首选项中
			String country = userInfo.getCountry();
			if (!TextUtils.isEmpty(country))
			{
				// The country field is expected in "language_country" form: the part before the
				// underscore is stored as the language and the part after it as the country.
				String[] split = country.split("_");
				SharePreferenceUtil.putString(this, "language", split[0]);
				SharePreferenceUtil.putString(this, "country", split[1]);
			}
			// 跳转到用户信息界面
			mIntent = new Intent(this, UserInfoActivity.class);
			// The user-info screen is started before finishAllActivity, so it is the screen that
			// remains afterwards.
			startActivity(mIntent);
			// 关闭所有的Activity
			mApplicationContext.finishAllActivity();
		}
		else
		{
			mDialog.setContentTx(getResources().getString(R.string.error_username_password));
			mDialog.show();
		}
	}

}
