package com.selnoro.pafacedetector.utils;

import android.media.AudioManager;
import android.media.ToneGenerator;

/**
 * Voice prompts of the face-detect screen, by prompt id (1 to 16). The same prompt is not repeated
 * back to back; lastSoundId = 0 lets it play again. The recorded prompts are not in the app: each
 * plays as a short prompt tone.
 */
public class SoundPlayUtils {
    public static int lastSoundId;
    private static ToneGenerator toneGenerator;

    public static synchronized void play(int soundId) {
        if (soundId == lastSoundId) {
            return;
        }
        lastSoundId = soundId;
        if (toneGenerator == null) {
            toneGenerator = new ToneGenerator(AudioManager.STREAM_MUSIC, ToneGenerator.MAX_VOLUME);
        }
        toneGenerator.startTone(ToneGenerator.TONE_PROP_PROMPT, 200);
    }
}
