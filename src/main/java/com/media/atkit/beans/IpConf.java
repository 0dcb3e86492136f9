package com.media.atkit.beans;

/**
 * The address the session reports under (the data of an "ipConf" event).
 */
public class IpConf {
    public String ip;
    public String province;
}
