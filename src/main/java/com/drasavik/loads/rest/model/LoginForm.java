package com.drasavik.loads.rest.model;

/**
 * Body of the login request.
 */
public class LoginForm {

	public String email;

	public String password;

	public LoginForm(String email, String password) {
		this.email = email;
		this.password = password;
	}
}
