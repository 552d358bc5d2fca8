/*
 * A callback pair that receives either the parsed response or the failure.
 */
package com.drasavik.loads.rest;

public interface RequestListener<T> {

    void onCompleted(T response);

    void onError(Throwable e);
}
