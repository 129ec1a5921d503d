/*
 * Sends GET and POST requests through one shared AsyncHttpClient and adapts each answer to a
 * RequestListener. Each call wraps its listener in a ListenerHandler, which forwards start and
 * finish and passes a JSON object body to onResponse. Every other outcome goes to onErrorRequest:
 * an array body, a failed request, or a JSONException thrown by the listener. onFinishRequest
 * therefore follows either branch.
 */
package com.calrobex.freshnewsen.service.http;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends the app's requests and hands their JSON answers to a RequestListener on the main thread.
 */
public class WebService {

    private static WebService instance;

    private final AsyncHttpClient client = new AsyncHttpClient();

    private WebService() {
    }

    /**
     * The method is synchronized so that two threads calling it for the first time can't create
     * two instances, each with its own client.
     */
    public static synchronized WebService getInstance() {
        if (instance == null) {
            instance = new WebService();
        }
        return instance;
    }

    public void getWithUrl(final Context context, final String url, final RequestParams params,
                           final RequestListener listener) {
        client.get(context, url, params, new ListenerHandler(listener));
    }

    public void postWithUrl(final Context context, final String url, final RequestParams params,
                            final RequestListener listener) {
        client.post(context, url, params, new ListenerHandler(listener));
    }

    /**
     * Each request gets its own handler holding that request's listener. The class is static, so
     * it keeps no reference to the WebService.
     */
    private static class ListenerHandler extends JsonHttpResponseHandler {

        private final RequestListener listener;

        ListenerHandler(final RequestListener listener) {
            this.listener = listener;
        }

        @Override
        public void onStart() {
            listener.onStartRequest();
        }

        @Override
        public void onSuccess(final int statusCode, final Header[] headers, final JSONObject response) {
            try {
                // A JSONException thrown while the listener parses the answer is reported as an
                // error of this same request rather than escaping into the client's callback.
                listener.onResponse(response);
            } catch (JSONException e) {
                listener.onErrorRequest(e);
            }
        }

        @Override
        public void onSuccess(final int statusCode, final Header[] headers, final JSONArray response) {
            // An array body counts as an error because RequestListener accepts only objects. The
            // message carries the array's text.
            listener.onErrorRequest(new JSONException("A JSON object was expected: " + response));
        }

        /**
         * The three failure overloads match how the library parsed the error body: as plain text,
         * as a JSON object or as a JSON array. Each drops the status code and the body and passes
         * on only the throwable.
         */
        @Override
        public void onFailure(final int statusCode, final Header[] headers, final String responseString,
                              final Throwable throwable) {
            listener.onErrorRequest(throwable);
        }

        @Override
        public void onFailure(final int statusCode, final Header[] headers, final Throwable throwable,
                              final JSONObject errorResponse) {
            listener.onErrorRequest(throwable);
        }

        @Override
        public void onFailure(final int statusCode, final Header[] headers, final Throwable throwable,
                              final JSONArray errorResponse) {
            listener.onErrorRequest(throwable);
        }

        @Override
        public void onFinish() {
            listener.onFinishRequest();
        }
    }
}
