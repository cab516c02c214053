/*
 * Describes one network request or answer: its ids, return code, error number and text, raw body,
 * and sender. setBizPacket loads a TablePacket into the event.
 */
package com.wellebex.armo.sdk.interfaces.event;

import com.wellebex.armo.sdk.common.busi.TablePacket;

/**
 * 一次网络请求或应答
 */
public interface INetworkEvent {

	int getEventId();

	int getFunctionId();

	/** 0 表示成功 */
	int getReturnCode();

	/** 从不为 null，"" 表示无错误 */
	String getErrorNo();

	String getErrorInfo();

	/**
	 * Gives the raw answer bytes, which callers such as WinnerApplication turn into packet
	 * objects.
	 */
	byte[] getMessageBody();

	int getSenderId();

	void setSenderId(int senderId);

	void setBizPacket(TablePacket packet);
}
