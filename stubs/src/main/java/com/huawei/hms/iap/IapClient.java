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

/**
 * Queries succeed with empty results (no products, no owned purchases); createPurchaseIntent and
 * startIapActivity fail with an IapApiException, so nothing can be bought.
 */
public interface IapClient {

    Task<ProductInfoResult> obtainProductInfo(ProductInfoReq request);

    Task<OwnedPurchasesResult> obtainOwnedPurchases(OwnedPurchasesReq request);

    Task<PurchaseIntentResult> createPurchaseIntent(PurchaseIntentReq request);

    Task<StartIapActivityResult> startIapActivity(StartIapActivityReq request);

    PurchaseResultInfo parsePurchaseResultInfoFromIntent(Intent data);
}
