/*
 * Starts AliyunPlayerActivity from the given Context, passing the video id as an intent extra
 * under the key videoId.
 */
package com.youth.weibang.player.util;

import android.content.Context;
import android.content.Intent;

import com.youth.weibang.aliyunplayer.activity.AliyunPlayerActivity;

public class PlayerLauncher {
    public static void launchVideo(Context context, String videoId) {
        Intent intent = new Intent(context, AliyunPlayerActivity.class);
        intent.putExtra("videoId", videoId);
        context.startActivity(intent);
    }
}
