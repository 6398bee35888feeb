/*
 * Sections in reply order; the Vector is created up front and returned by reference, so the parser
 * adds to it in place.
 */
package com.zalrorix.portals_package574.entity.channel;

import com.zalrorix.framework.entity.BaseEntity;

import java.util.Vector;

/**
 * 栏目列表
 */
public class ChannelList extends BaseEntity {
	private static final long serialVersionUID = 1L;
	private Vector<Channel> channelVec = new Vector<Channel>();

	public Vector<Channel> getChannelVec() {
		return channelVec;
	}
}
