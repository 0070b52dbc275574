// Stand-in for the Aliyun Live Push SDK's com.alivc.live.pusher.AlivcResolutionEnum (output resolution).
// The app picks constants by ordinal (values()[i]); the order follows the SDK's documented list.
package com.alivc.live.pusher;

public enum AlivcResolutionEnum {
    RESOLUTION_180P, RESOLUTION_240P, RESOLUTION_360P, RESOLUTION_480P, RESOLUTION_540P, RESOLUTION_720P, RESOLUTION_1080P
}
