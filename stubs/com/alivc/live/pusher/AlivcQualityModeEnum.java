// Stand-in for the Aliyun Live Push SDK's com.alivc.live.pusher.AlivcQualityModeEnum (quality mode).
// The app picks constants by ordinal (values()[i]); the order follows the SDK's documented list.
package com.alivc.live.pusher;

public enum AlivcQualityModeEnum {
    QM_RESOLUTION_FIRST, QM_FLUENCY_FIRST, QM_CUSTOM
}
