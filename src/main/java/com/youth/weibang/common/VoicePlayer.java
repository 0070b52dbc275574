/*
 * Plays voice messages from a URI and short raw-resource clips through one shared MediaPlayer held
 * by a lazily created singleton, and switches output between speakerphone and earpiece through
 * AudioManager. init(context) must run before any other call, since it creates the player and
 * audio manager every playback and volume method uses. play toggles pause and resume for the
 * current source and otherwise starts a new one, forwarding prepare, completion and error through
 * dispatchEvent to the current PlaybackListener. While playing, a Timer reports progress every 200
 * ms; stop resets the player and drops the listener.
 */
package com.youth.weibang.common;

import android.content.ContentResolver;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

import timber.log.Timber;

public class VoicePlayer {

    private static volatile VoicePlayer sInstance = null;
    private Context context = null;
    private MediaPlayer mediaPlayer = null;
    private AudioManager audioManager = null;
    private Timer mTimer = null;
    private PlaybackListener listener = null;
    /**
     * The source loaded by play; it is emptied by stop and playRawResource, so the next play of
     * any source starts fresh.
     */
    private String filePath = "";
    /**
     * True only between pause and resume; play with the same source reads it to choose between
     * resuming and pausing.
     */
    private boolean isPaused = false;

    private VoicePlayer() {

    }

    /**
     * A cancelled Timer cannot be scheduled again, which is why startProgressTimer always builds a
     * new one after calling this.
     */
    private void cancelTimer() {
        Timber.i("cancelTimer >>> ");
        if (mTimer != null) {
            mTimer.cancel();
        }
    }

    public static VoicePlayer getInstance() {
        if (sInstance == null) {
            synchronized (VoicePlayer.class) {
                if (sInstance == null) {
                    sInstance = new VoicePlayer();
                }
            }
        }
        return sInstance;
    }

    private void initAudioManager() {
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        int volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);

