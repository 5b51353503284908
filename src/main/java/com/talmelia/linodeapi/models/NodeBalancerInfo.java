package com.talmelia.linodeapi.models;

import com.talmelia.linodeapi.abstracts.BaseModel;
import com.talmelia.linodeapi.models.data.NodeBalancerInfoData;

/**
 * With this model you get detailed information about a specific NodeBalancer.
 */
public class NodeBalancerInfo extends BaseModel<NodeBalancerInfoData> {

    /**
     * Hands its own class to BaseModel; the payload describes one NodeBalancer.
     */
    public NodeBalancerInfo() {
        super(NodeBalancerInfo.class);
    }

}
