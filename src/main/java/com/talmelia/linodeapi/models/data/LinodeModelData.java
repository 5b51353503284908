/*
 * Gson target for one linode.list entry. Each field is filled from the upper-case JSON key in its
 * @SerializedName, and each getter returns the parsed value unchanged. LinodeInfoData extends this
 * class without adding fields.
 */
package com.talmelia.linodeapi.models.data;

import com.google.gson.annotations.SerializedName;

/**
 * One Linode, as linode.list lists it; absent keys stay null, 0 or false.
 */
public class LinodeModelData {

    @SerializedName("LINODEID")
    private int linodeId;
    @SerializedName("LABEL")
    private String label;
    /**
     * Kept as the raw number from the answer; nothing here maps it to a meaning.
     */
    @SerializedName("STATUS")
    private int status;
    @SerializedName("DATACENTERID")
    private int datacenterId;
    @SerializedName("PLANID")
    private int planId;
    @SerializedName("TOTALRAM")
    private int totalRam;
    @SerializedName("TOTALHD")
    private int totalHd;
    @SerializedName("TOTALXFER")
    private int totalXfer;
    /**
     * Gson fills a boolean only from a JSON true/false or from a string such as "true"; a numeric
     * 0 or 1 makes parsing throw.
     */
    @SerializedName("BACKUPSENABLED")
    private boolean backupsEnabled;
    /**
     * Kept as the raw string the server sends; no date parsing is done.
     */
    @SerializedName("CREATE_DT")
    private String createDate;

    public int getLinodeId() {
        return linodeId;
    }

    public String getLabel() {
        return label;
    }

    public int getStatus() {
        return status;
    }

    public int getDatacenterId() {
        return datacenterId;
    }

    public int getPlanId() {
        return planId;
    }

    public int getTotalRam() {
        return totalRam;
    }

    public int getTotalHd() {
        return totalHd;
    }

    public int getTotalXfer() {
        return totalXfer;
    }

    public boolean getIsBackupsEnabled() {
        return backupsEnabled;
    }

    public String getCreateDate() {
        return createDate;
    }

}
