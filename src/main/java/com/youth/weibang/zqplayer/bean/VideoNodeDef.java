/*
 * Holds a video node's description, empty by default, and time, read through getters.
 */
package com.youth.weibang.zqplayer.bean;

public class VideoNodeDef {

    private String nodeDesc = "";

    private long nodeTime;


    public String getNodeDesc() {
        return nodeDesc;
    }

    public long getNodeTime() {
        return nodeTime;
    }
}
