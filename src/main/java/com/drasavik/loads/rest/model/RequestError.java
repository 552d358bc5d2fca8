package com.drasavik.loads.rest.model;

/**
 * Error body returned by the API; both fields may be null if absent from the response.
 */
public class RequestError {

	private Integer code;

	private String message;

	/**
	 * @return the code
	 */
	public Integer getCode() {
		return code;
	}

	/**
	 * @return the message
	 */
	public String getMessage() {
		return message;
	}

}
