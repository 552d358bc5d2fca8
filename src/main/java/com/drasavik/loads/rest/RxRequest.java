/*
 * Performs one blocking HTTP call with HttpURLConnection and parses the reply with Gson. The
 * setters fill in the URL, the method index, an optional JSON body and the type token. execute
 * wraps perform in a cold Observable, so the call runs on whichever scheduler subscribes to it.
 * perform can also be called directly, as the AsyncTask wrappers do. A non-2xx status is thrown as
 * a ResponseException that carries the status, the parsed error body if there is one, and the URL.
 */
package com.drasavik.loads.rest;

import com.drasavik.loads.rest.exceptions.ResponseException;
import com.drasavik.loads.rest.model.RequestError;
import com.drasavik.loads.utils.GsonUtils;
import com.drasavik.loads.utils.OauthTokens;
import com.google.gson.reflect.TypeToken;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Callable;

import rx.Observable;

/**
 * One call of the backend's REST API: method 0..3 is GET, POST, PUT, DELETE; the body is sent as
 * JSON and a 2xx reply is read with the type token. Any other status becomes a
 * {@link ResponseException}. Nothing is sent until the observable is subscribed.
 */
public class RxRequest<T> {

    /**
     * Indexed by mMethod, so only 0 to 3 are valid; the default of 0 means GET.
     */
    private static final String[] METHODS = {"GET", "POST", "PUT", "DELETE"};

    private final OauthTokens mTokens;

    private String mUrl;

    private int mMethod;

    private TypeToken<T> mTypeToken;

    /**
     * Null means no body is written and no Content-Type is set. setBody stores Gson JSON and
     * setBodyPurchase stores the JSONObject's text; whichever is called last wins.
     */
    private String mBody;

    public RxRequest() {
        this(null);
    }

    public RxRequest(OauthTokens tokens) {
        mTokens = tokens;
    }

    public void setUrl(String url) {
        mUrl = url;
    }

    public void setMethod(int method) {
        mMethod = method;
    }

    public void setTypeToken(TypeToken<T> typeToken) {
        mTypeToken = typeToken;
    }

    public void setBody(Object body) {
        mBody = GsonUtils.REQUEST_GSON.toJson(body);
    }

    public void setBodyPurchase(JSONObject body) {
        mBody = body.toString();
    }

    public Observable<T> execute() {
        return Observable.fromCallable(new Callable<T>() {
            @Override
            public T call() throws Exception {
                return perform();
            }
        });
    }

    @SuppressWarnings("unchecked")
    T perform() throws IOException, ResponseException {
        HttpURLConnection connection = (HttpURLConnection) new URL(mUrl).openConnection();
        try {
            // An index outside 0..3 throws ArrayIndexOutOfBoundsException here, before any traffic
            // is sent.
            connection.setRequestMethod(METHODS[mMethod]);
            // Values are in milliseconds: 15 s to connect and 30 s for each read wait.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            connection.setRequestProperty("Accept", "application/json");
            if (mTokens != null) {
                connection.setRequestProperty("Authorization", authorization(mTokens));
            }
            if (mBody != null) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(mBody.getBytes(StandardCharsets.UTF_8));
                }
            }
            int status = connection.getResponseCode();
            boolean success = status >= 200 && status < 300;
            // For error statuses the body comes from the error stream, which may be null; read
            // then returns an empty string.
            String reply = read(success ? connection.getInputStream() : connection.getErrorStream());
            if (!success) {
                RequestError error = null;
                try {
                    // For an empty reply Gson returns null, so error stays null, just as it does
                    // for a body that is not JSON.
                    error = GsonUtils.REQUEST_GSON.fromJson(reply, RequestError.class);
                } catch (RuntimeException e) {
                    // not a JSON error body: the exception keeps the status alone
                }
                throw new ResponseException(status, error, mUrl);
            }
            if (mTypeToken == null) {
                // With no type token the raw reply text is returned, which only fits when T is
                // String.
                return (T) reply;
            }
            return GsonUtils.REQUEST_GSON.fromJson(reply, mTypeToken.getType());
        } finally {
            connection.disconnect();
        }
    }

    static String authorization(OauthTokens tokens) {
        return "OAuth oauth_token=\"" + tokens.getToken() + "\", oauth_token_secret=\"" + tokens.getSecretToken() + "\"";
    }

    static String read(InputStream in) throws IOException {
        if (in == null) return "";
        try (InputStream stream = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = stream.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            // The bytes are decoded only after all of them are gathered, so multi-byte UTF-8
            // characters split across buffer reads stay intact.
            return out.toString("UTF-8");
        }
    }
}
