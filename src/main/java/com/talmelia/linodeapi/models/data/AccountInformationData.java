/*
 * Gson maps each upper-case response key named in the annotations onto a private field, and the
 * getters only read those values back. A key missing from the response leaves its field at the
 * Java default, so getIsManaged then reports false and the numeric getters report 0.
 */
package com.talmelia.linodeapi.models.data;

import com.google.gson.annotations.SerializedName;

/**
 * Get available information about the account.
 */
public class AccountInformationData {

    @SerializedName("ACTIVE_SINCE")
    private String activeSince;
    @SerializedName("TRANSFER_POOL")
    private int transferPool;
    @SerializedName("TRANSFER_USED")
    private int usedTransfer;
    @SerializedName("TRANSFER_BILLABLE")
    private int transferBillable;
    @SerializedName("MANAGED")
    private boolean managed;
    @SerializedName("BALANCE")
    private double currentBalance;

    public String getActiveSince() {
        return activeSince;
    }

    public int getTransferPool() {
        return transferPool;
    }

    public int getUsedTransfer() {
        return usedTransfer;
    }

    public int getTransferBillable() {
        return transferBillable;
    }

    public boolean getIsManaged() {
        return managed;
    }

    public double getCurrentBalance() {
        return currentBalance;
    }

}
