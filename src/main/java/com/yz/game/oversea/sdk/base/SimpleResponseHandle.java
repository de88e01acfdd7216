/*
 * Turns a raw JSON response string into a success or failure callback for subclasses. onCallback
 * counts a response as valid only when it parses as JSON with an integer code of 1, and then
 * passes the raw string to onValidCallback. Anything else goes to onFail with the response's msg
 * or a fixed default.
 */
package com.yz.game.oversea.sdk.base;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class SimpleResponseHandle extends MResponseHandle{

	protected abstract void onValidCallback(String response);

	protected abstract void onFail(String msg);

	/**
	 * Returns -1 when the response is null, is not JSON, or lacks an integer code; for example,
	 * {"code":1} gives 1.
	 */
	public int getCode(String response){
		int code = -1;
		try {
			if(response != null){
				JSONObject object = new JSONObject(response);
				if(object.has("code")){
					code = object.getInt("code");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return code;
	}

	public String getFailMsg(String response){
		String msg = "网络异常";
		try {
			if(response != null){
				JSONObject object = new JSONObject(response);
				// A missing msg key throws, which leaves the default message in place.
				msg = object.getString("msg");
			}
		} catch (JSONException e) {
		}
		return msg;
	}

	public boolean isValid(String response){
		boolean isValid=false;
		try {
			if(response != null){
				JSONObject object = new JSONObject(response);
				if(object.has("code")){
					if(object.getInt("code") == 1){
						isValid=true;
					}
				}
			}
		} catch (JSONException e) {
		}
		return isValid;
	}

	@Override
	public final void onCallback(String response) {
		if(isValid(response)){
			onValidCallback(response);
		}else{
			if(getCode(response) == -98){
			}
			onFail(getFailMsg(response));
		}
	}

	@Override
	public final void onFail() {
		onFail("ggg");
	}

}
