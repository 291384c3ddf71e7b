package com.baidu.mobads.sdk.api;

/** Stand-in for the Baidu ad SDK's ad listener marker (the SDK is served by no registry). */
public interface IAdInterListener {
}
