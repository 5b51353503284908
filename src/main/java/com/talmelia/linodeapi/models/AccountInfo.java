package com.talmelia.linodeapi.models;

import com.talmelia.linodeapi.abstracts.BaseModel;
import com.talmelia.linodeapi.models.data.AccountInformationData;

/**
 * With this model you get information about the account
 * of the given user.
 */
public class AccountInfo extends BaseModel<AccountInformationData> {
    /**
     * Hands its own class to BaseModel; the payload is AccountInformationData.
     */
    public AccountInfo() {
        super(AccountInfo.class);
    }
}
