/*
 * Carries the fields of every message the SDK builds, in one flat class. The static factories
 * create a fresh instance and set a small subset for login, head-image change, invite-code and
 * room messages. The other fields are set later through the plain setters. Getters and setters
 * only read and write fields; nothing is checked or copied.
 */
package com.yz.game.oversea.sdk.bean;

import com.yz.game.oversea.sdk.model.GameContants;
import com.yz.game.oversea.sdk.model.LoginUserInfo;
import com.yz.game.oversea.sdk.model.SDKParams;
import com.yz.game.oversea.sdk.utils.SimpleUtil;

/**
 * Each factory fills only the fields for one message type. Every other field keeps its Java
 * default: null, 0 or false.
 */
public class MsgContentBean {
	/**
	 * Filled by changeHeadBean; kept apart from faceImg, which loginBean fills, so a reader must
	 * pick the field that matches the message.
	 */
	private String faceImgUrl;
	private String inviteUrl;
	private int platType; /* invite button type 1,2 */
	private String inviteTitle;
	private String inviteText;
	private String invitePicPath;
	/**
	 * No factory sets this; inviteCodeBean writes inviteCodeBack, and only setInviteCode fills
	 * this one.
	 */
	private String inviteCode;
	private boolean addFriend;
	private String shareContent;
	private String title;
	private String ssid;
	private String name;
	private String faceImg;
	private String platuid;
	private int plat;
	private String cid;
	/**
	 * Holds the device id that loginBean takes from GameContants.getImei().
	 */
	private String driverid;
	/**
	 * Empty rather than null when SimpleUtil finds no non-loopback IPv4 address.
	 */
	private String ipAddress;
	private String appversion;
	private String model;
	/**
	 * An int with 0 as its default, so a bean from any factory but loginBean reports sex 0.
	 */
	private int sex;
	private String host;
	private String homeUrl;
	private String copyText; /* for copy to clipboard by unity */
	private String receiver;
	private String picAction;/**
							 * save : 保存到手机 facebook ： 分享到 faceBook, 直接 分享功能。
							 */
	private String imagePath;
	private String imageUrl;
	private String qrCodeText;

	private int invitePlatType;/* 邀请时候是针对的平台类型。 0 Facebook , 1 WhatsApp */

	private int loginType;/**
						 * 0：is auto , 1:phone number. 2: facebook.
						 */
	private String roomUid;
	private int roomInviteType;/**
								 * 1：房间内 , 2：分享.
								 */
	private String inviteCodeBack;

	/**
	 * Only faceImgUrl is set here; faceImg, which login messages use, stays null.
	 */
	public static MsgContentBean changeHeadBean(String imgUri) {
		MsgContentBean b = new MsgContentBean();
		// Only this field is set; a reader can tell a head-change bean from a login bean because
		// faceImg stays null here.
		b.faceImgUrl = imgUri;
		return b;
	}

	/**
	 * The code goes into inviteCodeBack; inviteCode stays null.
	 */
	public static MsgContentBean inviteCodeBean(String code) {
		MsgContentBean b = new MsgContentBean();
		b.inviteCodeBack = code;
		return b;
	}

	/**
	 * Combines the user's own data with device values from GameContants and the local IP address
	 * read at call time. A null user throws NullPointerException.
	 */
	public static MsgContentBean loginBean(LoginUserInfo user) {
		// Arguments map by position: getPlatID() goes to plat, the IP address to ipAddress,
		// getImei() to driverid, and getFaceImg() to faceImg. Moving any one String argument would
		// silently fill the wrong field, as the compiler sees only Strings.
		return loginBean(user.getSsid(), user.getPlatUid(), user.getPlatID(),
				GameContants.getCid(), GameContants.getAppversion(),
				SimpleUtil.getLocalIpAddress(), GameContants.getImei(),
				GameContants.getModel(), user.getName(), user.getSex(),
				user.getFaceImg());
	}

	/**
	 * The String parameters are positional and easy to swap. driverid receives the value the
	 * public overload passes as GameContants.getImei().
	 */
	private static MsgContentBean loginBean(String ssid, String platuid,
			int plat, String cid, String appversion, String ipAddress,
			String driverid, String model, String name, int sex, String faceUrl) {
		// The assignments run in a different order from the parameters; each writes its own field,
		// so the order has no effect.
		MsgContentBean b = new MsgContentBean();
		b.plat = plat;
		b.platuid = platuid;
		b.cid = cid;
		b.name = name;
		b.faceImg = faceUrl;
		b.sex = sex;
		b.driverid = driverid;
		b.ipAddress = ipAddress;
		b.appversion = appversion;
		b.model = model;
		b.ssid = ssid;
		return b;
	}

	/**
	 * Copies only roomUid and addFriend; roomInviteType stays 0. A null ri throws
	 * NullPointerException.
	 */
	public static MsgContentBean roomBean(SDKParams.RoomInfo ri) {
		MsgContentBean b = new MsgContentBean();
		// The room id and the add-friend flag are read from the RoomInfo once, when the bean is
		// built; later changes to the RoomInfo are not seen here.
		b.roomUid = ri.getRoomUid();
		b.addFriend = ri.isAddFriend();
		return b;
	}

