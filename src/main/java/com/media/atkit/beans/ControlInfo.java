package com.media.atkit.beans;

import java.io.Serializable;

/**
 * Serializable holder for a cid and an int position. Both stay zero until they are set.
 */
public class ControlInfo implements Serializable {

    private long cid;
    private int position;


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



    @Override
    public String toString() {
        return "ControlInfo{" +
                "cid=" + cid +
                ", position=" + position +
                '}';
    }
}
