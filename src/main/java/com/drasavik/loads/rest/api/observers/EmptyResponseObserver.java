/*
 * Accepts EmptyResponse values and ignores them, since onNext has no body; other callbacks are
 * inherited.
 */
package com.drasavik.loads.rest.api.observers;

import android.content.Context;

import com.drasavik.loads.rest.model.EmptyResponse;

/**
 * Empty response observer
 */

public class EmptyResponseObserver extends SimpleContextObserver<EmptyResponse> {

    public EmptyResponseObserver(Context context) {
        super(context);
    }

    @Override
    public void onNext(EmptyResponse emptyResponse) {

    }
}
