/*
 * Response model with three Gson-mapped fields: a user id, an OAuth token and a token secret.
 * There are no setters, so Gson fills the fields from the JSON keys named in the annotations.
 */
package com.drasavik.loads.rest.model;

import com.google.gson.annotations.SerializedName;

public class UserRegistrationResponse {

	/**
	 * The JSON key differs from the field name, so the field can be renamed only if this
	 * annotation stays.
	 */
	@SerializedName("userId")
	private String mUserId;

	@SerializedName("oauth_token")
	private String mOauthToken;

	@SerializedName("oauth_token_secret")
	private String mOauthTokenSecret;

	/**
	 * @return the userId
	 */
	public String getUserId() {
		return mUserId;
	}

	/**
	 * @return the OauthToken
	 */
	public String getOauthToken() {
		return mOauthToken;
	}

	/**
	 * @return the OauthTokenSecret
	 */
	public String getOauthTokenSecret() {
		return mOauthTokenSecret;
	}
}
