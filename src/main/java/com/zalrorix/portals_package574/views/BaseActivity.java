/*
 * Base activity holding the login handling shared by the screens. On success, login records the
 * state in Constants and the preferences, replaces the shared MessageManager and sends
 * LOGIN_BROADCAST. It then hands the result to the caller's callback. autoLogin replays saved
 * credentials through login, and logout clears the saved state and stops message handling.
 */
package com.zalrorix.portals_package574.views;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;

import com.zalrorix.customview.MenuView;
import com.zalrorix.framework.entity.BaseEntity;
import com.zalrorix.framework.net.NetTaskResultInterface;
import com.zalrorix.portals_package574.R;
import com.zalrorix.portals_package574.constants.Constants;
import com.zalrorix.portals_package574.messbase.MessageManager;
import com.zalrorix.portals_package574.messbase.MsgManagerView;
import com.zalrorix.portals_package574.parse.login.LoginParse;
import com.zalrorix.portals_package574.views.sonviews.LoginActivity;

/**
 * 各界面的基类：登录、自动登录与消息接收
 */
public class BaseActivity extends Activity {
	public static final String LOGIN_BROADCAST = "cn.com.dns.login.broadcast";
	private static final String LOGIN_PREFS = "login";
	/**
	 * 登录成功后创建并启动，全应用共用一个
	 */
	public static MessageManager msgManager;

	/**
	 * 有保存的手机号和密码时自动登录，返回是否开始了登录
	 */
	public boolean autoLogin() {
		// These values are written by login after a successful reply.
		SharedPreferences prefs = getSharedPreferences(LOGIN_PREFS, MODE_PRIVATE);
		String mobile = prefs.getString("mobile", "");
		String password = prefs.getString("password", "");
		// Both values are required; if either is empty, no request is sent.
		if (mobile.equals("") || password.equals("")) {
			return false;
		}
		// No callback is passed, so an auto-login result is visible only through the broadcast and
		// the shared state.
		login(mobile, password, null);
		return true;
	}

	/**
	 * 向服务器登录；成功时保存状态、启动消息接收并发出登录广播，结果再交给back
	 */
	protected void login(final String mobile, final String password,
			final NetTaskResultInterface back) {
		NetTaskResultInterface loginBack = new NetTaskResultInterface() {
			@Override
			public void netTaskResultInterface(BaseEntity myBaseEntity) {
				// On failure nothing is stored or changed, but back is still called.
				if (LoginParse.isSuccess(myBaseEntity)) {
					Constants.isLogIn = true;
					Constants.mobileNumber = mobile;
					Constants.password = password;
					getSharedPreferences(LOGIN_PREFS, MODE_PRIVATE).edit()
							.putString("mobile", mobile)
							.putString("password", password).commit();
					// Any earlier manager is stopped first, so a repeated login leaves only one
					// running.
					if (msgManager != null) {
						msgManager.stop();
					}
					msgManager = new MessageManager(getApplicationContext());
					msgManager.start();
					sendBroadcast(new Intent(LOGIN_BROADCAST));
				}
				// back runs after the broadcast, for both success and failure.
				if (back != null) {
					back.netTaskResultInterface(myBaseEntity);
				}
			}
		};
		Constants.netWork(loginBack, new LoginParse(mobile, password),
				getString(R.string.loginurl), this);
	}

	/**
	 * 注销：下次启动不再自动登录，停止接收消息，菜单上不再显示新消息数
	 */
	public void logout() {
		// Clears every key in the login preferences, not only mobile and password.
		getSharedPreferences(LOGIN_PREFS, MODE_PRIVATE).edit().clear().commit();
		if (msgManager != null) {
			msgManager.stop();
			msgManager = null;
		}
		MessageManager.messages.clear();
		// The object is built only for its effect and is not kept.
		new MsgManagerView(MenuView.Menu_MsgView, 0);
	}

	/**
	 * 打开登录界面，登录结果以requestCode回到onActivityResult
	 */
	public void goToLogin(int requestCode) {
		Intent it = new Intent(this, LoginActivity.class);
		startActivityForResult(it, requestCode);
	}
}
