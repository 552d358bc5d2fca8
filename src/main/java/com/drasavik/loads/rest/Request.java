/*
 * Wraps an RxRequest in an AsyncTask. The setters configure the inner request. doInBackground
 * performs it and returns either the parsed value or the caught exception as one Object, and
 * onPostExecute tells the two apart by type on the main thread. The request listener must be set
 * before execute.
 */
package com.drasavik.loads.rest;

import android.os.AsyncTask;

import com.drasavik.loads.utils.OauthTokens;
import com.google.gson.reflect.TypeToken;

/**
 * The AsyncTask form of {@link RxRequest}: runs the call in the background and hands the result
 * or the error to its listener on the main thread.
 */
public class Request<T> extends AsyncTask<Void, Void, Object> {

    private final RxRequest<T> mRequest;

    private RequestListener<T> mRequestListener;

    public Request() {
        mRequest = new RxRequest<>();
    }

    public Request(String token, String secretToken) {
        // The id passed to OauthTokens is 0; only the token and the secret go into the
        // Authorization header.
        mRequest = new RxRequest<>(new OauthTokens(0, token, secretToken));
    }

    public void setMethod(int method) {
        mRequest.setMethod(method);
    }

    public void setUrl(String url) {
        mRequest.setUrl(url);
    }

    public void setTypeToken(TypeToken<T> typeToken) {
        mRequest.setTypeToken(typeToken);
    }

    public void setRequestListener(RequestListener<T> requestListener) {
        mRequestListener = requestListener;
    }

    @Override
    protected Object doInBackground(Void... voids) {
        try {
            return mRequest.perform();
        } catch (Exception e) {
            // Returning the exception instead of throwing it carries it to the main thread, where
            // onPostExecute routes it to onError.
            return e;
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onPostExecute(Object result) {
        if (result instanceof Exception) {
            mRequestListener.onError((Exception) result);
        } else {
            mRequestListener.onCompleted((T) result);
        }
    }
}
