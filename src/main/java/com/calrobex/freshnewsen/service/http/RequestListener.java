package com.calrobex.freshnewsen.service.http;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Callbacks of one request: onStartRequest, then onResponse or onErrorRequest, then
 * onFinishRequest.
 */
public interface RequestListener {

    void onStartRequest();

    void onResponse(JSONObject obj) throws JSONException;

    void onErrorRequest(Throwable error);

    void onFinishRequest();
}
