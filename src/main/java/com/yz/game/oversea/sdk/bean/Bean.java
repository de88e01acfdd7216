/*
 * Pairs an integer message type with a content string; CallUnityHelper serializes this pair with
 * Gson as the envelope it sends to Unity.
 */
package com.yz.game.oversea.sdk.bean;

public class Bean {
	private String msgContent;
	private int msgType;

	public Bean(int type) {
		msgType = type;
		msgContent = "\"{}\"";
	}

	public Bean(int type, String content) {
		msgType = type;
		// A null content leaves msgContent null, not the placeholder.
		if (content != null) {
			msgContent = content;
		}
	}

	public String getMsgContent() {
		return msgContent;
	}

	public int getMsgType() {
		return msgType;
	}

	public void setMsgContent(String msgContent) {
		this.msgContent = msgContent;
	}

	public void setMsgType(int msgType) {
		this.msgType = msgType;
	}
}
