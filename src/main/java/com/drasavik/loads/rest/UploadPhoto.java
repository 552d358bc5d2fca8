/*
 * Sends one image file as a multipart/form-data POST and parses the JSON answer. uploadPhoto runs
 * the blocking upload on the AsyncTask thread pool. It calls the listener from that pool thread,
 * not the main thread, with either the parsed response or any exception, non-2xx statuses
 * included. The Authorization header uses RxRequest's format. The body is written by hand: one
 * part header, the file bytes, then the closing boundary.
 */
package com.drasavik.loads.rest;

import android.os.AsyncTask;

import com.drasavik.loads.rest.exceptions.ResponseException;
import com.drasavik.loads.rest.model.UploadPhotoResponse;
import com.drasavik.loads.utils.GsonUtils;
import com.drasavik.loads.utils.OauthTokens;

import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Uploads a photo file as multipart/form-data (part "photo") for the logged-in user.
 */
public class UploadPhoto {

    private static final String PHOTO_URL = "https://api.loadsboard.example/mobileloadsapi/photo";

    /**
     * Delimits the single part, so this text must not occur inside the file bytes.
     */
    private static final String BOUNDARY = "----LoadsPhotoBoundary";

    private final OauthTokens mTokens;

    public UploadPhoto(OauthTokens tokens) {
        mTokens = tokens;
    }

    public void uploadPhoto(final String filePath, final RequestListener<UploadPhotoResponse> listener) {
        AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Both callbacks run on the pool thread, so a listener that touches views has
                    // to switch to the main thread itself.
                    listener.onCompleted(upload(new File(filePath)));
                } catch (Exception e) {
                    listener.onError(e);
                }
            }
        });
    }

    private UploadPhotoResponse upload(File file) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(PHOTO_URL).openConnection();
        try {
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
            if (mTokens != null) {
                connection.setRequestProperty("Authorization", RxRequest.authorization(mTokens));
            }
            try (OutputStream out = connection.getOutputStream()) {
                out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"photo\"; filename=\"" + file.getName()
                        + "\"\r\nContent-Type: image/jpeg\r\n\r\n").getBytes(StandardCharsets.UTF_8));
                // The whole file is read into memory at once; a missing or unreadable file throws
                // here and reaches onError.
                out.write(Files.readAllBytes(file.toPath()));
                // CRLF, then "--", the boundary and "--", ends the multipart body.
                out.write(("\r\n--" + BOUNDARY + "--\r\n").getBytes(StandardCharsets.UTF_8));
            }
            int status = connection.getResponseCode();
            if (status < 200 || status >= 300) {
                // Unlike RxRequest, this does not read the error body, so the exception carries
                // only the status and the URL.
                throw new ResponseException(status, null, PHOTO_URL);
            }
            return GsonUtils.REQUEST_GSON.fromJson(RxRequest.read(connection.getInputStream()), UploadPhotoResponse.class);
        } finally {
            connection.disconnect();
        }
    }
}
