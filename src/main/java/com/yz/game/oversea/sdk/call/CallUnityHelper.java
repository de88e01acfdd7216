/*
 * Builds JSON messages for SDK events and sends them to a Unity game object through
 * UnityPlayer.UnitySendMessage. Each event method passes a type code to getJson, which records the
 * code in SDKParams, builds content from LoginUserInfo or SDKParams, wraps it in a Bean and
 * serializes it with Gson. sendJSONToUnity then calls receiveSDKData on the target object held by
 * the shared instance.
 */
package com.yz.game.oversea.sdk.call;

import com.google.gson.Gson;
import com.unity3d.player.UnityPlayer;
import com.yz.game.oversea.sdk.bean.Bean;
import com.yz.game.oversea.sdk.bean.MsgContentBean;
import com.yz.game.oversea.sdk.model.LoginUserInfo;
import com.yz.game.oversea.sdk.model.SDKParams;
import com.yz.game.oversea.sdk.utils.VelratixLog;

public class CallUnityHelper {
	/**
	 * Type codes written into the envelope's msgType field.
	 */
	public static final int LOGIN_SUCCESS = 100;
	public static final int SHARE_SUCCESS = 200;
	public static final int CHANGE_HEAD_SUCCESS = 400;
	public static final int ADS_VIDEO_SUCCESS = 700;
	public static final int FORCE_UPDATE = 800;
	public static final int INVITE_CODE_SUCCESS = 1000;
	public static final int INVITE_ROOM_SUCCESS = 1100;
	public static final int RESUME_UNITY = 1200;

	private String targetPlatform = "";
	private static CallUnityHelper app = null;
	private static final String UnityCallMethod = "receiveSDKData";
	private static final String TEMP_PLATFORM = "gg";

	private String getJson(int type) {
		Gson gson = new Gson();

		String jsonData;

		MsgContentBean msg = null;

		// Recorded before the content is built, so SDKParams holds the last type sent, even for
		// types without content.
		SDKParams.getParams().setUnityMsgType(type);

		switch (type) {
		case LOGIN_SUCCESS:
			msg = MsgContentBean.loginBean(LoginUserInfo.getUser());
			break;
		case INVITE_ROOM_SUCCESS:
			msg = MsgContentBean.roomBean(SDKParams.getParams().getInfo());
			break;
		case CHANGE_HEAD_SUCCESS:
			msg = MsgContentBean.changeHeadBean(LoginUserInfo.getUser()
					.getFaceImg());
			break;
		case INVITE_CODE_SUCCESS:
			msg = MsgContentBean.inviteCodeBean(LoginUserInfo.getUser()
					.getInviteCode());
			break;
		// ADS_VIDEO_SUCCESS, FORCE_UPDATE, RESUME_UNITY and SHARE_SUCCESS reach this branch, so
		// their content is the fixed placeholder below.
		default:
			VelratixLog.e("nothing to do?????? exm???????????");
			break;
		}

		// The content is serialized first and then nested as a string, so the envelope carries
		// msgContent as escaped JSON text beside msgType, e.g. 100.
		String jsonContent = (msg == null) ? "\"{}\"" : gson.toJson(msg);
		jsonData = gson.toJson(new Bean(type, jsonContent));
		VelratixLog.d((jsonData != null) ? jsonData : "null");

		return jsonData;
	}

	/**
	 * Replaces the shared instance and its target object name.
	 */
	public static void init(String targetPlatform) {
		app = new CallUnityHelper(targetPlatform);
	}

	private void sendJSONToUnity(String jsonData) {
		UnityPlayer.UnitySendMessage(targetPlatform, UnityCallMethod, jsonData);
		VelratixLog.e("UnitySendMessage = " + jsonData);
	}

	private CallUnityHelper(String targetPlatform) {
		this.targetPlatform = targetPlatform;
	}

	/**
	 * If this runs before init, the instance targets TEMP_PLATFORM until init replaces it.
	 */
	public static CallUnityHelper getInstance() {
		if (null == app) {
			app = new CallUnityHelper(TEMP_PLATFORM);
		}
		return app;
	}

	public void onFinishAdsVideo() {
		String jsonData = getJson(ADS_VIDEO_SUCCESS);
		sendJSONToUnity(jsonData);
	}

	public void onInviteCodeSuccess() {
		String jsonData = getJson(INVITE_CODE_SUCCESS);
		sendJSONToUnity(jsonData);
	}

	public void onInviteRoomSuccess() {
		String jsonData = getJson(INVITE_ROOM_SUCCESS);
		sendJSONToUnity(jsonData);
	}

	public void onLoginFail() {
	}

	public void onLoginSuccess() {
		String jsonData = getJson(LOGIN_SUCCESS);
		sendJSONToUnity(jsonData);
	}

	public void onPaySuccess() {
	}

	public void onResumeRequest() {

		String jsonData = getJson(RESUME_UNITY);
		sendJSONToUnity(jsonData);
	}

	public void onResumeUnity() {
		String jsonData = getJson(RESUME_UNITY);
		sendJSONToUnity(jsonData);
	}

	public void onShareSuccess() {
		String jsonData = getJson(SHARE_SUCCESS);
		sendJSONToUnity(jsonData);
	}

	public void onUpdateDone() {
		String jsonData = getJson(FORCE_UPDATE);
		sendJSONToUnity(jsonData);
	}

	/**
	 * Sends to any object and method, bypassing the stored target.
	 */
	public void sendJSONToUnity(String unityGameObjectName,
			String unityMethodName, String jsonData) {
		UnityPlayer.UnitySendMessage(unityGameObjectName, unityMethodName,
				jsonData);
		VelratixLog.e("UnitySendMessage = " + jsonData);
	}

	public void sendJSONToUnityTest(String jsonData) {
		sendJSONToUnity(jsonData);
	}
}
