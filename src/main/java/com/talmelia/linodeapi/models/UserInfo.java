package com.talmelia.linodeapi.models;

import com.talmelia.linodeapi.abstracts.BaseModel;
import com.talmelia.linodeapi.models.data.UserApiKeyData;

/**
 * The userInfo model holds information about the owner's API Key and username.
 */
public class UserInfo extends BaseModel<UserApiKeyData> {

    /**
     * Hands its own class to BaseModel; the payload holds the username and key.
     */
    public UserInfo() {
        super(UserInfo.class);
    }

}
