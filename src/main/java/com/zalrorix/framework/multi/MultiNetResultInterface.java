/*
 * MultiNetConnection calls both methods on the UI thread; the failure list is empty when every
 * task succeeded.
 */
package com.zalrorix.framework.multi;

import java.util.List;

/**
 * 多任务下载的回调：每个成功的任务一次，全部结束时带上失败的任务
 */
public interface MultiNetResultInterface {
	void NetResultSuccessInterface(NetTask successTask);

	void NetResultOverInterface(List<NetTask> failTask);
}