	/**
	 * The accessors from here to the end do no validation; a getter for a field no factory or
	 * setter filled returns null, 0 or false.
	 */
	public String getAppversion() {
		return appversion;
	}

	public String getCid() {
		return cid;
	}

	public String getCopyText() {
		return copyText;
	}

	public String getDriverid() {
		return driverid;
	}

	public String getFaceImg() {
		return faceImg;
	}

	public String getFaceImgUrl() {
		return faceImgUrl;
	}

	public String getHomeUrl() {
		return homeUrl;
	}

	public String getHost() {
		return host;
	}

	public String getImagePath() {
		return imagePath;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public String getInviteCode() {
		return inviteCode;
	}

	public String getInviteCodeBack() {
		return inviteCodeBack;
	}

	public String getInvitePicPath() {
		return invitePicPath;
	}

	public int getInvitePlatType() {
		return invitePlatType;
	}

	public String getInviteText() {
		return inviteText;
	}

	public String getInviteTitle() {
		return inviteTitle;
	}

	public String getInviteUrl() {
		return inviteUrl;
	}

	public String getIpAddress() {
		return ipAddress;
	}

	public int getLoginType() {
		return loginType;
	}

	public String getModel() {
		return model;
	}

	public String getName() {
		return name;
	}

	public String getPicAction() {
		return picAction;
	}

	public int getPlat() {
		return plat;
	}

	public int getPlatType() {
		return platType;
	}

	public String getPlatuid() {
		return platuid;
	}

	public String getQrCodeText() {
		return qrCodeText;
	}

	public String getReceiver() {
		return receiver;
	}

	/**
	 * Returns 0 for beans from roomBean, since that factory leaves the type unset.
	 */
	public int getRoomInviteType() {
		return roomInviteType;
	}

	public String getRoomUid() {
		return roomUid;
	}

	public int getSex() {
		return sex;
	}

	public String getShareContent() {
		return shareContent;
	}

	public String getSsid() {
		return ssid;
	}

	public String getTitle() {
		return title;
	}

	public boolean isAddFriend() {
		return addFriend;
	}

	/**
	 * Setters exist for every field, including those no factory fills, such as copyText,
	 * picAction, qrCodeText and loginType.
	 */
	public void setAddFriend(boolean addFriend) {
		this.addFriend = addFriend;
	}

	public void setAppversion(String appversion) {
		this.appversion = appversion;
	}

	public void setCid(String cid) {
		this.cid = cid;
	}

	public void setCopyText(String copyText) {
		this.copyText = copyText;
	}

	public void setDriverid(String driverid) {
		this.driverid = driverid;
	}

	public void setFaceImg(String faceImg) {
		this.faceImg = faceImg;
	}

	public void setFaceImgUrl(String faceImgUrl) {
		this.faceImgUrl = faceImgUrl;
	}

	public void setHomeUrl(String homeUrl) {
		this.homeUrl = homeUrl;
	}

	public void setHost(String host) {
		this.host = host;
	}

	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public void setInviteCode(String inviteCode) {
		this.inviteCode = inviteCode;
	}

	/**
	 * Writes the same field inviteCodeBean fills, not inviteCode.
	 */
	public void setInviteCodeBack(String inviteCodeBack) {
		this.inviteCodeBack = inviteCodeBack;
	}

	public void setInvitePicPath(String invitePicPath) {
		this.invitePicPath = invitePicPath;
	}

	public void setInvitePlatType(int invitePlatType) {
		this.invitePlatType = invitePlatType;
	}

	public void setInviteText(String inviteText) {
		this.inviteText = inviteText;
	}

	public void setInviteTitle(String inviteTitle) {
		this.inviteTitle = inviteTitle;
	}

	public void setInviteUrl(String inviteUrl) {
		this.inviteUrl = inviteUrl;
	}

	public void setIpAddress(String ipAddress) {
		this.ipAddress = ipAddress;
	}

	public void setLoginType(int loginType) {
		this.loginType = loginType;
	}

	public void setModel(String model) {
		this.model = model;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPicAction(String picAction) {
		this.picAction = picAction;
	}

	public void setPlat(int plat) {
		this.plat = plat;
	}

	public void setPlatType(int platType) {
		this.platType = platType;
	}

	public void setPlatuid(String platuid) {
		this.platuid = platuid;
	}

	public void setQrCodeText(String qrCodeText) {
		this.qrCodeText = qrCodeText;
	}

	public void setReceiver(String receiver) {
		this.receiver = receiver;
	}

	public void setRoomInviteType(int roomInviteType) {
		this.roomInviteType = roomInviteType;
	}

	public void setRoomUid(String roomUid) {
		this.roomUid = roomUid;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	public void setShareContent(String shareContent) {
		this.shareContent = shareContent;
	}

	/**
	 * A bean from loginBean already carries the user's ssid; calling this afterwards overwrites
	 * it.
	 */
	public void setSsid(String ssid) {
		this.ssid = ssid;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
