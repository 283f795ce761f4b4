package com.bytedance.sdk.commonsdk.biz.proguard.network;

/** One request parameter of an ordered list. */
public class RequestParam {
    public final String key;
    public final Object value;

    public RequestParam(String key, Object value) {
        this.key = key;
        this.value = value;
    }
}
