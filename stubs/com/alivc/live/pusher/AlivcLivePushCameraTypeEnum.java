// Stand-in for the Aliyun Live Push SDK's com.alivc.live.pusher.AlivcLivePushCameraTypeEnum (camera).
// The app picks constants by ordinal (values()[i]); the order follows the SDK's documented list.
package com.alivc.live.pusher;

public enum AlivcLivePushCameraTypeEnum {
    CAMERA_TYPE_BACK, CAMERA_TYPE_FRONT
}
