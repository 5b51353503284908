package com.talmelia.linodeapi.models;

import com.talmelia.linodeapi.abstracts.BaseModel;
import com.talmelia.linodeapi.models.data.LinodeInfoData;

/**
 * With this model you get detailed information about one specific Linode.
 */
public class LinodeInfo extends BaseModel<LinodeInfoData> {

    /**
     * Hands its own class to BaseModel; the payload describes one Linode.
     */
    public LinodeInfo() {
        super(LinodeInfo.class);
    }

}
