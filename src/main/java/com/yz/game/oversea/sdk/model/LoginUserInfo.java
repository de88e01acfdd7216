/*
 * Holds the signed-in user as one shared instance. getUser creates a default one on first call,
 * init replaces it with one for a given third-party uid and platform, and reset puts back a fresh
 * default. Setters then fill in profile and session details on whichever instance is current, so a
 * caller that kept an older reference keeps seeing the old values.
 */
package com.yz.game.oversea.sdk.model;

import com.yz.game.oversea.sdk.utils.AppStatusHelper;

public class LoginUserInfo {
	private String ssid;
	private String thirdUid;//sdk平台uid
	private String faceImg;//头像
	private String name;    //名称
	private int sex;//性别  1男 其他0
	private int platId;//平台
	private String platuid;//平台 uid
	private String inviteCode;//邀请码
	private static LoginUserInfo loginUserInfo;

	/**
	 * The default name joins the manufacturer with the last six characters of the IMEI, so the
	 * IMEI must be at least six characters long. An IMEI ending in 123456 gives the manufacturer
	 * followed by 123456.
	 */
	private LoginUserInfo() {
		this.sex = 0;
		String imei = AppStatusHelper.getImei();
		name = AppStatusHelper.getManufacturer() + imei.substring(imei.length() - 6, imei.length());
	}

	private LoginUserInfo(String thirdUid, int platId) {
		this.thirdUid = thirdUid;
		this.platId = platId;
	}

	private LoginUserInfo(String thirdUid, int platId, String name, int sex, String faceImg) {
		this.thirdUid = thirdUid;
		this.platId = platId;
		this.name = name;
		this.sex = sex;
		this.faceImg = faceImg;
	}

	/**
	 * Synchronized so that two threads calling at once cannot both create a default; init and
	 * reset replace the instance without taking this lock.
	 */
	public static synchronized LoginUserInfo getUser() {
		if (loginUserInfo == null) {
			loginUserInfo = new LoginUserInfo();
		}
		return loginUserInfo;
	}

	public static LoginUserInfo init(String thirdUid, int platId) {
		loginUserInfo = new LoginUserInfo(thirdUid, platId);
		return loginUserInfo;
	}

	public String getPlatUid() {
		return this.platuid;
	}

	public static void reset() {
		loginUserInfo = new LoginUserInfo();
	}

	public void setTriUser(String thirdUid, String name, String sex, String faceImg) {
		synchronized (this) {
			this.thirdUid = thirdUid;
			// Any sex value other than exactly "male", including null, is stored as 0.
			if ("male".equals(sex)) {
				this.sex = 1;
			} else {
				this.sex = 0;
			}
			this.name = name == null ? "" : name;
			this.faceImg = faceImg;
		}
	}

	public String getName() {
		return name;
	}

	public int getSex() {
		return sex;
	}

	public String getFaceImg() {
		return faceImg;
	}

	public void set(String platuid, String ssid, int platId) {
		synchronized (this) {
			this.ssid = ssid;
			this.platuid=platuid;
			this.platId = platId;
			// A non-null name is left as it is and a null name becomes an empty string, so the
			// name is never null after this call.
			this.name = name == null ? "" : name;
		}
	}

	public void setFaceImg(String faceImg) {
		synchronized (this) {
			this.faceImg = faceImg;
		}
	}

	public String getSsid() {
		return ssid;
	}

	public void setSsid(String ssid) {
		this.ssid = ssid;
	}

	public int getPlatID() {
		return platId;
	}

	public String getThirdUid() {
		return thirdUid;
	}

	public void setThirdUid(String thirdUid) {
		this.thirdUid = thirdUid;
	}

	public String getInviteCode() {
		return inviteCode;
	}

	public void setInviteCode(String inviteCode) {
		this.inviteCode = inviteCode;
	}
}
