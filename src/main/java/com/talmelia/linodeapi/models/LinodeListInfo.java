package com.talmelia.linodeapi.models;

import com.talmelia.linodeapi.abstracts.BaseModel;
import com.talmelia.linodeapi.models.data.LinodeModelData;

/**
 * With this model you get detailed information about all Linodes
 * related to the given user.
 */
public class LinodeListInfo extends BaseModel<LinodeModelData[]> {
    /**
     * The payload is an array with one LinodeModelData entry per Linode.
     */
    public LinodeListInfo() {
        super(LinodeListInfo.class);
    }
}
