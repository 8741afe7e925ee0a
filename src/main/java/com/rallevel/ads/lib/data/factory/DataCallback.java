/*
 * Receives a request's outcome, tagged with the URI that produced it.
 */
package com.rallevel.ads.lib.data.factory;

/**
 * Data callback
 */
public interface DataCallback<T> {
    void onSuccess(String uri, T data);
    void onError(String uri, int errorCode, String message);
}
