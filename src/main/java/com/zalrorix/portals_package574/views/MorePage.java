/*
 * Builds the "more" page, whose text entries share one click listener that routes by view id to
 * login or logout, blog settings, my comments, collection, about, guide and the update check.
 * Login state lives in static Constants fields. Blog settings and my comments need both isLogIn
 * and a non-empty mobileNumber; otherwise activity.goToLogin is called with BLOG_SET or
 * MY_COMMENT. The update check reads the installed version code and starts an AutoUpdateTask
 * behind myProgressDialog. The back callback then offers a download dialog or shows a toast, and
 * closes the progress dialog. loadView must run first, because it inflates mainView and creates
 * the dialog the listeners use.
 */
package com.zalrorix.portals_package574.views;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.zalrorix.framework.autoupdate.AutoUpdate;
import com.zalrorix.framework.autoupdate.AutoUpdateParse;
import com.zalrorix.framework.autoupdate.AutoUpdateTask;
import com.zalrorix.framework.dialog.MyProgressDialog;
import com.zalrorix.framework.entity.BaseEntity;
import com.zalrorix.framework.net.NetTaskResultInterface;
import com.zalrorix.portals_package574.PortalsActivity;
import com.zalrorix.portals_package574.R;
import com.zalrorix.portals_package574.constants.Constants;
import com.zalrorix.portals_package574.views.guide.GuideActivity;
import com.zalrorix.portals_package574.views.sonviews.AboutActivity;
import com.zalrorix.portals_package574.views.sonviews.BlogSetActivity;
import com.zalrorix.portals_package574.views.sonviews.CollectionDetail;
import com.zalrorix.portals_package574.views.sonviews.LoginActivity;
import com.zalrorix.portals_package574.views.sonviews.MyAllCommentActivity;

public class MorePage extends BaseView {

	private PortalsActivity activity = null;

	/**
	 * Created in loadView and given the update task in detactionUpdate; back closes it when the
	 * task reports.
	 */
	private MyProgressDialog myProgressDialog = null;

	public MorePage(PortalsActivity activity) {
		super();
		this.activity = activity;
	}

	public BaseView loadView() {
		// A new view is inflated on every call, so initView rewires the listeners and restores the
		// login label from Constants.isLogIn.
		mainView = activity.getLayoutInflater().inflate(R.layout.more_view,
				null);
		myProgressDialog = new MyProgressDialog(activity,
				activity.getString(R.string.loading));
		initView();
		return this;
	}

	private void initView() {
		mLoginTextView = (TextView) mainView.findViewById(R.id.login);
		((TextView) mainView.findViewById(R.id.blog_set))
				.setOnClickListener(clickText);
		((TextView) mainView.findViewById(R.id.upgrade))
				.setOnClickListener(clickText);
		((TextView) mainView.findViewById(R.id.comment))
				.setOnClickListener(clickText);
		((TextView) mainView.findViewById(R.id.collection))
				.setOnClickListener(clickText);
		((TextView) mainView.findViewById(R.id.about))
				.setOnClickListener(clickText);
		((TextView) mainView.findViewById(R.id.guide))
				.setOnClickListener(clickText);
		mLoginTextView.setOnClickListener(clickText);
		// Only the logged-in text is set here; when logged out, the label keeps the text the
		// layout gives it.
		if (Constants.isLogIn) {
			setLoginedText();
		}
	}

	TextView mLoginTextView;
	/**
	 * Sets the login entry to the logout text; showLoginOutBtn handles both states.
	 */
	public void setLoginedText() {
		mLoginTextView.setText(activity.getString(R.string.login_out));
	}

