/*
 * Base type that NetTask returns and that callbacks cast to the concrete entity.
 */
package com.zalrorix.framework.entity;

import java.io.Serializable;

/**
 * 所有解析结果的基类，可放入Intent传递
 */
public class BaseEntity implements Serializable {
	private static final long serialVersionUID = 1L;
}
