/*
 * Holds process-wide mutable state shared by activities and network code: per-section banner
 * flags, site and screen values, ids and the login session. It also offers netWork, which starts a
 * NetTask.
 */
package com.zalrorix.portals_package574.constants;

import android.content.Context;

import com.zalrorix.framework.net.NetTask;
import com.zalrorix.framework.net.NetTaskResultInterface;
import com.zalrorix.framework.parser.AbstractBaseParser;

/**
 * 全局配置与状态
 */
public class Constants {
	// 各栏目是否显示广告条，由PortalsActivity.initAd按ad_lable设置
	public static boolean isShowAD_News = false;
	public static boolean isShowAD_Yellowpage = false;
	public static boolean isShowAD_Opportunity = false;
	public static boolean isShowAD_EXHIBITION = false;
	public static boolean isShowAD_Circle = false;
	public static boolean isShowAD_PRODUCT = false;
	public static boolean isShowAD_OfficialSite = false;

	public static String official_website = "";
	/**
	 * Both stay 0 until some code assigns them.
	 */
	public static int screenWidth = 0;
	public static int screenHeigth = 0;

	/**
	 * BlogListParse, LoginParse and MessageParse put companyId into their request bodies.
	 */
	public static String companyId = "";
	public static String app_id = "";
	public static String info_id = "";
	public static String infoAddress = "";
	public static String shareUrl = "";

	// 登录状态
	public static boolean isLogIn = false;
	/**
	 * mobileNumber also picks which message rows DatabaseManager reads and deletes, and it is
	 * stamped on each inserted row.
	 */
	public static String mobileNumber = "";
	public static String password = "";
	// 消息页打开过后为true
	public static boolean isReadMsg = false;

	/**
	 * 发出请求；url为null时发往infoAddress
	 */
	public static NetTask netWork(NetTaskResultInterface ntri,
			AbstractBaseParser parse, String url, Context context) {
		NetTask task = new NetTask(ntri, parse, context);
		// execute starts the request in the background right away; the returned task can be
		// cancelled or handed to MyProgressDialog.
		task.execute(url == null ? infoAddress : url);
		return task;
	}
}
