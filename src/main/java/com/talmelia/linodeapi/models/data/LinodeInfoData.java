package com.talmelia.linodeapi.models.data;

/**
 * One Linode: the same record as an entry of linode.list.
 */
public class LinodeInfoData extends LinodeModelData {
}
