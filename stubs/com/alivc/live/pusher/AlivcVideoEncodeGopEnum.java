// Stand-in for the Aliyun Live Push SDK's com.alivc.live.pusher.AlivcVideoEncodeGopEnum (key frame interval in seconds).
// The app picks constants by ordinal (values()[i]); the order follows the SDK's documented list.
package com.alivc.live.pusher;

public enum AlivcVideoEncodeGopEnum {
    GOP_ONE, GOP_TWO, GOP_THREE, GOP_FOUR, GOP_FIVE
}
