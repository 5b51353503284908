package com.talmelia.linodeapi.models;

import com.talmelia.linodeapi.abstracts.BaseModel;
import com.talmelia.linodeapi.models.data.NodeBalancerInfoData;

/**
 * With this model you get detailed information about running NodeBalancers.
 */
public class NodeBalancerListInfo extends BaseModel<NodeBalancerInfoData[]> {

    /**
     * The payload is an array holding one NodeBalancerInfoData per NodeBalancer.
     */
    public NodeBalancerListInfo() {
        super(NodeBalancerListInfo.class);
    }

}
