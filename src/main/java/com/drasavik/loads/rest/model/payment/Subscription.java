/*
 * Describes one subscription offer from the server, which may be tied to a Play Billing
 * SkuDetails. Equality and hashing use only the name, type, period and amount.
 */
package com.drasavik.loads.rest.model.payment;

import com.android.billingclient.api.SkuDetails;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Subscription {
    public String name;
    public String type;
    public int period;//number
    public int amount;//number
    public Currency currency;
    @SerializedName("is_default")
    public boolean active;
    @SerializedName("methods")
    public List<PaymentLink> links;
    public Info info;
    public int item; //number
    public String bonus;
    public boolean isSkuItem=false;
    public SkuDetails skuDetails=null;

    public static class Info {
        @SerializedName("month_amount")
        public String cost;
        @SerializedName("text")
        public String extra;

    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Subscription)) return false;

        final Subscription sub = (Subscription) o;

        // Currency, links, info, item, bonus and the flags are ignored, so two offers that differ
        // only in those fields compare equal.
        if (period != sub.period) {
            return false;
        } else if (amount != sub.amount) {
            return false;
        } else if (!name.equals(sub.name)) {
            return false;
        } else {
            return type != null ? type.equals(sub.type) : sub.type == null;
        }
    }

    @Override
    public int hashCode() {
        // Mixes the same four fields as equals so that equal objects hash alike. A null type adds
        // 0, so for example the name hash h gives ((31h + 0) * 31 + period) * 31 + amount.
        int result = name.hashCode();
        result = 31 * result + (type != null ? type.hashCode() : 0);
        result = 31 * result + period;
        result = 31 * result + amount;
        return result;
    }

    public boolean isActive() {
        return active;
    }
}
