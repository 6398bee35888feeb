/*
 * Runs a list of download tasks one after another on a single background thread. It reports each
 * success to the UI thread as it finishes and all failures together at the end. The list is read
 * by index through the shared volatile done counter, so tasks appended while the loop runs are
 * picked up. If onPostExecute finds the counter behind the list size, it starts a new connection
 * for the rest.
 */
package com.zalrorix.framework.multi;

import android.content.Context;
import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.List;

/**
 * 在一个后台线程里依次执行tasks；执行中加入tasks的任务也会被执行，在循环结束后才加入的由结束时另起的连接执行
 */
public class MultiNetConnection extends AsyncTask<String, NetTask, List<NetTask>> {
	private MultiNetResultInterface back;
	private List<NetTask> tasks;
	private Context context;
	private volatile int done = 0;

	public MultiNetConnection(MultiNetResultInterface back, List<NetTask> tasks,
			Context context) {
		this.back = back;
		this.tasks = tasks;
		this.context = context;
	}

	@Override
	protected List<NetTask> doInBackground(String... params) {
		List<NetTask> failTasks = new ArrayList<NetTask>();
		// The size is rechecked on every pass, so the list may grow during the run.
		for (; done < tasks.size(); done++) {
			NetTask task = tasks.get(done);
			if (task.doTask()) {
				publishProgress(task);
			} else {
				failTasks.add(task);
			}
		}
		return failTasks;
	}

	@Override
	protected void onProgressUpdate(NetTask... values) {
		back.NetResultSuccessInterface(values[0]);
	}

	@Override
	protected void onPostExecute(List<NetTask> result) {
		// Example: 5 tasks finished and 2 were appended after the loop ended, so a new connection
		// runs those 2 from a copied sublist.
		if (done < tasks.size()) {
			new MultiNetConnection(back, new ArrayList<NetTask>(tasks.subList(done,
					tasks.size())), context).execute("");
		}
		back.NetResultOverInterface(result);
	}
}
