/*
 * Holds the state of one video session as public fields with no logic of their own: channel, user,
 * stream URL, the local and remote views, and the joined, speaker, mic and camera flags.
 */
package com.youth.weibang.live.model;

import org.webrtc.sdk.SophonSurfaceView;

// 视频会议会话
public class VideoSession {
    public String channelName;
    public String userId;
    public String streamUrl;
    public SophonSurfaceView localView;
    public SophonSurfaceView remoteView;
    public boolean joined = false;
    public boolean speakerEnabled;
    public boolean micEnabled;
    public boolean cameraEnabled;
}
