/*
 * Reports a failed request with its status code, the parsed RequestError and the request URL. The
 * message is taken from the RequestError when one is given, and is an empty string otherwise.
 */
package com.drasavik.loads.rest.exceptions;

import com.drasavik.loads.rest.model.RequestError;

/**
 * Invalid response exception
 */
public class ResponseException extends Exception {

    private final int mStatusCode;

    private final RequestError mRequestError;

    private final String mRequestUrl;

    /**
     * requestError may be null; getRequestError() then returns null, so callers must check it.
     */
    public ResponseException(final int statusCode, final RequestError requestError, final String requestUrl) {
        super(requestError != null ? requestError.getMessage() : "");
        mStatusCode = statusCode;
        mRequestError = requestError;
        mRequestUrl = requestUrl;
    }

    public int getStatusCode() {
        return mStatusCode;
    }

    public RequestError getRequestError() {
        return mRequestError;
    }

    public String getRequestUrl() {
        return mRequestUrl;
    }
}
