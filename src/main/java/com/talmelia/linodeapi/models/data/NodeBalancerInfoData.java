/*
 * Gson target for one nodebalancer.list entry, built in the same way as LinodeModelData. Each
 * upper-case key is mapped through @SerializedName, and the addresses are kept as plain strings
 * with no parsing.
 */
package com.talmelia.linodeapi.models.data;

import com.google.gson.annotations.SerializedName;

/**
 * One NodeBalancer; absent keys stay null or 0.
 */
public class NodeBalancerInfoData {

    /**
     * An absent key and an explicit 0 both give 0 here, since primitive fields have no null.
     */
    @SerializedName("NODEBALANCERID")
    private int nodeBalancerId;
    @SerializedName("LABEL")
    private String label;
    @SerializedName("DATACENTERID")
    private int datacenterId;
    @SerializedName("HOSTNAME")
    private String hostname;
    @SerializedName("ADDRESS4")
    private String address4;
    @SerializedName("ADDRESS6")
    private String address6;
    /**
     * Stays 0 when the key is missing, so a missing value and a sent zero cannot be told apart.
     */
    @SerializedName("CLIENTCONNTHROTTLE")
    private int clientConnThrottle;

    public int getNodeBalancerId() {
        return nodeBalancerId;
    }

    public String getLabel() {
        return label;
    }

    public int getDatacenterId() {
        return datacenterId;
    }

    public String getHostname() {
        return hostname;
    }

    public String getAddress4() {
        return address4;
    }

    public String getAddress6() {
        return address6;
    }

    public int getClientConnThrottle() {
        return clientConnThrottle;
    }

}
