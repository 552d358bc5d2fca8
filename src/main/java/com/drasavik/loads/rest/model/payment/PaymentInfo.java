package com.drasavik.loads.rest.model.payment;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Absent lists or current payment stay null.
 */
public class PaymentInfo {
    // the value of -1 indicates that a server response didn't contain this parameter
    @SerializedName("count")
    public int paymentsAmount = -1;
    @SerializedName("current")
    public ActivePayment activePayment;
    @SerializedName("items")
    public List<Payment> payments;
}
