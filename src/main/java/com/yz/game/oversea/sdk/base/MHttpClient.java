/*
 * Sends GET and POST requests with form parameters, and file downloads, through one shared
 * asynchronous client. Each call wraps the caller's MResponseHandle in a Handler that turns the
 * library's callbacks into start, percent progress, then a text body, raw bytes or a bare failure.
 * The returned MRequestHandle only forwards cancel and isFinished to the library's own handle.
 */
package com.yz.game.oversea.sdk.base;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

/**
 * The SDK's HTTP client. Requests run asynchronously; the handle hears of the start, the progress
 * in percent and then the body (onCallback, or onComplete for a download) or the failure.
 */
public class MHttpClient {
    /**
     * One static client serves every request, so its settings and connection pool are shared by
     * all callers.
     */
    private static final AsyncHttpClient client = new AsyncHttpClient();

    public static MRequestHandle get(String url, RequestParams params, MResponseHandle handle) {
        return wrap(client.get(url, params, new Handler(handle, false)));
    }

    public static MRequestHandle post(String url, RequestParams params, MResponseHandle handle) {
        return wrap(client.post(url, params, new Handler(handle, false)));
    }

    public static MRequestHandle download(String url, MResponseHandle handle) {
        // A download sends no parameters, and the Handler's download flag routes the body to
        // onComplete as bytes.
        return wrap(client.get(url, new Handler(handle, true)));
    }

    private static MRequestHandle wrap(final RequestHandle requestHandle) {
        return new MRequestHandle() {
            @Override
            public void cancel(boolean mayInterruptIfRunning) {
                requestHandle.cancel(mayInterruptIfRunning);
            }

            @Override
            public boolean isFinished() {
                return requestHandle.isFinished();
            }
        };
    }

    /**
     * Calls back on the client's own threads, so that a task needs no Looper.
     */
    private static class Handler extends AsyncHttpResponseHandler {
        private final MResponseHandle handle;
        private final boolean download;

        Handler(MResponseHandle handle, boolean download) {
            super(true);
            // A null handle is swapped for MResponseHandle.NULL, so none of the callbacks below
            // need null checks.
            this.handle = handle == null ? MResponseHandle.NULL : handle;
            this.download = download;
        }

        @Override
        public void onStart() {
            handle.onStart();
        }

        @Override
        public void onProgress(long bytesWritten, long totalSize) {
            if (totalSize > 0) {
                // Multiplying before dividing keeps small fractions: 512 of 2048 bytes gives 51200
                // / 2048 = 25, where dividing first would give 0; an unknown total (0 or less)
                // reports no progress at all.
                handle.onProgress((int) (bytesWritten * 100 / totalSize));
            }
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] body) {
            if (download) {
                handle.onComplete(body);
            } else {
                // The bytes are decoded with the platform's default charset, and a missing body
                // reaches the handle as null.
                handle.onCallback(body == null ? null : new String(body));
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] body, Throwable error) {
            // The status code, body and error are dropped; the handle only learns that the request
            // failed.
            handle.onFail();
        }
    }
}
