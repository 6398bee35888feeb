/*
 * Runs the app's main screen: a sliding side menu, a content area that shows one section page at a
 * time, an optional ad banner, and a loading overlay. On the first launch a guide screen is shown,
 * and initMain builds the main screen only when the guide is dismissed. A menu tap goes through
 * MenuClickListener, which sets AppState and passes a cached page object to addViewToMainContent,
 * which swaps the page into the content container. Circle and Messages need a login first: the tap
 * starts LoginActivity, and onActivityResult opens the page afterwards. The loading overlay is
 * removed by a timer or by the login broadcast, and its removal loads the news page. AppState,
 * isloaded and the static flags in Constants together decide whether the banner shows for the
 * current page.
 */
package com.zalrorix.portals_package574;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalrorix.customview.MenuView;
import com.zalrorix.customview.MyHorizontalScrollView;
import com.zalrorix.framework.entity.BaseEntity;
import com.zalrorix.framework.net.NetTaskResultInterface;
import com.zalrorix.portals_package574.constants.Constants;
import com.zalrorix.portals_package574.entity.channel.Channel;
import com.zalrorix.portals_package574.entity.channel.ChannelList;
import com.zalrorix.portals_package574.messbase.MessageManager;
import com.zalrorix.portals_package574.messbase.MsgManagerView;
import com.zalrorix.portals_package574.parse.on_line_statistical.OnLineParse;
import com.zalrorix.portals_package574.parse.prod_category.ProductCateEntity;
import com.zalrorix.portals_package574.parse.yellow1_2.YellowCategory;
import com.zalrorix.portals_package574.parse.yellow1_2.YellowPageListEntity;
import com.zalrorix.portals_package574.utils.FileManager;
import com.zalrorix.portals_package574.views.BaseActivity;
import com.zalrorix.portals_package574.views.BaseView;
import com.zalrorix.portals_package574.views.CircleView;
import com.zalrorix.portals_package574.views.CompanyPage;
import com.zalrorix.portals_package574.views.ExhibitionPage;
import com.zalrorix.portals_package574.views.IndustryNews;
import com.zalrorix.portals_package574.views.MessageView;
import com.zalrorix.portals_package574.views.MorePage;
import com.zalrorix.portals_package574.views.MyWebView;
import com.zalrorix.portals_package574.views.Opportunity;
import com.zalrorix.portals_package574.views.ProductPage;
import com.zalrorix.portals_package574.views.SearchPage;
import com.zalrorix.portals_package574.views.guide.GuideView;
import com.zalrorix.portals_package574.views.sonviews.AroundMapActivity;
import com.zalrorix.portals_package574.views.sonviews.BlogSetActivity;
import com.zalrorix.portals_package574.views.sonviews.LoginActivity;
import com.zalrorix.portals_package574.views.sonviews.MyAllCommentActivity;
import com.mobisage.android.IMobiSageAdViewListener;
import com.mobisage.android.MobiSageAdBanner;

import java.io.File;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

public class PortalsActivity extends BaseActivity {
	/**
	 * Both delays are in milliseconds. The short one removes the overlay when autoLogin returns
	 * false. The long one is always scheduled as a fallback. A second removal does nothing,
	 * because removeLoadingView only acts while the overlay is still visible.
	 */
	private final int LODING_TIME_MAX = 5000;
	private final int LODING_TIME_MIN = 200;
	private Timer mTimer;
	private ViewGroup menulayout, contentlayout;
	/**
	 * These values must equal the menu item tags "1" to "10". MenuClickListener maps each tag to a
	 * state, and onActivityResult turns the state back into a tag with setChecked(AppState + "").
	 * Circle and Message also serve as request codes for the login screen.
	 */
	public static final int AppState_News = 1;
	public static final int AppState_YellowPage = 2;
	public static final int AppState_Opportunity = 3;
	private final int AppState_Exhibition = 4;
	private final int AppState_Circle = 5;
	private final int AppState_ProductPage = 6;
	public static final int AppState_OfficialSite = 7;
	private final int AppState_Message = 8;
	private final int AppState_Search = 9;
	private final int AppState_More = 10;
	/**
	 * Holds the section shown in the content area. updateAdVisibility, onPrepareOptionsMenu, the
	 * banner close button and the message count view all read it.
	 */
	private int AppState = AppState_News;

	public LayoutInflater inflater;
	private ImageView btnSlide;// 菜单滑动按钮
	private View appLayout;// main_horz_content 布局
	public MenuView menuView;
	private MyHorizontalScrollView scrollView;// 滚动视图控制
	private LinearLayout banner;
	private Button mMapButton;
	private View adLayout = null;

