package com.baidu.mobads.sdk.api;

import java.util.Map;

/** Stand-in for the Baidu ad SDK's event (the SDK is served by no registry; an ad service is not rebuilt). */
public interface IOAdEvent {
    String getType();

    Map<String, Object> getData();
}
