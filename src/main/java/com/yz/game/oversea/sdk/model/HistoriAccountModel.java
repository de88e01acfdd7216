/*
 * Mutable holder for one remembered account: its account name, login time and UUID, all kept as
 * plain strings with no parsing or checks.
 */
package com.yz.game.oversea.sdk.model;

public class HistoriAccountModel {

	private String Account;
	private String LoginTime;
	private String UUID;
	
	/**
	 * Arguments go in the order account, login time, UUID.
	 */
	public HistoriAccountModel(String mAccount, String mLoginTime,
			String mUUID) {
		super();
		Account = mAccount;
		LoginTime = mLoginTime;
		UUID = mUUID;

	}

	public String getAccount() {
		return Account;
	}

	public String getLoginTime() {
		return LoginTime;
	}

	public String getUUID() {
		return UUID;
	}

	public void setAccount(String mAccount) {
		Account = mAccount;
	}

	public void setLoginTime(String mLoginTime) {
		LoginTime = mLoginTime;
	}

	public void setUUID(String mUUID) {
		UUID = mUUID;
	}

}
