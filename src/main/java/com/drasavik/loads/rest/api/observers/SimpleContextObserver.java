package com.drasavik.loads.rest.api.observers;

import android.content.Context;

import com.drasavik.loads.utils.SimpleObserver;

import java.lang.ref.WeakReference;

/**
 * A {@link SimpleObserver} that knows the context it reports to, if any; the context is not kept
 * alive by the observer.
 */
public abstract class SimpleContextObserver<T> extends SimpleObserver<T> {

    private final WeakReference<Context> mContext;

    public SimpleContextObserver() {
        this(null);
    }

    public SimpleContextObserver(Context context) {
        mContext = new WeakReference<>(context);
    }

    public Context getContext() {
        return mContext.get();
    }
}