	private TextView mTitletv;
	private ImageView mLogoiv;
	private View loadingView = null;
	/**
	 * The handler is created with the activity, on the UI thread, so its messages run there.
	 * TimerTask runs on a timer thread, which cannot touch views, so the tasks only post message
	 * 0. That is the only message handled.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == 0) {
				removeLoadingView();
			}
		};
	};

	/**
	 * The stored "first" flag: true when the app has run before.
	 */
	boolean ranBefore = false;
	/**
	 * Name of the preferences file. hasRunBefore and recordRun must both use it, with the key
	 * "first".
	 */
	private String ISFIRSTRUN = "isFristRun";
	/**
	 * True between the banner's show callback and its hide callback. The ad area becomes visible
	 * only while it is true.
	 */
	boolean isloaded = false;

	/**
	 * 判断是否已经运行过
	 * 
	 * @return
	 */
	private boolean hasRunBefore() {
		// Returns false until recordRun() has stored true in the same preferences file.
		return this.getSharedPreferences(ISFIRSTRUN, Context.MODE_PRIVATE)
				.getBoolean("first", false);
	}

	/**
	 * 记录已运行过
	 */
	@SuppressWarnings("deprecation")
	private void recordRun() {
		// commit writes synchronously, so hasRunBefore returns true on the next launch even if the
		// process is killed soon after.
		SharedPreferences mPrefs = this.getSharedPreferences(ISFIRSTRUN,
				Context.MODE_WORLD_WRITEABLE);
		SharedPreferences.Editor editor = mPrefs.edit();
		editor.putBoolean("first", true);
		editor.commit();
	}

	/**
	 * The order matters here. The content view must be set before any findViewById. The login
	 * receiver is registered before autoLogin, so a LOGIN_BROADCAST sent after that point reaches
	 * MyBroadcastReciver. initAd reads views from appLayout, so it runs after appLayout is
	 * inflated.
	 */
	private void initMain() {
		// 设置主activity的布局
		setContentView(R.layout.main_scroll_view);
		CreateCacheFileDir();
		inflater = LayoutInflater.from(this);
		loadingView = findViewById(R.id.loadingview);
		registBroadCast();
		// When autoLogin returns true, the overlay shows its progress bar and waits for the login
		// broadcast, or for the 5000 ms fallback below. When it returns false, the overlay goes
		// after 200 ms.
		if (autoLogin()) {
			loadingView.findViewById(R.id.progressBar1).setVisibility(
					View.VISIBLE);
		} else {
			mTimer = new Timer();
			mTimer.schedule(new TimerTask() {
				public void run() {
					handler.sendEmptyMessage(0);
				}
			}, LODING_TIME_MIN);
		}

		menulayout = (ViewGroup) findViewById(R.id.menulayout);
		View.OnClickListener listener = new MenuClickListener();
		menuView = new MenuView(this, menulayout, listener);
		menuView.initMenu();
		// After this line, getmChannelList returns the menu's own list rather than the empty list
		// the field started with.
		mChannelList = menuView.mChannelList;
		// appLayout is inflated with no parent; initScrollView adds it as the second child of the
		// scroll view. A click listener, even a null one, makes a view clickable, so taps on the
		// content are consumed by this layout.
		appLayout = inflater.inflate(R.layout.main_horz_content, null);
		appLayout.setOnClickListener(null);
		mLogoiv = (ImageView) appLayout.findViewById(R.id.logo);
		mTitletv = (TextView) appLayout.findViewById(R.id.title);
		mMapButton = (Button) appLayout.findViewById(R.id.rbtn_map);
		mMapButton.setOnClickListener(mapModeClick);
		// A non-empty appName replaces the logo with a text title. An empty appName keeps the
		// logo.
		if (!getString(R.string.appName).equals("")) {
			mTitletv.setText(getString(R.string.appName));
			mLogoiv.setVisibility(View.GONE);
		}
		contentlayout = (ViewGroup) appLayout.findViewById(R.id.content);
		ViewGroup titleLayout = (ViewGroup) appLayout
				.findViewById(R.id.layouttitle);
		scrollView = (MyHorizontalScrollView) findViewById(R.id.myScrollView);
		btnSlide = (ImageView) titleLayout.findViewById(R.id.BtnSlide);

		btnSlide.setOnClickListener(new ClickListenerForScrolling(scrollView,
				menulayout, appLayout.findViewById(R.id.floatview)));
		initScrollView(appLayout);
		initConfig();
		btnSlide.performClick();
		getNetOrderVec();
		initDisplayMetrics();
		initAd();
		onLineStatistical();
		// One timer holds both delays, so that onDestroy cancels both.
		if (mTimer == null)
			mTimer = new Timer();
		mTimer.schedule(new TimerTask() {
			public void run() {
				handler.sendEmptyMessage(0);
			}
		}, LODING_TIME_MAX);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This is read before recordRun runs, so it stays false for the whole first launch.
		// onLineStatistical therefore reports "yes" for that launch.
		ranBefore = hasRunBefore();
		if (!ranBefore) {
			final GuideView guideView = new GuideView(
					PortalsActivity.this);
			// recordRun runs as soon as the guide is shown, not when it is dismissed. Leaving
			// during the guide still counts as having run, so the guide is not shown again.
			setContentView(guideView.getView(new View.OnClickListener() {
				public void onClick(View v) {
					guideView.end();
					initMain();
				}
			}));
			recordRun();
		} else {
			initMain();
		}
	}

