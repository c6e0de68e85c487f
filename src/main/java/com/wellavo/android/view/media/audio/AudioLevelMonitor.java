/*
 * Thread that reads 16-bit mono microphone audio at 8000 Hz. For each read it logs, under the tag
 * spl, the sum of squared bytes over the whole buffer divided by the byte count read. The recorder
 * is built in the constructor. run loops until stopRecording clears the volatile flag, then stops
 * and releases the recorder.
 */
package com.wellavo.android.view.media.audio;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.util.Log;

/**
 * 音频等级监听
 */
public class AudioLevelMonitor extends Thread{

	private static int SAMPLE_RATE = 8000;

	private AudioRecord recorder = null;
	private volatile boolean recording = false;
	private int bufferSize = 0;


	public AudioLevelMonitor() {
		bufferSize = AudioRecord.getMinBufferSize(SAMPLE_RATE,
				AudioFormat.CHANNEL_CONFIGURATION_MONO,
				AudioFormat.ENCODING_PCM_16BIT);
		recorder = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE,
				AudioFormat.CHANNEL_CONFIGURATION_MONO,
				AudioFormat.ENCODING_PCM_16BIT, bufferSize);
	}

	public void stopRecording() {
		recording = false;
	}

	@Override
	public void run() {
		super.run();
		recorder.startRecording();

		byte[] buffer = new byte[bufferSize];

		recording = true;
		while (recording) {

			int read = recorder.read(buffer, 0, buffer.length);
			// sum of squared samples
			int rms = 0;
			for (int i = 0; i < buffer.length; i++) {
				rms += buffer[i] * buffer[i];
			}

			Log.d("spl", String.valueOf((float) rms / read));
		}

		recorder.stop();
		recorder.release();
	}

	@Override
	public void start() {
		// A second start is skipped while the loop is running.
		if (!recording) {
			super.start();
		}
	}

}
