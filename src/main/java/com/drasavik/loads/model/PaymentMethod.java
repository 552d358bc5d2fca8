/*
 * Payment methods, each built with the drawable resource id of its icon and stored in
 * mIconDrawable.
 */
package com.drasavik.loads.model;

import com.drasavik.loads.R;

public enum PaymentMethod {
    CREDIT_CARD(R.drawable.ic_credit_card),
    YANDEX_MONEY(R.drawable.ic_yandex_money),
    SBERBANK(R.drawable.ic_sberbank),
    ALPHA_BANK(R.drawable.ic_alpha_bank),
    PSBANK(R.drawable.ic_psbank),
    QIWI(R.drawable.ic_qiwi);

    private int mIconDrawable;

    PaymentMethod(int iconDrawable) {
        mIconDrawable = iconDrawable;
    }
}
