/*
 * Fetches a route between two coordinates from the Google Directions web API and hands the result
 * to a RequestHandler. Each request reads the API key from the app manifest's meta-data, builds
 * the query URL from the mode and the two positions, and sends it through one shared asynchronous
 * HTTP client. The JSON reply is turned into a MapDirectiionVO holding status, distance text,
 * duration text and the decoded route points. The client's start, finish and failure events are
 * passed on to the same handler.
 */
package com.renberen.module.android.library.core.feature.mapdirection.service;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.PolyUtil;
import com.renberen.module.android.library.core.feature.mapdirection.model.DirectionMode;
import com.renberen.module.android.library.core.feature.mapdirection.model.MapDirectiionVO;
import com.renberen.module.android.library.core.logger.Logger;
import com.renberen.module.android.library.core.util.DialogUtils;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MapDirectionService {
	private final String TAG = "MapDirectionService";
	/**
	 * One client is created per service and reused by every request made through it.
	 */
	private final AsyncHttpClient client;
	
	public MapDirectionService() {
		this.client = new AsyncHttpClient();
	}

	/**
	 * Returns null when the package is not found or when the app has no meta-data bundle, since
	 * the resulting NullPointerException is caught and only logged.
	 */
	private String getAPIKey(Context context) {
		String key = null;
		
		try {
		    ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
		    Bundle bundle = ai.metaData;
		    key = bundle.getString("com.google.android.geo.API_KEY");
		} catch (PackageManager.NameNotFoundException e) {
			Logger.e(TAG, "Failed to load meta-data, NameNotFound: " + e.getMessage());
		} catch (NullPointerException e) {
			Logger.e(TAG, "Failed to load meta-data, NullPointer: " + e.getMessage());
		}
		
		return key;
	}
	
	/**
	 * Same as the full overload with DRIVING mode.
	 */
	public void request(Context context, LatLng originPosition, LatLng destinationPosition, final RequestHandler responseHandler) {
		request(context, originPosition, destinationPosition, DirectionMode.DRIVING, responseHandler);
	}
	
	public void request(Context context, LatLng originPosition, LatLng destinationPosition, DirectionMode directionMode, final RequestHandler responseHandler) {
		String key = getAPIKey(context);
		
		// With no key, a dialog is shown and none of the handler's callbacks run.
		if (key == null || key.isEmpty()) {
			DialogUtils.createInfoDialog(context, "API KEY was not found in Manifest.xml file").show();
		} else {
			String url = "https://maps.googleapis.com/maps/api/directions/json?mode=";
			// A null mode falls back to DRIVING here as well.
			directionMode = directionMode == null ? DirectionMode.DRIVING : directionMode;
			
			url += directionMode.getMode();
			// For example, origin 48.85,2.35 and destination 48.86,2.29 append
			// "&origin=48.85,2.35&destination=48.86,2.29".
			url += "&origin=" + originPosition.latitude + "," + originPosition.longitude;
			url += "&destination=" + destinationPosition.latitude + "," + destinationPosition.longitude;

			// Logged before the key is appended, so the logged URL leaves the key out.
			Logger.i(TAG, "Direction API URL: " + url);
			url += "&key=" + key;
			
			client.get(context, url, new RequestParams(), new JsonHttpResponseHandler() {
				@Override
				public void onStart() {
					responseHandler.onStart();
				}
				
				@Override
				public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
					MapDirectiionVO vo = new MapDirectiionVO();
					
					try {
						vo.setStatus(response.getString("status"));
						
						if (vo.getStatus().equals("OK")) {
							// Only the first route and its first leg are read, even when the reply
							// holds more.
							JSONObject routesJSON = response.getJSONArray("routes").getJSONObject(0);
							JSONObject legsJSON = routesJSON.getJSONArray("legs").getJSONObject(0);
							JSONObject polylineJSON = routesJSON.getJSONObject("overview_polyline");
							
							vo.setDistance(legsJSON.getJSONObject("distance").getString("text"));
							vo.setDuration(legsJSON.getJSONObject("duration").getString("text"));
							// The encoded overview polyline is decoded into a list of LatLng
							// points.
							vo.setPoints(PolyUtil.decode(polylineJSON.getString("points")));
							
							responseHandler.onResponse(vo);
						} else {
							// Any status other than "OK" reaches the handler as a null result, not
							// as a failure.
							responseHandler.onResponse(null);
						}
					} catch (JSONException e) {
						responseHandler.onFailure(e);
					}
				}
				
				@Override
				public void onFinish() {
					responseHandler.onFinish();
				}
				
				// All three failure overloads pass on only the throwable, dropping the status code
				// and the body.
				@Override
				public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
					responseHandler.onFailure(throwable);
				}
				
				@Override
				public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
					responseHandler.onFailure(throwable);
				}
				
				@Override
				public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
					responseHandler.onFailure(throwable);
				}
			});
		}
	}
}
