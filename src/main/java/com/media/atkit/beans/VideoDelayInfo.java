/*
 * Carries video playback statistics such as frame size, frame rate, delays, loss rate, bitrate and
 * codec name, filled either by Gson from a JSON object or through the setters. The @SerializedName
 * keys fix the JSON names, so renaming a field keeps the mapping while changing an annotation
 * value breaks it. toString lays the values out one per line for display or logging.
 */
package com.media.atkit.beans;

import com.google.gson.annotations.SerializedName;

public class VideoDelayInfo {

    /**
     * Frame dimensions as ints; zero until set, or when the JSON has no such member.
     */
    @SerializedName("frameWidth")
    private int frameWidth;

    @SerializedName("frameHeight")
    private int frameHeight;

    @SerializedName("receivedFrameSize")
    private long receivedFrameSize;

    @SerializedName("decodeDelayAvg")
    private double decodeDelayAvg;

    /**
     * The JSON key is delay, not netDelay, so a payload carrying delay fills this field even
     * though the getter name differs from the wire name.
     */
    @SerializedName("delay")
    private int netDelay;

    @SerializedName("videoFps")
    private int videoFps;

    @SerializedName("packetsLostRate")
    private float packetsLostRate;

    @SerializedName("jitterBufferDelay")
    private double jitterBufferDelay;

    /**
     * With no annotation, Gson uses the field name itself as the key, so this reads a JSON member
     * named bitrate and keeps it as a string rather than a number.
     */
    private String bitrate;

    @SerializedName("decodeDelay")
    private double decodeDelay;

    @SerializedName("renderDelay")
    private int renderDelay;

    @SerializedName("receivedFrameCount")
    private long receivedFrameCount;

    @SerializedName("codecName")
    private String codecName;



    public int getFrameWidth() {
        return frameWidth;
    }

    public int getFrameHeight() {
        return frameHeight;
    }

    public long getReceivedFrameSize() {
        return receivedFrameSize;
    }

    public int getNetDelay() {
        return netDelay;
    }

    public int getVideoFps() {
        return videoFps;
    }

    public float getPacketsLostRate() {
        return packetsLostRate;
    }

    public double getJitterBufferDelay() {
        return jitterBufferDelay;
    }

    public String getBitrate() {
        return bitrate;
    }

    public double getDecodeDelay() {
        return decodeDelay;
    }

    public int getRenderDelay() {
        return renderDelay;
    }

    public long getReceivedFrameCount() {
        return receivedFrameCount;
    }

    public String getCodecName() {
        return codecName;
    }

    public void setFrameWidth(int frameWidth) {
        this.frameWidth = frameWidth;
    }

    public void setFrameHeight(int frameHeight) {
        this.frameHeight = frameHeight;
    }

    public void setReceivedFrameSize(long receivedFrameSize) {
        this.receivedFrameSize = receivedFrameSize;
    }

    public void setNetDelay(int netDelay) {
        this.netDelay = netDelay;
    }

    public void setVideoFps(int videoFps) {
        this.videoFps = videoFps;
    }

    public void setPacketsLostRate(float packetsLostRate) {
        this.packetsLostRate = packetsLostRate;
    }

    public void setJitterBufferDelay(double jitterBufferDelay) {
        this.jitterBufferDelay = jitterBufferDelay;
    }

    public void setBitrate(String bitrate) {
        this.bitrate = bitrate;
    }

    public void setDecodeDelay(double decodeDelay) {
        this.decodeDelay = decodeDelay;
    }

    public void setRenderDelay(int renderDelay) {
        this.renderDelay = renderDelay;
    }

    /**
     * Takes an int although the field is a long, so callers can pass at most Integer.MAX_VALUE;
     * Gson writes the long field directly and is not limited this way.
     */
    public void setReceivedFrameCount(int receivedFrameCount) {
        this.receivedFrameCount = receivedFrameCount;
    }

    public void setCodecName(String codecName) {
        this.codecName = codecName;
    }

    public double getDecodeDelayAvg() {
        return decodeDelayAvg;
    }

    public void setDecodeDelayAvg(double decodeDelayAvg) {
        this.decodeDelayAvg = decodeDelayAvg;
    }

    /**
     * Joins the values with CRLF line breaks in a fixed order, starting with the network delay;
     * decodeDelayAvg is not part of the output.
     */
    @Override
    public String toString() {
        return "delay: " + netDelay +
                "\r\n" +
                "videoFps: " + videoFps +
                "\r\n" +
                "packetsLostRate: " + packetsLostRate +
                "\r\n" +
                "jitterBufferDelay: " + jitterBufferDelay +
                "\r\n" +
                "bitrate: " + bitrate + '\'' +
                "\r\n" +
                "decodeDelay: " + decodeDelay +
                "\r\n" +
                "renderDelay: " + renderDelay +
                "\r\n" +
                "frameWidth: " + frameWidth +
                "\r\n" +
                "frameHeight: " + frameHeight +
                "\r\n" +
                "receivedFrameCount: " + receivedFrameCount +
                "\r\n" +
                "receivedFrameSize: " + receivedFrameSize +
                "\r\n" +
                "codecName: " + codecName + '\'';
    }
}
