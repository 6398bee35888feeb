/*
 * Sign-in screen. The button checks the trimmed mobile number and the password, then hands both to
 * BaseActivity's login together with back. back judges the answer through LoginParse.isSuccess. On
 * success it sets RESULT_OK and finishes, so the caller's onActivityResult sees the sign-in. On
 * failure the screen stays open and a toast explains why.
 */
package com.zalrorix.portals_package574.views.sonviews;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.zalrorix.framework.entity.BaseEntity;
import com.zalrorix.framework.net.NetTaskResultInterface;
import com.zalrorix.portals_package574.R;
import com.zalrorix.portals_package574.parse.login.LoginParse;
import com.zalrorix.portals_package574.views.BaseActivity;

/**
 * 登录：手机号与密码；成功后返回RESULT_OK并关闭
 */
public class LoginActivity extends BaseActivity {
	private EditText mobileEdit, passwordEdit;

	private NetTaskResultInterface back = new NetTaskResultInterface() {
		@Override
		public void netTaskResultInterface(BaseEntity myBaseEntity) {
			if (LoginParse.isSuccess(myBaseEntity)) {
				setResult(RESULT_OK);
				finish();
			} else {
				// A null entity is reported as a network error. Any other failed answer is
				// reported as a wrong number or password.
				Toast.makeText(LoginActivity.this,
						getString(myBaseEntity == null ? R.string.neterror
								: R.string.login_false), Toast.LENGTH_SHORT)
						.show();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login);
		mobileEdit = (EditText) findViewById(R.id.login_number);
		passwordEdit = (EditText) findViewById(R.id.login_password);
		findViewById(R.id.login_btn).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						String mobile = mobileEdit.getText().toString().trim();
						// The password is not trimmed, so a password made only of spaces passes
						// the empty check and is sent as typed.
						String password = passwordEdit.getText().toString();
						// The mobile number is checked first, so with both fields empty only the
						// no-mobile toast appears.
						if (mobile.equals("")) {
							Toast.makeText(LoginActivity.this,
									getString(R.string.login_no_mobile),
									Toast.LENGTH_SHORT).show();
						} else if (password.equals("")) {
							Toast.makeText(LoginActivity.this,
									getString(R.string.login_no_pass),
									Toast.LENGTH_SHORT).show();
						} else {
							login(mobile, password, back);
						}
					}
				});
	}
}
