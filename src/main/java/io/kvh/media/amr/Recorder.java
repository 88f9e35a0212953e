/*
 * Captures 8 kHz mono 16-bit PCM from the microphone on a worker thread. start builds the
 * AudioRecord, sample buffer and thread; stop clears isRecording so the loop ends, then releases
 * the recorder. Each read is turned into a loudness value sent to the handler as what 2 and handed
 * to the PCM consumer; a failed start or five read errors are reported as what 1.
 */
package io.kvh.media.amr;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

/**
 * 录音机，可以从麦克风读取音频数据
 */
public class Recorder implements Supporter.OnOffSwitcher, Runnable {
	private static String TAG = "AudioRecorder";
	static final int SAMPLE_RATE = 8000;
	static final int FRAME_SIZE = 160;
	private AudioRecord audioRecord;
	private short[] audioBuffer;
	private Thread runningThread;
	Supporter.PcmConsumer pcmConsumer;
	boolean isRecording;
	private int errorCount;
	private Handler recordHandler;

	public void setPcmConsumer(Supporter.PcmConsumer pcmConsumer) {
		this.pcmConsumer = pcmConsumer;
	}

	public void setRecordHandler(Handler recordHandler) {
		// Only the first handler is kept; later calls are ignored until removeRecordHandler clears
		// it.
		if (this.recordHandler != null) {
			return;
		}

		this.recordHandler = recordHandler;
	}

	public void removeRecordHandler() {
		if (recordHandler != null) {
			recordHandler = null;
		}
	}

	// 开始录音
	public void start() {
		if (isRecording) {
			return;
		}

		int bufferSize = AudioRecord.getMinBufferSize(SAMPLE_RATE,
				AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
		audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC,
				SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
				AudioFormat.ENCODING_PCM_16BIT, bufferSize);

		// getMinBufferSize counts bytes, and each 16-bit sample is two bytes, so the short array
		// holds half that many entries.
		audioBuffer = new short[bufferSize / 2];
		try{
			audioRecord.startRecording();
		}catch (IllegalStateException e){
			if (recordHandler != null) {
				Message message = new Message();
				message.what = 1;
				recordHandler.sendMessage(message);
			}
		}

		isRecording = true;
		runningThread = new Thread(this);
		runningThread.start();
	}

	// 结束录音
	public void stop() {
		if (!isRecording){
			return;
		}

		isRecording = false;
		runningThread.interrupt();
		runningThread = null;
		audioRecord.release();
		errorCount = 0;
	}

	// 循环监听录音数据
	@Override
	public void run() {
		while (isRecording) {
			// Each read asks for at most 160 samples, which at 8000 Hz is 20 ms of audio.
			int bufferRead = audioRecord.read(audioBuffer, 0, FRAME_SIZE);
			if (bufferRead == AudioRecord.ERROR_INVALID_OPERATION || bufferRead == AudioRecord.ERROR_BAD_VALUE) {
				Log.i(TAG, "error:" + bufferRead);
				errorCount++;
				// The message is sent only when the count reaches exactly 5; stop resets the count
				// to 0.
				if (errorCount == 5 && recordHandler != null) {
					Message message = new Message();
					message.what = 1;
					recordHandler.sendMessage(message);
				}
				continue;
			}
			long v = 0;
			for (int i = 0; i < audioBuffer.length; i++) {
				// The product is computed in int, and the largest, 32768 squared, fits before it
				// is added to the long sum.
				v += audioBuffer[i] * audioBuffer[i];
			}
			double ml = v / (double) bufferRead;
			// Mean energy in decibels: a sum of 1,600,000 over 160 samples gives 10000, and 10 *
			// log10(10000) is 40.
			double decibel = 10 * Math.log10(ml);

			if (recordHandler != null) {
				Message message = new Message();
				message.what = 2;
				// The decibel value is truncated to an int for arg1.
				message.arg1 = (int) decibel;
				recordHandler.sendMessage(message);
			}

			if (pcmConsumer != null) {
				// Only the first bufferRead entries of the shared buffer hold this read; the next
				// read overwrites them.
				pcmConsumer.onPcmFeed(audioBuffer, bufferRead);
			}
		}

	}
}
