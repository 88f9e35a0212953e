/*
 * Records microphone audio to an AMR-NB file. Recorder pushes PCM into onPcmFeed, which feeds a
 * MediaCodec encoder and writes each encoded frame to the file that start opened and headed. A
 * main-looper timer counts seconds, reports each one to the record handler and stops the recording
 * at the limit. The encoder and the stream are shared with Recorder's thread, so they are created,
 * fed and released under the instance lock.
 */
package io.kvh.media.amr;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

/**
 * 录音入口：Recorder 从麦克风读取的 PCM 编码成 AMR-NB 写入文件。
 * 发给录音 Handler 的消息：1 录音失败，2 分贝值（arg1，由 Recorder 发出），3 已录制秒数（arg1），
 * 4 录满 Supporter.SLICE_SECOND 秒后自动停止
 */
public class SoundMan implements Supporter.PcmConsumer {
	private static final String TAG = "SoundMan";
	private static final String AMR_HEADER = "#!AMR\n";
	private static final int BIT_RATE = 12200;
	private static final SoundMan INSTANCE = new SoundMan();

	private final Recorder recorder = new Recorder();
	/**
	 * The main looper runs secondTick whichever thread called start.
	 */
	private final Handler timerHandler = new Handler(Looper.getMainLooper());
	private Handler recordHandler;
	private MediaCodec encoder;
	private FileOutputStream output;
	private final MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
	/**
	 * Samples queued since start, turned into microsecond timestamps: 2×SAMPLE_RATE samples give 2
	 * 000 000.
	 */
	private long sampleCount;
	private int seconds;

	private final Runnable secondTick = new Runnable() {
		@Override
		public void run() {
			seconds++;
			sendMessage(3, seconds);
			// stop runs before message 4, so the handler already sees a closed file.
			if (seconds >= Supporter.SLICE_SECOND) {
				stop();
				sendMessage(4, seconds);
			} else {
				timerHandler.postDelayed(this, 1000);
			}
		}
	};

	private SoundMan() {
		recorder.setPcmConsumer(this);
	}

	public static SoundMan getInstance() {
		return INSTANCE;
	}

	public void setRecordHandler(Handler handler) {
		recordHandler = handler;
		recorder.setRecordHandler(handler);
	}

	public void removeRecordHandler() {
		recordHandler = null;
		recorder.removeRecordHandler();
	}

	/**
	 * 开始录音，写入 dir + fileName；编码器或文件无法创建时发送消息 1
	 */
	public void start(String dir, String fileName) {
		// Ends any running recording and closes its file before a new one is opened.
		stop();
		try {
			File folder = new File(dir);
			if (!folder.exists() && !folder.mkdirs()) {
				throw new IOException("cannot create " + dir);
			}
			synchronized (this) {
				MediaFormat format = MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_AMR_NB, Recorder.SAMPLE_RATE, 1);
				format.setInteger(MediaFormat.KEY_BIT_RATE, BIT_RATE);
				encoder = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_AUDIO_AMR_NB);
				encoder.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
				encoder.start();
				output = new FileOutputStream(new File(folder, fileName));
				output.write(AMR_HEADER.getBytes(StandardCharsets.US_ASCII));
				sampleCount = 0;
			}
		} catch (Exception e) {
			Log.e(TAG, "start record failed", e);
			// Frees whatever was created; Recorder was not started, so no frames arrive.
			release();
			sendMessage(1, 0);
			return;
		}
		seconds = 0;
		recorder.start();
		timerHandler.postDelayed(secondTick, 1000);
	}

	public void stop() {
		timerHandler.removeCallbacks(secondTick);
		// onPcmFeed also returns on a null encoder, so late frames are dropped.
		recorder.stop();
		release();
	}

	private synchronized void release() {
		if (encoder != null) {
			try {
				// stop can throw on a codec in an error state; it is caught so release and close
				// still run.
				encoder.stop();
			} catch (Exception e) {
				Log.e(TAG, "stop encoder failed", e);
			}
			encoder.release();
			encoder = null;
		}
		if (output != null) {
			try {
				output.close();
			} catch (IOException e) {
				Log.e(TAG, "close file failed", e);
			}
			output = null;
		}
	}

	/**
	 * 在 Recorder 的线程上调用：送入一帧 PCM，取出已编码的 AMR 帧写入文件
	 */
	@Override
	public synchronized void onPcmFeed(short[] samples, int frames) {
		if (encoder == null || frames <= 0) {
			return;
		}
		try {
			// Waits up to 10 ms; with no free buffer this frame is dropped and sampleCount stays.
			int inputIndex = encoder.dequeueInputBuffer(10000);
			if (inputIndex >= 0) {
				ByteBuffer input = encoder.getInputBuffer(inputIndex);
				input.clear();
				input.order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().put(samples, 0, frames);
				// Size is in bytes, two per 16-bit sample: 160 samples give 320.
				encoder.queueInputBuffer(inputIndex, 0, frames * 2, sampleCount * 1000000L / Recorder.SAMPLE_RATE, 0);
				sampleCount += frames;
			}
			int outputIndex;
			// A zero timeout drains only ready frames; any negative status ends the loop.
			while ((outputIndex = encoder.dequeueOutputBuffer(bufferInfo, 0)) >= 0) {
				ByteBuffer encoded = encoder.getOutputBuffer(outputIndex);
				byte[] frame = new byte[bufferInfo.size];
				encoded.position(bufferInfo.offset);
				encoded.get(frame);
				output.write(frame);
				// Without returning the buffer the codec runs out of output buffers.
				encoder.releaseOutputBuffer(outputIndex, false);
			}
		} catch (Exception e) {
			Log.e(TAG, "encode failed", e);
			release();
			// stop and message 1 run on the main looper, like the timer.
			timerHandler.post(() -> {
				stop();
				sendMessage(1, 0);
			});
		}
	}

	private void sendMessage(int what, int arg1) {
		// Read once, so a handler removed on another thread after the check is still not null
		// here.
		Handler handler = recordHandler;
		if (handler != null) {
			handler.sendMessage(Message.obtain(handler, what, arg1, 0));
		}
	}
}
