/*
 * Describes the current paid service with its name, item, expiry date and rebilling state. The
 * nested enum lets callers flip the rebilling state.
 */
package com.drasavik.loads.rest.model.payment;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class ActivePayment {
    @SerializedName("item_name")
    public String serviceName;

    public String item;
    public Date expire;
    public Rebilling rebilling;

    public enum Rebilling {
        NOT_SUPPORTED,
        ENABLED,
        DISABLED;

        /**
         * ENABLED and DISABLED swap, while NOT_SUPPORTED maps to itself, so toggling an
         * unsupported plan leaves it unsupported.
         */
        public Rebilling opposite() {
            switch (this) {
                case ENABLED: return DISABLED;
                case DISABLED: return ENABLED;
                default: return NOT_SUPPORTED;
            }
        }
    }
}
