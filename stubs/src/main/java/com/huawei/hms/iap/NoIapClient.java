// Stand-in for the Huawei IAP SDK (not served by any registry): nothing is for sale and nothing is owned.
package com.huawei.hms.iap;

import android.content.Intent;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.iap.entity.OwnedPurchasesReq;
import com.huawei.hms.iap.entity.OwnedPurchasesResult;
import com.huawei.hms.iap.entity.ProductInfoReq;
import com.huawei.hms.iap.entity.ProductInfoResult;
import com.huawei.hms.iap.entity.PurchaseIntentReq;
import com.huawei.hms.iap.entity.PurchaseIntentResult;
import com.huawei.hms.iap.entity.PurchaseResultInfo;
import com.huawei.hms.iap.entity.StartIapActivityReq;
import com.huawei.hms.iap.entity.StartIapActivityResult;
import com.huawei.hms.support.api.client.Status;
import com.huawei.hms.support.api.paytask.IapApiException;

final class NoIapClient implements IapClient {

    /** Status code of every failed call: in-app purchases are not supported here. */
    private static final int NOT_SUPPORTED = 60050;
    /** Return code of a purchase result that did not succeed (0 means success). */
    private static final int FAILED = -1;

    @Override
    public Task<ProductInfoResult> obtainProductInfo(ProductInfoReq request) {
        return DoneTask.succeeded(new ProductInfoResult());
    }

    @Override
    public Task<OwnedPurchasesResult> obtainOwnedPurchases(OwnedPurchasesReq request) {
        return DoneTask.succeeded(new OwnedPurchasesResult());
    }

    @Override
    public Task<PurchaseIntentResult> createPurchaseIntent(PurchaseIntentReq request) {
        return DoneTask.failed(new IapApiException(new Status(NOT_SUPPORTED)));
    }

    @Override
    public Task<StartIapActivityResult> startIapActivity(StartIapActivityReq request) {
        return DoneTask.failed(new IapApiException(new Status(NOT_SUPPORTED)));
    }

    @Override
    public PurchaseResultInfo parsePurchaseResultInfoFromIntent(Intent data) {
        return new PurchaseResultInfo(FAILED);
    }
}
