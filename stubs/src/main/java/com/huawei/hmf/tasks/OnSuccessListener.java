// Stand-in for the Huawei HMF tasks API (not served by any registry), as the IAP stand-in uses it.
package com.huawei.hmf.tasks;

public interface OnSuccessListener<TResult> {

    void onSuccess(TResult result);
}
