/*
 * Groups the callback and switch interfaces of the audio pipeline; Recorder implements
 * OnOffSwitcher and feeds PCM to a PcmConsumer.
 */
package io.kvh.media.amr;

import java.io.File;

public class Supporter {
	public static final int SLICE_SECOND = 60;

	public static interface PcmConsumer {
		/**
		 * frames is the number of valid samples at the start of the array, as Recorder passes
		 * bufferRead.
		 */
		void onPcmFeed(short[] samples, int frames);
	}

	public static interface AmrConsumer {
		void onAmrFeed(byte[] frame, int length);
	}

	public static interface FileConsumer {
		void onFileFeed(File file);
	}
	
	public static interface OnOffSwitcher {
		public void start();
		public void stop();
	}
	
	public static interface OnFileSwitcher {
		public void start(String group, String warehouseId);
		public void stop();
	}
}
