package com.talmelia.linodeapi.models;

import com.talmelia.linodeapi.abstracts.BaseModel;
import com.talmelia.linodeapi.models.data.AccountEstimateInvoiceData;

/**
 * This model includes more information about the current invoice.
 */
public class AccountEstimateInvoice extends BaseModel<AccountEstimateInvoiceData> {

    /**
     * Hands its own class to BaseModel; the payload type is AccountEstimateInvoiceData.
     */
    public AccountEstimateInvoice() {
        super(AccountEstimateInvoice.class);
    }

}
