/*
 * Base unit of work for MultiNetConnection: a subclass fetches something in doTask and keeps it in
 * result, and tag lets the callback tell tasks apart.
 */
package com.zalrorix.framework.multi;

/**
 * MultiNetConnection依次执行的一个下载任务
 */
public abstract class NetTask {
	private Object tag;
	private Object result;

	/**
	 * 在后台线程执行，成功时设置result并返回true
	 */
	public abstract boolean doTask();

	public Object getTag() {
		return tag;
	}

	public void setTag(Object tag) {
		this.tag = tag;
	}

	public Object getResult() {
		return result;
	}

	public void setResult(Object result) {
		this.result = result;
	}
}