	/**
	 * 上传统计
	 */
	NetTaskResultInterface onLine_nri = new NetTaskResultInterface() {

		@Override
		public void netTaskResultInterface(BaseEntity myBaseEntity) {
		}
	};

	private void onLineStatistical() {
		// A null line number becomes "". The first-run value is "no" when ranBefore is true and
		// "yes" otherwise. onLine_nri does nothing, so the server's reply is ignored.
		TelephonyManager phoneMgr = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		String mobile_num = (phoneMgr.getLine1Number() == null ? "" : phoneMgr
				.getLine1Number());
		OnLineParse mParse = new OnLineParse(ranBefore ? "no" : "yes",
				mobile_num, android.os.Build.MODEL, android.os.Build.VERSION.RELEASE);
		Constants.netWork(onLine_nri, mParse, null, this);
	}

	/**
	 * 初始化屏幕的宽度和高度
	 * */
	private void initDisplayMetrics() {
		DisplayMetrics dm = new DisplayMetrics();
		// The pixel size is stored in static fields of Constants for other classes to read.
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		Constants.screenWidth = dm.widthPixels;
		Constants.screenHeigth = dm.heightPixels;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The login result counts as success only when Constants.isLogIn is set and a mobile
		// number is stored; resultCode is not checked. On success, the page the user tapped, or
		// the MorePage screen behind BLOG_SET or MY_COMMENT, is opened.
		if (Constants.isLogIn && !Constants.mobileNumber.equals("")) {
			if (requestCode == AppState_Circle) {
				if (changeAppState(AppState_Circle, AppState)) {
					loadCirclePage();
					btnSlide.performClick();
				}
			} else if (requestCode == AppState_Message) {
				if (changeAppState(AppState_Message, AppState)) {
					loadMessagePage();
					btnSlide.performClick();
				}
			} else if (requestCode == MorePage.BLOG_SET) {// 我的博客
				Intent it = new Intent(PortalsActivity.this,
						BlogSetActivity.class);
				this.startActivity(it);
			} else if (requestCode == MorePage.MY_COMMENT) {// 我的全部评论
				Intent it = new Intent(PortalsActivity.this,
						MyAllCommentActivity.class);
				this.startActivity(it);
			}
		} else {
			// A failed or cancelled login did not change AppState, so the menu highlight is moved
			// back to the section still on screen.
			menuView.setChecked(AppState + "");
			// The menu tap hid the map button, so the yellow pages get it back.
			if (AppState == AppState_YellowPage
					&& getString(R.string.merber_version).equals("member_18000")) {
				mMapButton.setVisibility(View.VISIBLE);
			}
		}
		// AppState may have changed above, so the banner is re-evaluated for the new page.
		updateAdVisibility();
	}

	private void getNetOrderVec() {
		// Each entry is split as "id,name", and a Channel is built only when the numeric id is
		// below 5. For example, "3,Opportunity" is kept and "7,Site" is skipped. An id that is not
		// numeric throws NumberFormatException.
		String menuStr[] = getResources().getStringArray(R.array.menu_str);
		Vector<Channel> vec = new Vector<Channel>();
		for (int i = 0; i < menuStr.length; i++) {
			String menuStrings[] = menuStr[i].split(",");
			if (Integer.valueOf(menuStrings[0]) < 5) {
				Channel mChannel = new Channel();
				mChannel.setSectionId(menuStrings[0]);
				mChannel.setSectionName(menuStrings[1]);
				vec.add(mChannel);
			}
		}
	}

	public ChannelList getmChannelList() {
		return mChannelList;
	}

	private ChannelList mChannelList = new ChannelList();

