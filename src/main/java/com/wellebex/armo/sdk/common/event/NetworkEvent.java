/*
 * Holds a plain mutable record of one request or answer. setBizPacket fills in the function id and
 * body from a TablePacket, and the other setters fill in answer details. A fresh event has id,
 * function and return code 0, empty error strings and an empty body, so it reports success until
 * set otherwise. The error setters turn null into "" to keep INetworkEvent's never-null rule.
 */
package com.wellebex.armo.sdk.common.event;

import com.wellebex.armo.sdk.common.busi.TablePacket;
import com.wellebex.armo.sdk.interfaces.event.INetworkEvent;

/**
 * 网络事件：请求时携带业务包，应答时携带应答内容
 */
public class NetworkEvent implements INetworkEvent {

	private int eventId;
	private int functionId;
	private int returnCode;
	private String errorNo = "";
	private String errorInfo = "";
	/**
	 * Starts as an empty array rather than null, so an event whose body is never set still gives a
	 * usable array.
	 */
	private byte[] messageBody = new byte[0];
	private int senderId;

	@Override
	public int getEventId() {
		return eventId;
	}

	public void setEventId(int eventId) {
		this.eventId = eventId;
	}

	@Override
	public int getFunctionId() {
		return functionId;
	}

	public void setFunctionId(int functionId) {
		this.functionId = functionId;
	}

	@Override
	public int getReturnCode() {
		return returnCode;
	}

	public void setReturnCode(int returnCode) {
		this.returnCode = returnCode;
	}

	@Override
	public String getErrorNo() {
		return errorNo;
	}

	public void setErrorNo(String errorNo) {
		this.errorNo = errorNo == null ? "" : errorNo;
	}

	@Override
	public String getErrorInfo() {
		return errorInfo;
	}

	public void setErrorInfo(String errorInfo) {
		this.errorInfo = errorInfo == null ? "" : errorInfo;
	}

	@Override
	public byte[] getMessageBody() {
		return messageBody;
	}

	public void setMessageBody(byte[] messageBody) {
		// Stores the given array itself with no copy, and does not replace null, so a null body
		// can be set here.
		this.messageBody = messageBody;
	}

	@Override
	public int getSenderId() {
		return senderId;
	}

	@Override
	public void setSenderId(int senderId) {
		this.senderId = senderId;
	}

	@Override
	public void setBizPacket(TablePacket packet) {
		// A null packet leaves the function id and body unchanged instead of clearing them.
		if (packet != null) {
			functionId = packet.getFunctionId();
			// The body is taken once from the packet's current state; later changes to the packet
			// do not reach this event.
			messageBody = packet.toByteArray();
		}
	}
}
