/*
 * Mutable value holder with default and copy constructors, plain getters and setters, and a
 * toString for logging; it does no validation, so any cid, position or null string is accepted.
 */
package com.media.atkit.beans;

import java.io.Serializable;

/**
 * Serializable holder for a cid and an int position (both zero until set), and the player token
 * and device id of a party player.
 */
public class ControlInfo implements Serializable {

    private long cid;
    private int position;
    private String playerToken;
    private String deviceID;

    public ControlInfo() {
    }

    /**
     * Copies every field of other, so the copy can be changed without touching the source; both
     * strings refer to the same immutable String objects, and a null other throws
     * NullPointerException.
     */
    public ControlInfo(ControlInfo other) {
        this.cid = other.cid;
        this.position = other.position;
        this.playerToken = other.playerToken;
        this.deviceID = other.deviceID;
    }


    public long getCid() {
        return cid;
    }

    public int getPosition() {
        return position;
    }

    public void setCid(long cid) {
        this.cid = cid;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getPlayerToken() {
        return playerToken;
    }

    public void setPlayerToken(String playerToken) {
        this.playerToken = playerToken;
    }

    public String getDeviceID() {
        return deviceID;
    }

    public void setDeviceID(String deviceID) {
        this.deviceID = deviceID;
    }



    /**
     * Strings are printed unquoted, and a null token or device id shows as null.
     */
    @Override
    public String toString() {
        return "ControlInfo{" +
                "cid=" + cid +
                ", position=" + position +
                ", playerToken=" + playerToken +
                ", deviceID=" + deviceID +
                '}';
    }
}
