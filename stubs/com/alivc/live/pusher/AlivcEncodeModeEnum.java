// Stand-in for the Aliyun Live Push SDK's com.alivc.live.pusher.AlivcEncodeModeEnum (hardware or software encoding).
// The app picks constants by ordinal (values()[i]); the order follows the SDK's documented list.
package com.alivc.live.pusher;

public enum AlivcEncodeModeEnum {
    Encode_MODE_HARD, Encode_MODE_SOFT
}
