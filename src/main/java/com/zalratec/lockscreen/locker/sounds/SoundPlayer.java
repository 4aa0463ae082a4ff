/*
 * Plays one bundled tone through a SoundPool limited to five streams and tagged as game-usage
 * sonification audio. The constructor starts loading the tone, play starts it at half volume and
 * keeps the stream id for stop, and dispose stops that stream before releasing the pool.
 */
package com.zalratec.lockscreen.locker.sounds;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.SoundPool;

import com.lockscreen.kpop.R;

public class SoundPlayer {
    Context context;
    SoundPool soundPool = null;
    int soundId = -1;
    int streamId = 0;

    public SoundPlayer(Context context) {
        this.context = context;
        AudioAttributes audioAttributes = new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_GAME)
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .build();

        soundPool = new SoundPool.Builder()
                .setMaxStreams(5)
                .setAudioAttributes(audioAttributes)
                .build();

        // SoundPool loads in the background, so a play issued before loading finishes may be
        // silent.
        soundId = soundPool.load(context, R.raw.tone, 1);
    }

    public void release() {
        if (soundPool != null) {
            soundPool.release();
        }
    }

    public void dispose() {
        stop();
        release();
    }

    public void stop() {
        if (soundPool != null) {
            soundPool.stop(streamId);
        }
    }

    public void play() {
        streamId = soundPool.play(soundId, 0.5f, 0.5f, 1, 0, 1f);
    }
}
