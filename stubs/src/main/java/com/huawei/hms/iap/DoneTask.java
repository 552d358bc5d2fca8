// Stand-in for the Huawei IAP SDK (not served by any registry): nothing is for sale and nothing is owned.
package com.huawei.hms.iap;

import android.os.Handler;
import android.os.Looper;

import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hmf.tasks.Task;

/** An already completed task; each listener added runs later on the main thread, as HMS tasks do. */
final class DoneTask<TResult> extends Task<TResult> {

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final TResult mResult;
    private final Exception mException;

    private DoneTask(TResult result, Exception exception) {
        mResult = result;
        mException = exception;
    }

    static <T> DoneTask<T> succeeded(T result) {
        return new DoneTask<>(result, null);
    }

    static <T> DoneTask<T> failed(Exception exception) {
        return new DoneTask<>(null, exception);
    }

    @Override
    public Task<TResult> addOnSuccessListener(final OnSuccessListener<TResult> listener) {
        if (mException == null) {
            mMainHandler.post(() -> listener.onSuccess(mResult));
        }
        return this;
    }

    @Override
    public Task<TResult> addOnFailureListener(final OnFailureListener listener) {
        if (mException != null) {
            mMainHandler.post(() -> listener.onFailure(mException));
        }
        return this;
    }
}
