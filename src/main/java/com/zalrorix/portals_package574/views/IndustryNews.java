/*
 * News page. loadView shows a given news entity or requests the news, and showNews fills the list
 * and starts rotating the headline through the titles. A Timer thread fires every HEADLINE_PERIOD
 * ms and posts each change to the headline view. The timer and headIndex are shared state.
 * leaveView is not overridden, so the rotation runs until cancelTimer is called or showNews
 * replaces it.
 */
package com.zalrorix.portals_package574.views;

import android.view.View;
import android.widget.TextView;

import com.zalrorix.framework.entity.BaseEntity;
import com.zalrorix.framework.net.NetTaskResultInterface;
import com.zalrorix.portals_package574.PortalsActivity;
import com.zalrorix.portals_package574.R;
import com.zalrorix.portals_package574.constants.Constants;
import com.zalrorix.portals_package574.parse.industrynews.IndustryNewsParse;
import com.zalrorix.portals_package574.utils.Utils;

import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 行业资讯页：资讯列表，顶部头条每隔几秒换成下一条的标题
 */
public class IndustryNews extends BaseView {
	/**
	 * 头条轮换的间隔（毫秒）
	 */
	public static final int HEADLINE_PERIOD = 3000;
	private PortalsActivity activity;
	private TextView headline;
	private Timer mTimer;
	private int headIndex = 0;

	private NetTaskResultInterface back = new NetTaskResultInterface() {
		@Override
		public void netTaskResultInterface(BaseEntity myBaseEntity) {
			// The entity class has the same simple name as this view, so it is written with its
			// full name.
			if (myBaseEntity instanceof com.zalrorix.portals_package574.entity.industrynews.IndustryNews) {
				showNews((com.zalrorix.portals_package574.entity.industrynews.IndustryNews) myBaseEntity);
			} else {
				Utils.showList(activity, mainView, null, null,
						activity.getString(R.string.neterror));
			}
		}
	};

	public IndustryNews(PortalsActivity activity) {
		this.activity = activity;
		mainView = activity.getLayoutInflater().inflate(R.layout.news, null);
		headline = (TextView) mainView.findViewById(R.id.main_title);
	}

	/**
	 * 给了实体就直接显示，否则向服务器请求全部资讯
	 */
	public BaseView loadView(
			com.zalrorix.portals_package574.entity.industrynews.IndustryNews entity) {
		if (entity != null) {
			showNews(entity);
		} else {
			// Constants.companyId and the literal arguments are passed as given; the reply arrives
			// later in back.
			IndustryNewsParse parse = new IndustryNewsParse(
					Constants.companyId, "1", "20", "", "", "", "", "");
			Constants.netWork(back, parse, activity.getString(R.string.mainurl3),
					activity);
		}
		return this;
	}

	private void showNews(
			com.zalrorix.portals_package574.entity.industrynews.IndustryNews entity) {
		final List<HashMap<String, String>> list = entity.getNewsList();
		Utils.showList(activity, mainView, list, new String[] { "title",
				"content" }, activity.getString(R.string.nodata));
		// Stops any earlier rotation first, so reloading does not leave two timers writing the
		// headline.
		cancelTimer();
		// An empty list hides the headline and starts no timer, which also keeps the modulo below
		// from dividing by zero.
		if (list.size() == 0) {
			headline.setVisibility(View.GONE);
			return;
		}
		headline.setVisibility(View.VISIBLE);
		// Each new list restarts the rotation from its first title.
		headIndex = 0;
		headline.setText(list.get(0).get("title"));
		mTimer = new Timer();
		// The first change comes after one period and then every period: with 3 titles the
		// headline shows title 0, then 1 at 3 s, 2 at 6 s and 0 again at 9 s.
		mTimer.schedule(new TimerTask() {
			public void run() {
				// TimerTask runs on the timer's own thread, so the text is set through post on the
				// UI thread.
				headline.post(new Runnable() {
					public void run() {
						// headIndex changes only inside the posted runnable, so only the UI thread
						// updates it.
						headIndex = (headIndex + 1) % list.size();
						headline.setText(list.get(headIndex).get("title"));
					}
				});
			}
		}, HEADLINE_PERIOD, HEADLINE_PERIOD);
	}

	/**
	 * 停止头条轮换
	 */
	public void cancelTimer() {
		if (mTimer != null) {
			// A cancelled Timer cannot be scheduled again, so the field is cleared and showNews
			// creates a new one.
			mTimer.cancel();
			mTimer = null;
		}
	}
}
