package com.renberen.module.android.library.core.feature.mapdirection.service;

import com.renberen.module.android.library.core.feature.mapdirection.model.MapDirectiionVO;

/**
 * Callbacks of a directions request: onStart, then onResponse (null for a status other than OK)
 * or onFailure, then onFinish.
 */
public interface RequestHandler {

    void onStart();

    void onResponse(MapDirectiionVO mapDirectiionVO);

    void onFailure(Throwable throwable);

    void onFinish();
}
