/*
 * Links the shared VoicePlayer to wired-headset broadcasts and to the volume keys through one
 * shared manager. init stores the context, initializes the player with it and registers an inner
 * receiver for plug events and the audio-becoming-noisy broadcast. release stops the player,
 * unregisters that receiver and drops the context. The receiver reads and writes the manager's
 * lastHeadsetEventTime and moves audio between headset and speaker, pausing when output becomes
 * noisy.
 */
package com.youth.weibang.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.view.KeyEvent;

import com.youth.weibang.common.VoicePlayer;

import timber.log.Timber;

public class HeadsetReceiverManager {

    /**
     * Created on the first getInstance call and returned by every later call.
     */
    private static HeadsetReceiverManager instance;

    /**
     * Set by init and used to register and unregister the receiver; null after release.
     */
    private Context context;
    private HeadsetReceiver receiver;

    /**
     * Time in milliseconds of the last plug broadcast that was acted on, used to drop plug
     * broadcasts that arrive within 1000 ms of it.
     */
    private long lastHeadsetEventTime = 0;

    private HeadsetReceiverManager() {
    }

    public static HeadsetReceiverManager getInstance() {
        if (instance == null) {
            synchronized (HeadsetReceiverManager.class) {
                instance = new HeadsetReceiverManager();
            }
        }
        return instance;
    }

    private void registerHeadsetReceiver() {
        // Built as an inner instance so onReceive can reach lastHeadsetEventTime on this manager.
        receiver = this.new HeadsetReceiver();
        IntentFilter filter = new IntentFilter();
        // 有线耳机插拔
        filter.addAction(Intent.ACTION_HEADSET_PLUG);
        // 手机播放时耳机拔出暂停播放
        filter.addAction(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
        // Needs context to be set, which init does just before calling this.
        context.registerReceiver(receiver, filter);
    }

    private void unregisterHeadsetReceiver() {
        // The null check makes this a no-op before the first registration or after a release, and
        // clearing the field stops a second unregister of the same receiver.
        if (receiver != null) {
            context.unregisterReceiver(receiver);
            receiver = null;
        }
    }

    public void release() {
        VoicePlayer.getInstance().stop();
        unregisterHeadsetReceiver();
        context = null;
    }

    /**
     * Must run before playback. Each call replaces any earlier receiver, and release stops
     * playback and unregisters the receiver.
     */
    public void init(Context context) {
        // Unregisters on the old context before it is replaced, because the old receiver was
        // registered on that context.
        unregisterHeadsetReceiver();
        this.context = context;
        VoicePlayer.getInstance().init(this.context);
        registerHeadsetReceiver();
    }

    /**
     * Returns true only for volume up and down, marking the key as consumed so the system volume
     * is not also changed; every other key returns false and keeps its default handling.
     */
    public boolean handleVolumeKey(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
                VoicePlayer.getInstance().raiseVolume();
                return true;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                VoicePlayer.getInstance().lowerVolume();
                return true;
        }
        return false;
    }

    public void startPlay(String path, VoicePlayer.PlaybackListener listener) {
        VoicePlayer.getInstance().play(path, listener);
    }

    class HeadsetReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action) {
                case Intent.ACTION_HEADSET_PLUG:
                    // Debounce example: last handled at 10000 ms, a broadcast at 10800 ms gives
                    // 800 and is ignored, while one at 11200 ms gives 1200, is handled and becomes
                    // the new mark.
                    if (System.currentTimeMillis() - lastHeadsetEventTime > 1000) {
                        lastHeadsetEventTime = System.currentTimeMillis();
                        Timber.i("Intent.ACTION_HEADSET_PLUG");
                        // The extra is 1 when plugged in and 0 when unplugged; a missing extra
                        // defaults to 0 and is treated as an unplug.
                        int state = intent.getIntExtra("state", 0);
                        if (state == 1) {
                            Timber.i("耳机已插入");
                            VoicePlayer.getInstance().switchToHeadset();
                        } else if (state == 0) {
                            // A player that is paused at unplug time is resumed, so playback that
                            // the noisy branch paused and moved to the speaker can go on there.
                            if (VoicePlayer.getInstance().isPaused()) {
                                VoicePlayer.getInstance().resume();
                            }
                            if (VoicePlayer.getInstance().isPlaying()) {

                                Timber.i("音乐恢复播放");
                            }
                        }
                    }
                    break;
                case AudioManager.ACTION_AUDIO_BECOMING_NOISY:
                    Timber.i("AudioManager.ACTION_AUDIO_BECOMING_NOISY");
                    Timber.i("耳机已拔出");
                    // Pauses only a playing player, but switches output to the speaker in every
                    // case.
                    if (VoicePlayer.getInstance().isPlaying()) {
                        VoicePlayer.getInstance().pause();
                    }
                    if (VoicePlayer.getInstance().isPaused()) {
                        Timber.i("音乐已暂停");
                    }
                    VoicePlayer.getInstance().switchToSpeaker();
                    break;
            }
        }
    }

    public void onStart() {

    }
}
