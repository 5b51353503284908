/*
 * Gson fills these fields from the INVOICE_TO and PRICE response keys; an absent key leaves null
 * or 0.0.
 */
package com.talmelia.linodeapi.models.data;

import com.google.gson.annotations.SerializedName;

public class AccountEstimateInvoiceData {

    @SerializedName("INVOICE_TO")
    private String invoiceTo;
    @SerializedName("PRICE")
    private double price;

    public String getInvoiceTo() {
        return invoiceTo;
    }

    public double getPrice() {
        return price;
    }

}