        // 优先使用扬声器播放
        audioManager.setSpeakerphoneOn(true);
    }

    private void initMediaPlayer() {
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
    }

    private void startProgressTimer() {
        cancelTimer();
        mTimer = new Timer();
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Runs on the timer thread every 200 ms starting at once; when the player is no
                // longer playing, as after pause or completion, or a call throws, the task cancels
                // its own timer, so resume has to start a new one.
                if (mediaPlayer != null && listener != null) {
                    try {
                        if (!isPlaying()) {
                            cancelTimer();
                            return;
                        }
                        listener.onProgress(mediaPlayer.getDuration(), mediaPlayer.getCurrentPosition());
                    } catch (Exception e) {
                        cancelTimer();
                    }
                }
            }
        }, 0, 200);
    }

    /**
     * 降低音量
     */
    public void lowerVolume() {
        // Steps down one level only above zero; FLAG_SHOW_UI brings up the system volume panel,
        // and raiseVolume likewise stops at the stream maximum.
        int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        Timber.i("lowerVolume >>> currentVolume = %s", currentVolume);
        if (currentVolume > 0) {
            audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
        }
    }

    /**
     * 暂停播放
     */
    public void pause() {
        Timber.i("pause >>> ");
        // The source stays in filePath and isPaused is set, so play with the same source resumes;
        // listeners see onStop.
        if (isPlaying()) {
            isPaused = true;
            mediaPlayer.pause();
            dispatchEvent("onStop");
        }
    }

    /**
     * 提升音量
     */
    public void raiseVolume() {
        int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        Timber.i("raiseVolume >>> currentVolume = %s", currentVolume);
        if (currentVolume < audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)) {
            audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
        }
    }

    /**
     * 根据耳机状态更新音频播放路由
     */
    public void updateAudioRoute() {
        boolean isWiredHeadsetOn = audioManager.isWiredHeadsetOn();
        if (isWiredHeadsetOn) {
            switchToHeadset();
        } else {
            switchToSpeaker();
        }
    }

    /**
     * 恢复播放
     */
    public void resume() {
        Timber.i("resume >>> ");
        if (isPaused) {
            isPaused = false;
            // The progress timer stopped itself when playback paused, so it is restarted, and the
            // listener hears onPrepared again as if playback had just begun.
            mediaPlayer.start();
            startProgressTimer();
            dispatchEvent("onPrepared");
        }
    }

    /**
     * 停止播放
     */
    public void stop() {
        Timber.i("stop >>> ");
        // Only a playing player is stopped and reported complete; the listener is dropped
        // afterwards, reset returns the player to its idle state so setDataSource is accepted
        // again, and the speakerphone is turned back on.
        if (isPlaying()) {
            try {
                mediaPlayer.stop();
                dispatchEvent("onComplete");
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
        isPaused = false;
        filePath = "";
        listener = null;
        cancelTimer();
        if (audioManager != null) {
            audioManager.setSpeakerphoneOn(true);
        }
        if (mediaPlayer != null) {
            mediaPlayer.reset();
        }
    }

    /**
     * 切换到扬声器播放模式
     */
    public void switchToSpeaker() {
        Timber.i("changeToSpeakerMode");
        audioManager.setSpeakerphoneOn(true);
    }

    public boolean isPaused() {
        return isPaused;
    }

    /**
     * @return true表示正在播放音频消息，false表示没有播放音频消息
     */
    public boolean isPlaying() {
        return mediaPlayer != null && mediaPlayer.isPlaying();
    }

    public void init(Context context) {
        this.context = context;
        initMediaPlayer();
        initAudioManager();
    }

    public void playRawResource(int rawId) {
        // A clip never interrupts playback in progress, and a zero id is ignored.
        if (rawId == 0 || isPlaying()) {
            return;
        }
        // The clip takes the player from a paused voice message, which can then not be resumed.
        isPaused = false;
        filePath = "";
        Uri uri = null;
        try {
            uri = Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE+ "://" + context.getPackageName() + "/" + rawId);
            mediaPlayer.reset();
            mediaPlayer.setDataSource(context,uri);
            mediaPlayer.prepareAsync();
        } catch (IOException e) {
            e.printStackTrace();
        }
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer player) {
                mediaPlayer.start();
            }
        });
        // Clearing these keeps the last voice message's completion and error callbacks from firing
        // for the clip, and no progress timer is started.
        mediaPlayer.setOnCompletionListener(null);
        mediaPlayer.setOnErrorListener(null);
    }

    public void play(String source, PlaybackListener listener) {
        if (TextUtils.isEmpty(source)) {
            return;
        }
        // Same source: a paused one resumes and a playing one pauses, so repeated calls toggle; if
        // it is neither, for example finished or still preparing, control falls through and it
        // restarts from the beginning.
        if (TextUtils.equals(filePath, source)) {
            if (isPaused) {
                Timber.i("play >>> mIsPause = true");
                resume();
                return;
            } else if (isPlaying()) {
                Timber.i("play >>> isPlaying = true");
                pause();
                return;
            }
        } else if (!TextUtils.isEmpty(filePath) && this.listener != null) {
            dispatchEvent("onComplete");
        }
        Timber.i("mFilePath = %s, path = %s", filePath, source);
        this.listener = listener;
        filePath = source;
        isPaused = false;
        try {
            mediaPlayer.reset();
            mediaPlayer.setDataSource(context, Uri.parse(source));
            mediaPlayer.prepareAsync();
        } catch (IOException e) {
            e.printStackTrace();
            dispatchEvent("onError");
        }
        // Once prepared, listeners see onPrepared before playback starts, and then progress
        // polling begins.
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer player) {
                dispatchEvent("onPrepared");
                mediaPlayer.start();
                startProgressTimer();
            }
        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                dispatchEvent("onComplete");
                // After each finished message the route follows the headset: speakerphone off with
                // a wired headset plugged in, speakerphone on otherwise.
                updateAudioRoute();
            }
        });
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
                dispatchEvent("onError");
                // Returning false makes MediaPlayer call the completion listener next, so an error
                // is followed by onComplete and a route update.
                return false;
            }
        });
    }

    /**
     * 切换到听筒播放模式
     */
    public void switchToHeadset() {
        Timber.i("changeToHeadsetMode");
        audioManager.setSpeakerphoneOn(false);
    }

    /**
     * Maps an event name to its listener callback; unknown names and a missing listener are
     * ignored.
     */
    private void dispatchEvent(String event) {
        if (TextUtils.equals("onPrepared", event)) {
            if (listener != null) {
                listener.onPrepared();
            }
        } else if (TextUtils.equals("onStop", event)) {
            if (listener != null) {
                listener.onStop();
            }
        } else if (TextUtils.equals("onError", event)) {
            if (listener != null) {
                listener.onError2();
            }
        } else if (TextUtils.equals("onComplete", event)) {
            if (listener != null) {
                listener.onComplete();
            }
        }
    }

    public interface PlaybackListener {
        void onPrepared();
        void onStop();
        void onError2();
        void onComplete();
        void onProgress(int duration, int progress);
    }
}