	private View.OnClickListener clickText = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.upgrade:
				// 检测更新
				checkUpgrade();
				break;
			case R.id.blog_set:
				blogSetView();
				break;
			case R.id.comment:
				// 我的评论
				myComment();
				break;
			case R.id.collection:
				// 我的收藏
				myCollection();
				break;
			case R.id.about:
				// 关于公司
				aboutCompany();
				break;
			case R.id.guide:
				// 新手导航
				freshmanGuide();
				break;
			case R.id.login:
				// The login entry doubles as logout, and its action is chosen from
				// Constants.isLogIn at click time.
				if (!Constants.isLogIn) {
					// 注册 登陆
					Intent it = new Intent(activity, LoginActivity.class);
					activity.startActivity(it);
				} else {
					// 注销
					logout();
				}
				break;
			}
		}
	};
	/**
	 * Values passed to activity.goToLogin by blogSetView and myComment respectively, and read back
	 * as request codes by PortalsActivity.onActivityResult.
	 */
	public static final int BLOG_SET = 11;
	public static final int MY_COMMENT = 12;

	// 检测更新
	private void checkUpgrade() {
		// This is 0 when the package lookup fails (see getVersionCode), and it is sent as a
		// decimal string.
		int versionCode = getVersionCode();
		String appId = activity.getString(R.string.appid);
		detactionUpdate("" + versionCode, appId);
	}

	// 我的评论
	private void myComment() {
		// Both conditions matter: a logged-in flag with an empty mobileNumber still goes to login,
		// passing MY_COMMENT as the request code.
		if (!Constants.isLogIn || Constants.mobileNumber.equals("")) {
			// 登录
			activity.goToLogin(MY_COMMENT);
		} else {
			Intent it = new Intent(activity, MyAllCommentActivity.class);
			activity.startActivity(it);
		}
	};

	// 我的收藏
	private void myCollection() {
		Intent it = new Intent(activity, CollectionDetail.class);
		// The channel list from the activity travels as the "mChannelList" extra.
		it.putExtra("mChannelList", activity.getmChannelList());
		activity.startActivity(it);
	};

	// 关于公司
	private void aboutCompany() {
		Intent intent = new Intent(activity, AboutActivity.class);
		activity.startActivity(intent);
	};

	// 新手导航
	private void freshmanGuide() {
		Intent intent = new Intent(activity, GuideActivity.class);
		activity.startActivity(intent);

	};

	private void blogSetView() {
		if (!Constants.isLogIn || Constants.mobileNumber.equals("")) {
			// 登录
			activity.goToLogin(BLOG_SET);
		} else {
			Intent it = new Intent(activity, BlogSetActivity.class);
			activity.startActivity(it);
		}
	}

	// 登出
	private void logout() {
		new AlertDialog.Builder(activity).setMessage("确定要退出登录么？")
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {

					}
				})
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int whichButton) {
						// Clears the stored credentials before activity.logout runs.
						// showLoginOutBtn then sees isLogIn as false and shows the register/login
						// text.
						Constants.isLogIn = false;
						Constants.mobileNumber = "";
						Constants.password = "";
						activity.logout();
						showLoginOutBtn();
					}
				}).show();
	}

	private int getVersionCode() {
		// Stays 0 if the package is not found, because the exception is caught and ignored.
		int i = 0;
		try {
			PackageInfo packageInfo = activity.getPackageManager()
					.getPackageInfo(activity.getPackageName(),
							PackageManager.GET_CONFIGURATIONS);
			i = packageInfo.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
		}
		return i;
	}

	private void detactionUpdate(String versionCode, String appId) {
		// The parse object carries the version code, app id, Constants.companyId and the
		// packageType string.
		AutoUpdateParse mBaseParse = new AutoUpdateParse(versionCode,
				appId, Constants.companyId,
				activity.getString(R.string.packageType));
		AutoUpdateTask task = new AutoUpdateTask(back, mBaseParse, activity,
				true);
		// The progress dialog is shown with the task before execute, and back closes it whatever
		// the result.
		myProgressDialog.showProgressDialog(task);
		String url = activity.getString(R.string.upgradeurl);
		task.execute(url);
	}

	private NetTaskResultInterface back = new NetTaskResultInterface() {
		@Override
		public void netTaskResultInterface(BaseEntity myBaseEntity) {
			// A null or non-AutoUpdate result shows nothing but still reaches closeProgressDialog
			// below.
			if (myBaseEntity != null
					&& myBaseEntity instanceof AutoUpdate) {
				AutoUpdate mUpdate = (AutoUpdate) myBaseEntity;
				String result = mUpdate.getUpdate();
				String description = mUpdate.getDescribe();
				// Only the exact string "yes" offers an update. Any other value shows the server's
				// description, or update_new when that is blank.
				if (result.equals("yes")) {
					handleResult(mUpdate);
				} else {
					if (description != null && description.trim().length() > 0) {
						Toast.makeText(activity, description,
								Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(activity,
								activity.getString(R.string.update_new),
								Toast.LENGTH_SHORT).show();
					}
				}
			}
			myProgressDialog.closeProgressDialog();
		}
	};

	private void handleResult(final AutoUpdate mUpdate) {
		new AlertDialog.Builder(activity)
				.setTitle(R.string.dialogtip)
				.setMessage(mUpdate.getDescribe())
				.setPositiveButton(R.string.nowupdate,
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								// Opens the update URL with ACTION_VIEW, leaving the download to
								// whichever app handles that URI.
								Intent intent = new Intent(Intent.ACTION_VIEW,
										Uri.parse(mUpdate.getUrl()));
								activity.startActivity(intent);
							}
						}).setNegativeButton(R.string.laterupdate, null).show();
	}
	private void showLoginOutBtn() {
		// Reads the current Constants.isLogIn, so calling it after logout sets the reg_login text.
		if (Constants.isLogIn) {
			((TextView) mainView.findViewById(R.id.login)).setText(activity
					.getString(R.string.login_out));
		} else {
			((TextView) mainView.findViewById(R.id.login)).setText(activity
					.getString(R.string.reg_login));
		}
	}
}
