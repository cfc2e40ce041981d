/*
 * Carries the values for one decoded YUV frame: target width and height, a sleep value, a byte
 * buffer, a colour format, a FrameHeader, a queue count, a decode start time, one display
 * timestamp, a timestamp for each of two sensors, and a sensor index. Each field has a plain
 * getter and setter with no checks. The two constructors fill either the first eight values or all
 * twelve.
 */
package com.sylato.vr;

import device.FrameHeader;

/**
 * @Title: YUVInfo.java
 * @Package com.sylato.vr
 */
public class YUVInfo {
    private int targetWidth;
    private int targetHeight;
    private long sleep;
    /**
     * The array is kept as passed, not copied, so every YUVInfo built from one reused buffer
     * shares that same storage.
     */
    private byte[] yuvbufTemp;
    private int colorFormat;
    private long decodeStartTime;
    private long currentDisplayTimeStamp;
    /**
     * Held by reference, like the buffer, and replaced by setAvFrame without any null check.
     */
    private FrameHeader avFrame;
    private int avFrameQueueCount;

    private long currentDisplaySensor0TimeStamp;
    private long currentDisplaySensor1TimeStamp;
    private int sensorIndex;

    public FrameHeader getAvFrame() {
        return avFrame;
    }

    public int getAvFrameQueueCount() {
        return avFrameQueueCount;
    }

    public int getColorFormat() {
        return colorFormat;
    }

    public long getCurrentDisplaySensor0TimeStamp() {
        return currentDisplaySensor0TimeStamp;
    }

    public long getCurrentDisplaySensor1TimeStamp() {
        return currentDisplaySensor1TimeStamp;
    }

    public long getCurrentDisplayTimeStamp() {
        return currentDisplayTimeStamp;
    }

    public long getDecodeStartTime() {
        return decodeStartTime;
    }

    public int getSensorIndex() {
        return sensorIndex;
    }

    public long getSleep() {
        return sleep;
    }

    public int getTargetHeight() {
        return targetHeight;
    }

    public int getTargetWidth() {
        return targetWidth;
    }

    /**
     * Returns the stored array itself, so writes through the result change the data this object
     * carries.
     */
    public byte[] getYuvbufTemp() {
        return yuvbufTemp;
    }

    public void setAvFrame(FrameHeader avFrame) {
        this.avFrame = avFrame;
    }

    public void setAvFrameQueueCount(int avFrameQueueCount) {
        this.avFrameQueueCount = avFrameQueueCount;
    }

    public void setColorFormat(int colorFormat) {
        this.colorFormat = colorFormat;
    }

    public void setCurrentDisplaySensor0TimeStamp(long currentDisplaySensor0TimeStamp) {
        this.currentDisplaySensor0TimeStamp = currentDisplaySensor0TimeStamp;
    }

    public void setCurrentDisplaySensor1TimeStamp(long currentDisplaySensor1TimeStamp) {
        this.currentDisplaySensor1TimeStamp = currentDisplaySensor1TimeStamp;
    }

    public void setCurrentDisplayTimeStamp(long currentDisplayTimeStamp) {
        this.currentDisplayTimeStamp = currentDisplayTimeStamp;
    }

    public void setDecodeStartTime(long decodeStartTime) {
        this.decodeStartTime = decodeStartTime;
    }

    public void setSensorIndex(int sensorIndex) {
        this.sensorIndex = sensorIndex;
    }

    public void setSleep(long sleep) {
        this.sleep = sleep;
    }

    public void setTargetHeight(int targetHeight) {
        this.targetHeight = targetHeight;
    }

    public void setTargetWidth(int targetWidth) {
        this.targetWidth = targetWidth;
    }

    public void setYuvbufTemp(byte[] yuvbufTemp) {
        this.yuvbufTemp = yuvbufTemp;
    }

    /**
     * Fills only the first eight fields. currentDisplayTimeStamp, both sensor timestamps and
     * sensorIndex keep Java's default of zero until their setters are called.
     */
    public YUVInfo(int targetWidth, int targetHeight, long sleep, byte[] yuvbufTemp, int colorFormat, FrameHeader avFrame, int avFrameQueueCount, long decodeStartTime) {
        this.targetWidth = targetWidth;
        this.targetHeight = targetHeight;
        this.sleep = sleep;
        this.yuvbufTemp = yuvbufTemp;
        this.colorFormat = colorFormat;
        this.avFrame = avFrame;
        this.avFrameQueueCount = avFrameQueueCount;
        this.decodeStartTime = decodeStartTime;
    }

    /**
     * Takes the same eight arguments as the shorter constructor, in the same order, and adds the
     * display timestamp, the two per-sensor timestamps and the sensor index. The timestamp
     * parameters are all long, so passing them in the wrong order still compiles.
     */
    public YUVInfo(int targetWidth, int targetHeight, long sleep, byte[] yuvbufTemp, int colorFormat, FrameHeader avFrame,
                   int avFrameQueueCount, long decodeStartTime,
                   long currentDisplayTimeStamp,
                   long currentDisplaySensor0TimeStamp,
                   long currentDisplaySensor1TimeStamp,
                   int sensorIndex) {
        this.targetWidth = targetWidth;
        this.targetHeight = targetHeight;
        this.sleep = sleep;
        this.yuvbufTemp = yuvbufTemp;
        this.colorFormat = colorFormat;
        this.avFrame = avFrame;
        this.avFrameQueueCount = avFrameQueueCount;
        this.decodeStartTime = decodeStartTime;
        this.currentDisplayTimeStamp = currentDisplayTimeStamp;
        this.currentDisplaySensor0TimeStamp = currentDisplaySensor0TimeStamp;
        this.currentDisplaySensor1TimeStamp = currentDisplaySensor1TimeStamp;
        this.sensorIndex = sensorIndex;
    }


}
