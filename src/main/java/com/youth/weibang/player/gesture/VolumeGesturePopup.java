/*
 * Volume popup that shows a percentage and a level-selected image, and computes a new volume as
 * the starting value minus a change percent.
 */
package com.youth.weibang.player.gesture;

import android.app.Activity;

import com.aliyun.utils.VcPlayerLog;
import com.youth.weibang.R;

public class VolumeGesturePopup extends  GesturePopup {
    private static final String TAG = VolumeGesturePopup.class.getSimpleName();

    private float initVolume = 0.0f;

    public VolumeGesturePopup(Activity context, float initVolume) {
        super(context);
        this.initVolume = initVolume;
        imageView.setImageResource(R.drawable.alivc_volume_img);
        updateVolume(initVolume);
    }

    public void updateVolume(float volume) {
        // Fractions are truncated, so 42.9 shows as 42%.
        textView.setText((int)volume+"%");
        imageView.setImageLevel((int)volume);
    }

    public float calculateVolume(int changePercent) {
        VcPlayerLog.d(TAG, "changePercent = " + changePercent + " , initVolume  = " + initVolume);
        // Clamped to 0..100. With initVolume 50, a change of -30 gives 80 and a change of 70 gives
        // 0.
        float volume = initVolume - changePercent;
        if (volume > 100) {
            volume = 100;
        } else if (volume < 0) {
            volume = 0;
        }
        return volume;
    }
}
