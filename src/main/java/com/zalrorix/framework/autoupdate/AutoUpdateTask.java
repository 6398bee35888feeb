/*
 * Runs the same POST-and-parse request as NetTask and adds a toast only when a manual check gets
 * no result, so automatic checks fail silently.
 */
package com.zalrorix.framework.autoupdate;

import android.content.Context;
import android.widget.Toast;

import com.zalrorix.framework.entity.BaseEntity;
import com.zalrorix.framework.net.NetTask;
import com.zalrorix.framework.net.NetTaskResultInterface;
import com.zalrorix.framework.parser.AbstractBaseParser;
import com.zalrorix.portals_package574.R;

/**
 * 检测更新请求；isManual为true（用户点击检测）时，请求失败会提示网络错误
 */
public class AutoUpdateTask extends NetTask {
	private boolean isManual;

	public AutoUpdateTask(NetTaskResultInterface back, AbstractBaseParser parse,
			Context context, boolean isManual) {
		super(back, parse, context);
		this.isManual = isManual;
	}

	@Override
	protected void onPostExecute(BaseEntity result) {
		// A null result stands for every failure NetTask reports (connection, timeout or parse),
		// and the toast is shown before the callback runs.
		if (result == null && isManual) {
			Toast.makeText(context, context.getString(R.string.neterror),
					Toast.LENGTH_SHORT).show();
		}
		// The callback still runs and receives the null.
		super.onPostExecute(result);
	}
}
