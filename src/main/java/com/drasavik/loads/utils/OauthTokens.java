package com.drasavik.loads.utils;

/**
 * The OAuth token pair that signs the requests of a logged-in user.
 */
public class OauthTokens {

	private final String mToken;

	private final String mSecretToken;

	public OauthTokens(int source, String token, String secretToken) {
		mToken = token;
		mSecretToken = secretToken;
	}

	public String getToken() {
		return mToken;
	}

	public String getSecretToken() {
		return mSecretToken;
	}
}
