// Stand-in for the Huawei HMF tasks API (not served by any registry), as the IAP stand-in uses it.
package com.huawei.hmf.tasks;

/** The result of an asynchronous call; listeners run on the main thread once it has completed. */
public abstract class Task<TResult> {

    public abstract Task<TResult> addOnSuccessListener(OnSuccessListener<TResult> listener);

    public abstract Task<TResult> addOnFailureListener(OnFailureListener listener);
}
