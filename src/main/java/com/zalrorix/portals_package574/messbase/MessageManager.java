/*
 * Polls the server for the logged-in user's messages. start schedules a Timer that posts fetch to
 * the main thread every PERIOD milliseconds. fetch sends a MessageParse request only while
 * Constants.isLogIn is true. back stores each returned message through DatabaseManager, adds only
 * rows the database accepts as new to the static messages vector, and then sets the menu badge to
 * that count. stop needs start to have run first, since timer is created there.
 */
package com.zalrorix.portals_package574.messbase;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.zalrorix.customview.MenuView;
import com.zalrorix.framework.entity.BaseEntity;
import com.zalrorix.framework.net.NetTaskResultInterface;
import com.zalrorix.portals_package574.R;
import com.zalrorix.portals_package574.constants.Constants;
import com.zalrorix.portals_package574.messbase.message.DatabaseManager;
import com.zalrorix.portals_package574.messbase.message.contact.MessageInfo;
import com.zalrorix.portals_package574.parse.message.MessageParse;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

/**
 * 登录后定时向服务器取当前用户的消息，新消息存入本地库并加入messages
 */
public class MessageManager {
	/**
	 * 取消息的间隔（毫秒）
	 */
	public static final int PERIOD = 20000;
	/**
	 * 尚未在消息页看过的新消息
	 */
	public static Vector<MessageInfo> messages = new Vector<MessageInfo>();
	private Context context;
	private Timer timer;
	private MsgManagerView msgManagerView;
	/**
	 * Bound to the main looper so each request is created and executed on the UI thread, as
	 * AsyncTask expects.
	 */
	private Handler handler = new Handler(Looper.getMainLooper());

	private NetTaskResultInterface back = new NetTaskResultInterface() {
		@Override
		public void netTaskResultInterface(BaseEntity myBaseEntity) {
			if (myBaseEntity instanceof MessageParse.MessageList) {
				DatabaseManager db = new DatabaseManager(context);
				for (HashMap<String, String> item : ((MessageParse.MessageList) myBaseEntity).list) {
					MessageInfo info = new MessageInfo();
					info.setMsgId(item.get("id"));
					info.setContent(item.get("content"));
					info.setDatetime(item.get("datetime"));
					info.setImgUrl(item.get("img_url"));
					// insert returns false for a msg_id already stored, so a message the server
					// returns on every poll is counted once.
					if (db.insert(info)) {
						messages.add(info);
					}
				}
				db.close();
			}
			// When no view has been set, one is created on first use, bound to
			// MenuView.Menu_MsgView with a count of 0.
			if (msgManagerView == null) {
				msgManagerView = new MsgManagerView(MenuView.Menu_MsgView, 0);
			}
			// This runs after every reply, including a failed one, so the badge shows the current
			// size of messages.
			msgManagerView.setNum(messages.size());
		}
	};

	private Runnable fetch = new Runnable() {
		public void run() {
			// The flag is checked on each run, so the timer keeps going while logged out and
			// simply skips the request.
			if (Constants.isLogIn) {
				Constants.netWork(back,
						new MessageParse(Constants.mobileNumber),
						context.getString(R.string.mainurl3), context);
			}
		}
	};

	public MessageManager(Context context) {
		this.context = context;
	}

	public void start() {
		timer = new Timer();
		// With a delay of 0, the first fetch is queued at once and then one follows every 20
		// seconds.
		timer.schedule(new TimerTask() {
			public void run() {
				handler.post(fetch);
			}
		}, 0, PERIOD);
	}

	public void stop() {
		// cancel stops later runs; a fetch already posted to the handler still runs.
		timer.cancel();
	}

	public void setMsgManagerView(MsgManagerView msgManagerView) {
		this.msgManagerView = msgManagerView;
	}
}