	/**
	 * 初始化广告条
	 */
	private void initAd() {
		// Each section's ad flag is true only when its resource string is exactly "show". Below
		// ECLAIR_MR1, no banner is created and the area is made invisible. Otherwise a banner is
		// built only if at least one flag is true.
		adLayout = appLayout.findViewById(R.id.bannerlayout);
		Constants.isShowAD_News = (getString(R.string.ad_lable1).equals("show"));
		Constants.isShowAD_Yellowpage = (getString(R.string.ad_lable2)
				.equals("show"));
		Constants.isShowAD_Opportunity = (getString(R.string.ad_lable3)
				.equals("show"));
		Constants.isShowAD_EXHIBITION = (getString(R.string.ad_lable4)
				.equals("show"));
		Constants.isShowAD_Circle = (getString(R.string.ad_lable5)
				.equals("show"));
		Constants.isShowAD_PRODUCT = (getString(R.string.ad_lable6)
				.equals("show"));
		Constants.isShowAD_OfficialSite = (getString(R.string.ad_lable7)
				.equals("show"));// 官网
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES
				.ECLAIR_MR1) {
			if (Constants.isShowAD_Circle || Constants.isShowAD_EXHIBITION
					|| Constants.isShowAD_News
					|| Constants.isShowAD_Opportunity
					|| Constants.isShowAD_Circle
					|| Constants.isShowAD_PRODUCT
					|| Constants.isShowAD_OfficialSite
					|| Constants.isShowAD_Yellowpage) {
				banner = (LinearLayout) appLayout.findViewById(R.id.banner);
				Button mclose = (Button) appLayout.findViewById(R.id.bannerclose);
				mclose.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Closing the banner clears only the current page's flag. The flags are
						// static in Constants, so that page stays without an ad while the process
						// lives, and other pages keep theirs. For the official site, the web
						// page's own ad label is closed too.
						adLayout.setVisibility(View.GONE);
						switch (AppState) {
						case AppState_News:
							Constants.isShowAD_News = false;
							break;
						case AppState_YellowPage:
							Constants.isShowAD_Yellowpage = false;
							break;
						case AppState_Opportunity:
							Constants.isShowAD_Opportunity = false;
							break;
						case AppState_Exhibition:
							Constants.isShowAD_EXHIBITION = false;
							break;
						case AppState_Circle:
							Constants.isShowAD_Circle = false;
							break;
						case AppState_ProductPage:
							Constants.isShowAD_PRODUCT = false;
							break;
						case AppState_OfficialSite:
							Constants.isShowAD_OfficialSite = false;
							if (mWebViewPage != null) {
								mWebViewPage.closeAdLable();
							}
							break;
						default:
							break;
						}
					}
				});
				advertiseBanner();
				updateAdVisibility();
			}
		} else {
			adLayout.setVisibility(View.INVISIBLE);
		}
	}

	private void updateAdVisibility() {
		if (adLayout != null) {
			boolean isShow = false;
			// States 8, 9 and 10 (Messages, Search and More) have no case, so isShow stays false
			// and the area is hidden. For example, with AppState 9 the result is GONE, whatever
			// the banner state.
			switch (AppState) {
			case AppState_News:
				isShow = Constants.isShowAD_News;
				break;
			case AppState_YellowPage:
				isShow = Constants.isShowAD_Yellowpage;
				break;
			case AppState_Opportunity:
				isShow = Constants.isShowAD_Opportunity;
				break;
			case AppState_Exhibition:
				isShow = Constants.isShowAD_EXHIBITION;
				break;
			case AppState_Circle:
				isShow = Constants.isShowAD_Circle;
				break;
			case AppState_ProductPage:
				isShow = Constants.isShowAD_PRODUCT;
				break;
			case AppState_OfficialSite:
				isShow = Constants.isShowAD_OfficialSite;
				break;
			default:
				break;
			}
			adLayout.setVisibility((isShow && isloaded) ? View.VISIBLE
					: View.GONE);
		}
	}

	protected void onResume() {
		super.onResume();
		System.out.println("onResume()onResume()onResume()");
		// msgManager is null-checked, and each resume installs a fresh count view built from
		// MessageManager.messages.size(). The override replaces the count it is given with the
		// list size after a reload, so the badge matches what the page shows.
		if (msgManager != null) {
			System.out
					.println("onResume()msgManagermsgManagermsgManagermsgManager");
			int num = MessageManager.messages.size();
			MsgManagerView msgManagerView = new MsgManagerView(
					MenuView.Menu_MsgView, num) {
				// New messages that come while the Messages page is shown are listed on it.
				public void setNum(int num) {
					if (num > 0 && AppState == AppState_Message && mMessagePage != null) {
						loadMessagePage();
						num = MessageManager.messages.size();
					}
					super.setNum(num);
				}
			};
			msgManager.setMsgManagerView(msgManagerView);
		}
	}

	/**
	 * 初始化配置信息
	 */
	private void initConfig() {

		// info_id and infoAddress are both read from the same infoaddress resource.
		Constants.companyId = getString(R.string.companyid);
		Constants.app_id = getString(R.string.appid);
		Constants.info_id = getString(R.string.infoaddress);
		Constants.infoAddress = getString(R.string.infoaddress);
		Constants.shareUrl = getString(R.string.soft_download_ur);
	}

	/**
	 * 载入行业资讯视图
	 */
	private IndustryNews mViewNews;
	com.zalrorix.portals_package574.entity.industrynews.IndustryNews mNewsAll = null;

	public void loadIndustryNewsView(
			final com.zalrorix.portals_package574.entity.industrynews.IndustryNews parem) {
		// The entity passed on the first call, when the page object is created, is kept in
		// mNewsAll. A later null argument reuses it. For example, loading with X first and then
		// with null shows X both times. A later non-null entity is shown but does not replace
		// mNewsAll.
		if (mViewNews == null) {
			mViewNews = new IndustryNews(this);
			mNewsAll = parem;
		}
		if (parem == null && mNewsAll != null) {
			addViewToMainContent(mViewNews.loadView(mNewsAll));
		} else {
			addViewToMainContent(mViewNews.loadView(parem));
		}
	}

	/**
	 * 显示企业列表
	 */
	private YellowPageListEntity companyEntity;

	public void showCompanyView() {
		// Shows the entity last given to loadCompanyPage again. Before any such call it does
		// nothing.
		if (companyEntity != null) {
			loadCompanyPage(companyEntity);
		}
	}

	/**
	 * 填充或刷新机会列表
	 */
	private Opportunity mOpportunity;

	private void loadOpportunityView(
			final com.zalrorix.portals_package574.entity.opportunity.Opportunity opp) {
		if (mOpportunity == null) {
			mOpportunity = new Opportunity(this);
		}
		addViewToMainContent(mOpportunity.loadView(opp));
	}

	/**
	 * 企业黄页列表
	 */
	public static List<YellowCategory> ycList;
	private CompanyPage mYellowPage;

	private void loadCompanyPage(final YellowPageListEntity entity) {
		// The entity is stored before loading, so showCompanyView can show it again later.
		companyEntity = entity;
		if (mYellowPage == null) {
			mYellowPage = new CompanyPage(this);
		}
		addViewToMainContent(mYellowPage.loadView(entity));
	}

	/**
	 * 商品分类列表
	 */
	private ProductPage mProductPage;

	private void loadProdCateListPage(final ProductCateEntity entity) {
		if (mProductPage == null) {
			mProductPage = new ProductPage(this);
		}
		addViewToMainContent(mProductPage.loadView(entity));
	}

	/**
	 * 圈子视图
	 */
	private CircleView mCirclePage;

	private void loadCirclePage() {
		if (mCirclePage == null) {
			mCirclePage = new CircleView(this);
		}
		addViewToMainContent(mCirclePage.loadView());
	}

	/**
	 * 展会主界面
	 */
	private ExhibitionPage mExhibitionPage;

	private void loadExhibitionView(final YellowPageListEntity entity) {
		if (mExhibitionPage == null) {
			mExhibitionPage = new ExhibitionPage(this);
		}
		addViewToMainContent(mExhibitionPage.loadView(entity));
	}

	/**
	 * 内置网页视图
	 */
	private MyWebView mWebViewPage;

	private void loadWebView(String url) {
		if (mWebViewPage == null) {
			mWebViewPage = new MyWebView(this);
		}
		addViewToMainContent(mWebViewPage.loadView(url));
	}

	/**
	 * 更多视图
	 */
	private MorePage mMorePage;

	private void loadMorePage() {
		if (mMorePage == null) {
			mMorePage = new MorePage(this);
		}
		addViewToMainContent(mMorePage.loadView());
	}

	/**
	 * 搜索视图
	 */
	private SearchPage mSearchPage;

	private void loadSearchPage() {
		if (mSearchPage == null) {
			mSearchPage = new SearchPage(this);
		}
		addViewToMainContent(mSearchPage.loadView());
	}

	/**
	 * 消息视图
	 */
	private MessageView mMessagePage;

	private void loadMessagePage() {
		if (mMessagePage == null) {
			mMessagePage = new MessageView(this);
		}
		addViewToMainContent(mMessagePage.loadView());
	}

	/**
	 * The page now in the container. leaveView is called on it before it is replaced.
	 */
	private BaseView oldBaseView = null;

	/**
	 * Menu taps pass cached page objects here directly, which reuses their existing mainView
	 * without loading again. When the new page or its mainView is null, the old page has already
	 * been left and removed, so the container stays empty and only the error toast appears.
	 */
	public void addViewToMainContent(BaseView newBaseView) {
		if (oldBaseView != null) {
			oldBaseView.leaveView();
		}
		if (contentlayout.getChildCount() > 0) {
			contentlayout.removeAllViews();
		}
		if (newBaseView != null && newBaseView.mainView != null) {
			contentlayout.addView(newBaseView.mainView);
			oldBaseView = newBaseView;
		} else {
			Toast.makeText(PortalsActivity.this, getResources()
					.getString(R.string.loaderror), 5000).show();
		}
	}
	/**
	 * Built in advertiseBanner and cleared in onDestroy.
	 */
	private MobiSageAdBanner adv;
	/**
	 * Only the show and hide callbacks have any effect: they set isloaded and re-evaluate
	 * visibility. Errors, clicks and updates are ignored.
	 */
	private class NoBannerListener implements IMobiSageAdViewListener {

		/**
		 * 广告报错回调函数
		 */
		public void onMobiSageAdViewError(Object view) {
		}

		/**
		 * 广告点击回调函数
		 */
		public void onMobiSageAdViewClick(Object view) {
		}

		/**
		 * 广告更新回调函数
		 */
		public void onMobiSageAdViewUpdate(Object view) {
		}

		/**
		 * banner展示回调函数
		 */
		public void onMobiSageAdViewShow(Object arg0) {
			// Show and hide callbacks set isloaded, which updateAdVisibility needs before it makes
			// the banner visible.
			isloaded = true;
			updateAdVisibility();
		}

		/**
		 * banner隐藏回调函数
		 */
		public void onMobiSageAdViewHide(Object view) {
			isloaded = false;
			updateAdVisibility();
		}
	}
	/**
	 * Called from the login broadcast. It refreshes the login text only if the More page has been
	 * built.
	 */
	private void LoginSuccess() {
		if (mMorePage != null) {
			mMorePage.setLoginedText();
		}
	}

	class MenuClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// The map button is hidden on every menu tap and shown again for section "2" in the
			// "member_18000" version, or by onActivityResult when a sign-in is cancelled.
			if (mMapButton != null && mMapButton.getVisibility() == View.VISIBLE) {
				mMapButton.setVisibility(View.GONE);
			}
			// The tag is compared as a string, and a view with no tag gives "", which matches no
			// branch. Sections 1 to 4, 6 and 7 reuse their cached page object when it exists.
			// Sections 5, 8, 9 and 10 build a new view on every tap.
			String tag = "";
			if (v.getTag() != null)
				tag = v.getTag().toString();
			if (tag.equals("1")) {
				if (changeAppState(AppState_News, AppState)) {
					btnSlide.performClick();
					if (mViewNews != null)
						addViewToMainContent(mViewNews);
					else
						loadIndustryNewsView(null);
				}
			} else if (tag.equals("2")) {
				if (mMapButton != null
						&& getString(R.string.merber_version).equals(
								"member_18000")) {
					mMapButton.setVisibility(View.VISIBLE);
				}
				if (changeAppState(AppState_YellowPage, AppState)) {
					btnSlide.performClick();
					if (mYellowPage != null)
						addViewToMainContent(mYellowPage);
					else
						loadCompanyPage(null);
				}
			} else if (tag.equals("3")) {
				if (changeAppState(AppState_Opportunity, AppState)) {
					btnSlide.performClick();
					if (mOpportunity != null)
						addViewToMainContent(mOpportunity);
					else
						loadOpportunityView(null);
				}
			} else if (tag.equals("4")) {
				if (changeAppState(AppState_Exhibition, AppState)) {
					btnSlide.performClick();
					if (mExhibitionPage != null)
						addViewToMainContent(mExhibitionPage);
					else
						loadExhibitionView(null);
				}
			} else if (tag.equals("5")) {
				// Without a login, AppState is left unchanged, and the request code tells
				// onActivityResult which page to open once the login is done.
				if (Constants.isLogIn) {
					if (changeAppState(AppState_Circle, AppState)) {
						loadCirclePage();
						btnSlide.performClick();
					}
				} else {
					Intent it = new Intent(PortalsActivity.this,
							LoginActivity.class);
					startActivityForResult(it, AppState_Circle);
				}
			} else if (tag.equals("6")) {
				if (changeAppState(AppState_ProductPage, AppState)) {
					btnSlide.performClick();
					if (mProductPage != null)
						addViewToMainContent(mProductPage);
					else
						loadProdCateListPage(null);
				}
			} else if (tag.equals("7")) {
				if (changeAppState(AppState_OfficialSite, AppState)) {
					if (mWebViewPage != null) {
						addViewToMainContent(mWebViewPage);
					} else {
						// The official site URL is loaded only on the first visit. Later taps show
						// the cached web page as it was left.
						loadWebView(Constants.official_website);
					}
					btnSlide.performClick();
				}
			} else if (tag.equals("10")) {
				if (changeAppState(AppState_More, AppState)) {
					loadMorePage();
					btnSlide.performClick();
				}
			} else if (tag.equals("9")) {
				if (changeAppState(AppState_Search, AppState)) {
					loadSearchPage();
					btnSlide.performClick();
				}
			} else if (tag.equals("8")) {
				if (Constants.isLogIn) {
				if (changeAppState(AppState_Message, AppState)) {
					loadMessagePage();
					btnSlide.performClick();
				} } else {
					Intent it = new Intent(PortalsActivity.this,
							LoginActivity.class);
					startActivityForResult(it, AppState_Message);
				}
			}
			// This runs after every tap, including taps that only started the login screen.
			updateAdVisibility();
		}
	}

	/**
	 * Registered in registBroadCast and unregistered in onDestroy.
	 */
	private BroadcastReceiver loginReceiver;

	/**
	 * 用于接受登录成功后接受消息的
	 */
	private class MyBroadcastReciver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// A login success refreshes the More page and removes the loading overlay. If the
			// overlay is still up, that also loads the news page.
			if (intent.getAction().equals(LOGIN_BROADCAST)) {
				LoginSuccess();
				removeLoadingView();
			}
		}

	}

	/**
	 * 注册接受登录成功信息
	 */
	private void registBroadCast() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(LOGIN_BROADCAST);
		loginReceiver = new MyBroadcastReciver();
		this.registerReceiver(loginReceiver, intentFilter);
	}

	/**
	 * oldState is not used and the result is always true, so every branch guarded by this call
	 * runs, even when the current section is tapped again.
	 */
	private boolean changeAppState(int newState, int oldState) {

		AppState = newState;
		return true;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The news page timer, the loading timer and the login receiver are stopped so they do not
		// run after the activity is gone.
		if (mViewNews != null) {
			mViewNews.cancelTimer();
		}
		if (mTimer != null) {
			mTimer.cancel();
		}
		if (loginReceiver != null) {
			unregisterReceiver(loginReceiver);
		}
		ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		am.restartPackage(getPackageName());
		// The banner's child views are removed when the activity is destroyed.
		if (adv != null) {
			adv.destroyDrawingCache();
			adv.clearDisappearingChildren();
			adv.removeAllViews();
		}
	}

	/**
	 * The options menu belongs to the Messages page and shows only while it is the current page.
	 */
	@Override
	public boolean onPrepareOptionsMenu(android.view.Menu menu) {
		// The menu is cleared on every call, so items from the Messages page do not remain after
		// leaving it. Returning false keeps the menu from showing on other pages.
		menu.clear();
		if (AppState == AppState_Message && mMessagePage != null) {
			return mMessagePage.onCreateOptionsMenu(menu);
		}
		return false;
	}

	@Override
	public boolean onOptionsItemSelected(android.view.MenuItem item) {
		if (AppState == AppState_Message && mMessagePage != null) {
			return mMessagePage.onOptionsItemSelected(item);
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent pEvent) {
		// Back is acted on at ACTION_DOWN. When the content is showing (menuOut false), Back opens
		// the menu; when the menu is open, Back asks to exit. Every Back event, down or up,
		// returns true without calling super. The Menu key toggles the menu and is still passed to
		// super. While the first-run guide is showing, btnSlide is null, so any key event opens
		// the exit dialog.
		boolean ret = true;
		if (btnSlide != null) {
			if (pEvent.getAction() == KeyEvent.ACTION_DOWN
					&& pEvent.getKeyCode() == KeyEvent.KEYCODE_BACK) {
				if (ClickListenerForScrolling.menuOut == false) {
					btnSlide.performClick();
				} else {
					exitApp();
				}
			} else {
				if (pEvent.getAction() == KeyEvent.ACTION_DOWN
						&& pEvent.getKeyCode() == KeyEvent.KEYCODE_MENU) {
					btnSlide.performClick();
				}
				ret = super.dispatchKeyEvent(pEvent);
			}
		} else {
			exitApp();
		}
		return ret;
	}

	public void exitApp() {
		showDialog(DIALOG_EXITAPP_MESSAGE);
	}

	/**
	 * Id for showDialog. The Activity calls onCreateDialog once per id and shows the same dialog
	 * again on later calls.
	 */
	public final int DIALOG_EXITAPP_MESSAGE = -1;

	/**
	 * Dialog 窗口
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		// The only id handled is the exit dialog; any other id returns null. OK kills this process
		// at once, and Cancel only dismisses the dialog.
		Dialog dialog = null;
		switch (id) {
		case DIALOG_EXITAPP_MESSAGE: {
			String text = getResources().getString(R.string.exitapp)
					+ getResources().getString(R.string.app_name) + "?";
			dialog = new AlertDialog.Builder(this)
					.setIcon(R.drawable.alert_dialog_icon).setTitle(text)
					.setPositiveButton(R.string.ok,
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int whichButton) {
									android.os.Process
											.killProcess(android.os.Process
													.myPid());
								}

							})
					.setNegativeButton(R.string.cancel,
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int whichButton) {
								}
							}).create();
		}
			break;
		}
		return dialog;
	}

	private void CreateCacheFileDir() {
		// 本地缓存的路径
		FileManager yellow = new FileManager(getString(R.string.portalphoto)
				+ File.separator + getString(R.string.yellowphoto));
		if (!FileManager.isExistDir(getString(R.string.portalphoto)
				+ File.separator + getString(R.string.yellowphoto))) {
			yellow.createDir(getString(R.string.portalphoto) + File.separator
					+ getString(R.string.yellowphoto));
		}
		yellow.deleteAllFile();
		FileManager fm_industry = new FileManager("portals_package574/fm_industrynews");
		if (!FileManager.isExistDir("portals_package574/fm_industrynews")) {
			fm_industry.createDir("portals_package574/fm_industrynews");
		}
		FileManager fileManager = new FileManager("portals_package574/enterprise");
		if (!FileManager.isExistDir("portals_package574/enterprise")) {
			fileManager.createDir("portals_package574/enterprise");
		}
		new FileManager("portals_package574/mh_product");
		if (!FileManager.isExistDir("portals_package574/mh_product")) {
			fileManager.createDir("portals_package574/mh_product");
		}
		new FileManager(getString(R.string.portalphoto)
				+ File.separator + getString(R.string.messagebig));
		if (!FileManager.isExistDir(getString(R.string.portalphoto)
				+ File.separator + getString(R.string.messagebig))) {
			fileManager.createDir(getString(R.string.portalphoto)
					+ File.separator + getString(R.string.messagebig));
		}
		new FileManager(getString(R.string.portalphoto)
				+ File.separator + getString(R.string.messagesmall));
		if (!FileManager.isExistDir(getString(R.string.portalphoto)
				+ File.separator + getString(R.string.messagesmall))) {
			fileManager.createDir(getString(R.string.portalphoto)
					+ File.separator + getString(R.string.messagesmall));
		}
	}

	/**
	 * Supplies child sizes to the scroll view. The first child, the transparent spacer, is
	 * narrowed by the slide button's width plus 20 px, so that much of the content stays in view
	 * while the menu is open. For example, with a width of 480 and a 60 px button, the spacer is
	 * 400 wide and 80 px of content still shows.
	 */
	static class SizeCallbackForMenu implements MyHorizontalScrollView.SizeCallback {
		int btnWidth;
		View btnSlide;

		public SizeCallbackForMenu(View btnSlide) {
			super();
			this.btnSlide = btnSlide;
		}

		public void onGlobalLayout() {
			// btnWidth is 0 until the first layout pass, so sizes asked for before then do not
			// narrow the spacer.
			btnWidth = btnSlide.getMeasuredWidth() + 20;
		}

		public void getViewSize(int idx, int w, int h, int[] dims) {
			dims[0] = w;
			dims[1] = h;
			if (idx == 0) {
				dims[0] = w - btnWidth;
			}
		}
	}

	public void advertiseBanner() {
		// banner must already be set by initAd before this runs. The listener drives isloaded, and
		// the banner becomes visible only after its show callback.
		adv = new MobiSageAdBanner(PortalsActivity.this,
				getString(R.string.mobisage_publishID), null, null);
		adv.setMobiSageAdViewListener(new NoBannerListener());// 设置异步监听器
		adv.setAdRefreshInterval(1);
		adv.setAnimeType(67);
		banner.addView(adv);
	}

	static class ClickListenerForScrolling implements View.OnClickListener {
		/**
		 * menuOut is static, so dispatchKeyEvent can read it, and it keeps its value across
		 * instances in the same process. True means the scroll view is at x = 0, where the menu
		 * shows through the transparent spacer.
		 */
		public static boolean menuOut = false;
		HorizontalScrollView scrollView;
		View menu, floatView;

		public ClickListenerForScrolling(HorizontalScrollView scrollView,
				View menu, View v) {
			super();
			this.scrollView = scrollView;
			this.menu = menu;
			floatView = v;
		}

		public void onClick(View v) {
			// The menu width is measured on each click, so a change in layout width is picked up
			// by the next toggle.
			int menuWidth = menu.getMeasuredWidth();
			menu.setVisibility(View.VISIBLE);
			if (!menuOut) {
				scrollView.smoothScrollTo(0, 0);
				floatView.setVisibility(View.VISIBLE);
			} else {
				scrollView.smoothScrollTo(menuWidth, 0);
				floatView.setVisibility(View.INVISIBLE);
			}
			menuOut = !menuOut;
		}
	}

	private void initScrollView(View v) {

		View s = inflater.inflate(R.layout.transparent, null);
		s.setBackgroundResource(android.R.color.transparent);
		// The spacer must come first and the content second. Index 1 makes the content the view
		// the scroll view starts on.
		View[] children = new View[] { s, v };
		int scrollToViewIdx = 1;
		scrollView.initViews(children, scrollToViewIdx,
				new SizeCallbackForMenu(btnSlide));
		btnSlide.performClick();
	}

	private void removeLoadingView() {
		// Only the first call has any effect: later calls from the second timer or the login
		// broadcast see the overlay already GONE. It selects the news menu item and loads the news
		// page without changing AppState.
		if (loadingView.getVisibility() != View.GONE) {
			loadingView.startAnimation(AnimationUtils.loadAnimation(
					PortalsActivity.this, R.anim.loading));
			loadingView.setVisibility(View.GONE);
			MenuView.Menu_News.setChecked(true);
			loadIndustryNewsView(null);
		}
	}

	/**
	 *查看地图模式的点击事件
	 */
	private View.OnClickListener mapModeClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent intent = new Intent(PortalsActivity.this,
					AroundMapActivity.class);
			// The yellow page categories reach AroundMapActivity through the static ycList, set
			// just before the activity starts. mYellowPage is used without a null check.
			ycList = mYellowPage.getYcList();// 将分类浏览的数据传到地图页面中
			PortalsActivity.this.startActivity(intent);
		}
	};

}
