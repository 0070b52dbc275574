// Stand-in for the Aliyun Live Push SDK's com.alivc.live.pusher.AlivcPreviewDisplayMode (preview scaling).
// The app picks constants by ordinal (values()[i]); the order follows the SDK's documented list.
package com.alivc.live.pusher;

public enum AlivcPreviewDisplayMode {
    ALIVC_LIVE_PUSHER_PREVIEW_SCALE_FILL, ALIVC_LIVE_PUSHER_PREVIEW_ASPECT_FIT, ALIVC_LIVE_PUSHER_PREVIEW_ASPECT_FILL
}
