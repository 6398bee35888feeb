/*
 * Shows stored messages in a list backed by msgInfoList, which loadView reads from DatabaseManager
 * before InitView attaches ListViewAdapter and the click handlers. Each row's picture comes from
 * the in-memory imgCache of soft references, else from a file in fileManager's directory loaded in
 * the background, else from a download through MultiNetConnection. Both loaders put the bitmap
 * into imgCache and call notifyDataSetChanged, so getView runs again and finds it. A tap opens
 * MessageBrowserInfo with the row's time, picture URL and content, a long press offers deletion,
 * and the options menu deletes all messages. loadView must run before the list is shown, because
 * it creates fileManager, imgCache, dbManager and the list.
 */
package com.zalrorix.portals_package574.views;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zalrorix.framework.local.LocalTaskLoadImageFromSDCard;
import com.zalrorix.framework.local.LocalTaskLoadImageFromSDCardInterface;
import com.zalrorix.framework.multi.MultiNetConnection;
import com.zalrorix.framework.multi.MultiNetResultInterface;
import com.zalrorix.framework.multi.NetTask;
import com.zalrorix.framework.multi.NewsImageBack;
import com.zalrorix.portals_package574.PortalsActivity;
import com.zalrorix.portals_package574.R;
import com.zalrorix.portals_package574.constants.Constants;
import com.zalrorix.portals_package574.messbase.MessageBrowserInfo;
import com.zalrorix.portals_package574.messbase.MessageManager;
import com.zalrorix.portals_package574.messbase.message.DatabaseManager;
import com.zalrorix.portals_package574.messbase.message.contact.MessageInfo;
import com.zalrorix.portals_package574.utils.FileManager;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 * @function :消息主页
 */
