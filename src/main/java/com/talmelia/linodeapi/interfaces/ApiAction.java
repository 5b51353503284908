package com.talmelia.linodeapi.interfaces;

import com.talmelia.linodeapi.abstracts.BaseModel;

public interface ApiAction {

    /**
     * @return is the API command String.
     */
    public String getApiCommand();

    /**
     * @return is the BaseModel object of the current enumeration value.
     */
    public BaseModel getBaseModel();

}
