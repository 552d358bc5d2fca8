// Stand-in for the Huawei IAP SDK (not served by any registry): the error every purchase call fails with.
package com.huawei.hms.support.api.paytask;

import com.huawei.hms.support.api.client.Status;

public class IapApiException extends Exception {

    private final Status mStatus;

    public IapApiException(Status status) {
        super("In-app purchases are not available (status " + status.getStatusCode() + ")");
        mStatus = status;
    }

    public Status getStatus() {
        return mStatus;
    }

    public int getStatusCode() {
        return mStatus.getStatusCode();
    }
}