public class MessageView extends BaseView {
	private PortalsActivity activity = null;
	private ListView msgListView;
	private FileManager fileManager = null;
	private final String Http = "http//";
	private DatabaseManager dbManager = null;
	private Vector<MessageInfo> msgInfoList = null;
	/**
	 * Maps a row position to the picture URL queued for download from that row. getView checks the
	 * values, so one URL is queued once even if several rows or redraws ask for it. Entries are
	 * only ever added.
	 */
	private Map<Integer, String> listImageUrlCache = new HashMap<Integer, String>();// 图片缓存
	private AdapterView.OnItemClickListener clickItem = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			// getCount reports one placeholder row when the list is empty, so this guard keeps a
			// tap on that row from reading a message that does not exist.
			if(msgInfoList.size()>0){
			Intent intent = new Intent();
			intent.setClass(activity, MessageBrowserInfo.class);
			intent.putExtra("time", msgInfoList.get(position).getDatetime());
			intent.putExtra("picurl", msgInfoList.get(position).getImgUrl());
			intent.putExtra("content", msgInfoList.get(position).getContent());
			activity.startActivity(intent);
			}
		}

	};

	private AdapterView.OnItemLongClickListener longClickItem = new AdapterView.OnItemLongClickListener() {

		@Override
		public boolean onItemLongClick(AdapterView<?> parent, View view,
				int position, long id) {
			// Same guard as the tap handler: the "no messages" placeholder row offers no delete.
			if(msgInfoList.size()>0){	
			String deleteMsg = msgInfoList.get(position).getContent();
			showDeleteDialog(deleteMsg, position);}
			// Returning true consumes the long press, so the ordinary item click does not also
			// fire.
			return true;
		}

	};

	private ListViewAdapter adapter;
	/**
	 * Keyed by picture file name and recreated in loadView. Soft references let the garbage
	 * collector drop bitmaps under memory pressure, so every read also checks that get() is not
	 * null.
	 */
	private HashMap<String, SoftReference<Bitmap>> imgCache = null;
	private MultiNetResultInterface multiImgBack = new MultiNetResultInterface() {

		@Override
		public void NetResultSuccessInterface(NetTask successTask) {
			if (successTask != null) {
				// The task's tag is used as the imgCache key that getView looks up.
				String fileName = (String) successTask.getTag();
				Bitmap bm = (Bitmap) successTask.getResult();
				SoftReference<Bitmap> softRef = new SoftReference<Bitmap>(bm);
				if (imgCache != null) {
					imgCache.put(fileName, softRef);
				}
				if (adapter != null) {
					// Redrawing makes getView run again for the visible rows, and the row can now
					// take the bitmap from imgCache.
					adapter.notifyDataSetChanged();
				}
			}
		}

		@Override
		public void NetResultOverInterface(List<NetTask> failTask) {
		}

	};

	private class ListViewAdapter extends BaseAdapter {
		MultiNetConnection multiDown = null;// 多线程同时下载类
		/**
		 * This list object is handed to MultiNetConnection; getView later appends to it, or clears
		 * and refills it when a finished connection is replaced.
		 */
		List<NetTask> netTasks = null;// 每个线程的内容

		public ListViewAdapter() {
			netTasks = new ArrayList<NetTask>(3);
			multiDown = new MultiNetConnection(multiImgBack, netTasks, activity);
		}

		@Override
		public int getCount() {
			// An empty or missing list still yields one row, which getView fills with the "no
			// messages" layout. For example, zero messages give a count of 1, and five messages
			// give 5.
			return ((msgInfoList != null && msgInfoList.size() > 0) ? msgInfoList
					.size() : 1);
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			if (msgInfoList != null && msgInfoList.size() > 0) {
				if (convertView == null) {
					convertView = activity.getLayoutInflater().inflate(
							R.layout.messagebrowser_item, null);
				}
				MessageInfo messageInfo = msgInfoList.get(position);

				((TextView) convertView.findViewById(R.id.content))
						.setText(messageInfo.getContent());
				((TextView) convertView.findViewById(R.id.time))
						.setText(messageInfo.getDatetime());
				// The picture source is chosen in order: a bitmap in imgCache, else a file on disk
				// loaded in the background, else a queued download. Rows without a picture URL
				// hide the image view.
				String pic = messageInfo.getImgUrl();
				if (pic != null && pic.trim().length() > 0) {
					pic = parserUrl(pic);
					final String fileName = fileManager.getFileName(pic);
					// A recycled row may have hidden the view or hold another row's picture.
					((ImageView) convertView.findViewById(R.id.msgImg))
							.setVisibility(View.VISIBLE);
					// The file is already on disk. Use the cached bitmap if the soft reference
					// still holds one; otherwise show the default icon and decode the file in a
					// background task.
					if (fileManager.isFileExist(fileName)) {
						if (imgCache != null && imgCache.get(fileName) != null
								&& imgCache.get(fileName).get() != null) {
							Bitmap bm = imgCache.get(fileName).get();
							((ImageView) convertView.findViewById(R.id.msgImg))
									.setImageBitmap(bm);
							((ImageView) convertView.findViewById(R.id.msgImg))
									.setVisibility(View.VISIBLE);
						} else {
							((ImageView) convertView.findViewById(R.id.msgImg))
									.setImageResource(R.drawable.newsicon);
							// Its callback stores the decoded bitmap under fileName and redraws,
							// so the next getView for this row takes the cache branch.
							LocalTaskLoadImageFromSDCard localTask = new LocalTaskLoadImageFromSDCard();
							localTask
									.setBackInterface(new LocalTaskLoadImageFromSDCardInterface() {

										@Override
										public void localTaskLoadImageFromSDCardInterface(
												Bitmap bitmap) {
											SoftReference<Bitmap> softRef = new SoftReference<Bitmap>(
													bitmap);
											imgCache.put(fileName, softRef);
											adapter.notifyDataSetChanged();
										}
									});
							// Full path: fileManager's directory, then the separator, then the
							// file name derived from the URL.
							String str = fileManager.getDirPath()
									+ File.separator + fileName;
							localTask.execute(str);
						}
					} else {
						((ImageView) convertView.findViewById(R.id.msgImg))
								.setImageResource(R.drawable.newsicon);
						// Queuing is skipped when this URL is already recorded for any position.
						// The default icon stays until the download callback redraws the list.
						if (!listImageUrlCache.containsValue(pic)) {
							final NewsImageBack newsImageBack = new NewsImageBack(
									fileName, pic, null, fileManager);
							listImageUrlCache.put(position, pic);
							netTasks.add(newsImageBack);
							// An AsyncTask can be executed only once. A PENDING task is started.
							// While it is running, the new task is only appended to the shared
							// list. Once FINISHED, a fresh connection is built around a list
							// holding just this task and started.
							if (multiDown.getStatus().equals(
									AsyncTask.Status.PENDING)) {
								multiDown.execute("");
							} else if (multiDown.getStatus().equals(
									AsyncTask.Status.FINISHED)) {// 不是第一张图片，而且没有在被执行中的线程
								netTasks.clear();
								netTasks.add(newsImageBack);
								multiDown = new MultiNetConnection(
										multiImgBack, netTasks, activity);
								multiDown.execute("");
							}
						}
					}

				} else {
					((ImageView) convertView.findViewById(R.id.msgImg))
							.setVisibility(View.GONE);
				}
				// Rows alternate colours by position: even positions (0, 2, …) use list2, odd ones
				// use list1.
				if (position % 2 == 0) {
					convertView.setBackgroundColor(activity.getResources()
							.getColor(R.color.list2));
				} else {
					convertView.setBackgroundColor(activity.getResources()
							.getColor(R.color.list1));
				}

			} else {
				// A fresh placeholder is inflated each time, so a recycled message row is never
				// reused to show it.
				convertView = activity.getLayoutInflater().inflate(
						R.layout.nodata, null);
				((TextView) convertView.findViewById(R.id.nodatatext))
						.setText(R.string.nomess);
			}
			return convertView;
		}

	}

	public MessageView(PortalsActivity activity) {
		this.activity = activity;
	}

	public BaseView loadView() {
		// mainView is inflated only on the first call, while the caches, file manager, database
		// manager and message list are rebuilt on every call.
		if (mainView == null) {
			mainView = activity.getLayoutInflater().inflate(
					R.layout.messagebrowser, null);
		}
		// Marks messages as read and empties MessageManager's shared message cache before the list
		// is reloaded from the database.
		Constants.isReadMsg = true;
		MessageManager.messages.clear();// 清空消息缓存
		fileManager = new FileManager(activity.getString(R.string.portalphoto)
				+ File.separator + activity.getString(R.string.messagesmall));
		imgCache = new HashMap<String, SoftReference<Bitmap>>();
		dbManager = new DatabaseManager(activity);
		msgInfoList = dbManager.getListMsg(0, 0);
		InitView();
		return this;
	}

	private String parserUrl(String initUrl) {
		String url = initUrl;
		if (initUrl.indexOf(Http) != -1) {
			String[] temp = initUrl.split(Http);
			url = "http://" + temp[1];
		}
		return url;
	}

	private void InitView() {
		msgListView = (ListView) mainView.findViewById(R.id.list_view);
		adapter = new ListViewAdapter();
		msgListView.setAdapter(adapter);
		msgListView.setOnItemClickListener(clickItem);
		msgListView.setOnItemLongClickListener(longClickItem);
	}

	private void showDeleteDialog(String message, final int index) {

		StringBuilder deleteMsg = new StringBuilder();
		deleteMsg.append(activity.getString(R.string.isdeletestr)).append(" ")
				.append(message);

		new AlertDialog.Builder(activity)
				.setTitle(R.string.dialogtip)
				.setMessage(deleteMsg.toString())
				.setPositiveButton(R.string.ok,
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								// index is the position captured when the dialog opened. The
								// database row is deleted by the message's id parsed as an int,
								// then the same position is removed from the list so the database
								// and list stay in step.
								dbManager.delete(Integer.parseInt(msgInfoList
										.get(index).getId()));

								msgInfoList.remove(index);

								adapter.notifyDataSetChanged();
							}
						}).setNegativeButton(R.string.cancel, null).show();

	}

	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(activity.getString(R.string.deleteall));
		return true;
	}

	public boolean onOptionsItemSelected(MenuItem item) {
		// Any menu item clears both the database and the in-memory list; onCreateOptionsMenu adds
		// only the delete-all item.
		dbManager.deleteAll();
		msgInfoList.clear();
		adapter.notifyDataSetChanged();
		return true;
	}

}
