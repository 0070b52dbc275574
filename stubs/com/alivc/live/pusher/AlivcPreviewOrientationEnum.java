// Stand-in for the Aliyun Live Push SDK's com.alivc.live.pusher.AlivcPreviewOrientationEnum (preview orientation).
// The app picks constants by ordinal (values()[i]); the order follows the SDK's documented list.
package com.alivc.live.pusher;

public enum AlivcPreviewOrientationEnum {
    ORIENTATION_PORTRAIT, ORIENTATION_LANDSCAPE_HOME_RIGHT, ORIENTATION_LANDSCAPE_HOME_LEFT
}
