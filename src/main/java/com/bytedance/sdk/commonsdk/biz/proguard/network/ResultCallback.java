package com.bytedance.sdk.commonsdk.biz.proguard.network;

/**
 * Receives one request's outcome on the main thread. Written in Java so that Kotlin overrides may
 * declare each parameter nullable or not.
 *
 * Order for an answer from the server: onRawResponse, onResult, then onSuccess (code 0) or
 * onFailure, then onFinish. When no answer arrives (no connection, unreadable body): onRawError,
 * onResult with code -1, onFailure, onFinish. Message and body are never null.
 */
public class ResultCallback<T> {

    /** The envelope's data, parsed into the caller's class. */
    public void onSuccess(T data) {
    }

    /** Code 0: the code, message and raw body beside the parsed data. */
    public void onSuccess(int code, String message, String body, T data) {
        onSuccess(data);
    }

    /** A non-zero code, or no answer. */
    public void onFailure(int code, String message) {
        onError(code, message);
    }

    public void onError(int code, String message) {
    }

    /** Every outcome: the code, message, raw body and parsed data (null unless code 0). */
    public void onResult(int code, String message, String body, T data) {
    }

    /** An answer arrived: its code, response headers, raw body and the api path. */
    public void onRawResponse(int code, String header, String body, String api) {
    }

    /** No answer arrived: the request headers, the api path and the error. */
    public void onRawError(String header, String api, String error) {
    }

    /** Last call of every request: the code as text, the message and the raw body. */
    public void onFinish(String code, String message, String body) {
    }
}
