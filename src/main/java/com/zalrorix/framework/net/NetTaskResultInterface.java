/*
 * Single-method listener that NetTask and AutoUpdateTask call when a request ends.
 */
package com.zalrorix.framework.net;

import com.zalrorix.framework.entity.BaseEntity;

/**
 * 网络请求结果回调，在UI线程执行；失败时实体为null
 */
public interface NetTaskResultInterface {
	void netTaskResultInterface(BaseEntity myBaseEntity);
}
