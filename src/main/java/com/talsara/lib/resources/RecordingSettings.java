/*
 * A single process-wide holder of recording parameters, created eagerly and reached through
 * getInstance(); RecordingSettingEditor fills its form from it and writes back into it.
 */
package com.talsara.lib.resources;

import android.media.MediaRecorder;

public class RecordingSettings {

    private final static RecordingSettings instance = new RecordingSettings();
    private int audioEncoder = MediaRecorder.AudioEncoder.DEFAULT;
    private int audioEncodingBitRate = 44_100;
    /**
     * Field initializers run in order, so this copies the already-set 44100.
     */
    private int audioSamplingRate = audioEncodingBitRate;
    /**
     * Milliseconds; the editor divides by 1000, so the default appears as 3 sec.
     */
    private int recordTime = 3_000;

    private RecordingSettings() {
    }

    public static RecordingSettings getInstance() {
        return instance;
    }

    public int getAudioEncoder() {
        return audioEncoder;
    }

    public void setAudioEncoder(int audioEncoder) {
        this.audioEncoder = audioEncoder;
    }

    public int getAudioEncodingBitRate() {
        return audioEncodingBitRate;
    }

    public void setAudioEncodingBitRate(int audioEncodingBitRate) {
        this.audioEncodingBitRate = audioEncodingBitRate;
    }

    public int getAudioSamplingRate() {
        return audioSamplingRate;
    }

    public void setAudioSamplingRate(int audioSamplingRate) {
        this.audioSamplingRate = audioSamplingRate;
    }

    public int getRecordTime() {
        return recordTime;
    }

    public void setRecordTime(int recordTime) {
        this.recordTime = recordTime;
    }
}
