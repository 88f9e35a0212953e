/*
 * Base activity for live video. On creation it registers a receiver for the window-ready
 * broadcast. When that broadcast arrives, the receiver binds the shared MediaPlayer to p2pView and
 * starts playback with startMode on a new thread. Subclasses should assign p2pView before the
 * broadcast arrives, because the thread reads the field at that moment. onDestroy unregisters the
 * receiver only if registerReadyReceiver has run.
 */
package com.p2p.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.peldelia.doorbell.base.BaseCoreActivity;

import java.io.IOException;

public abstract class BaseVideoActivity extends BaseCoreActivity {
	//启动视频模式，传给 MediaPlayer#start(int)
	public static int startMode = 15;

	//视频显示窗口
	public P2PView p2pView;

	private final int bufferLimit = 50;
	private final int bufferMinimum = 25;

	private final int stateIdle = 0;
	private final int stateReady = 1;
	private final int stateStarted = 2;
	private final int stateStopped = 3;
	/**
	 * Set by registerReadyReceiver and cleared in onDestroy so that unregisterReceiver runs only
	 * for a registered receiver; Android throws IllegalArgumentException when asked to unregister
	 * an unknown receiver.
	 */
	boolean receiverRegistered = false;
	boolean stopRequested = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

		// 注册广播消息接收处理类，以便处理视频窗口就绪消息
		registerReadyReceiver();
	}

    public void registerReadyReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.p2p.core.P2P_WINDOW_READY_TO_START");
		registerReceiver(readyReceiver, filter);
		receiverRegistered = true;
	}

    private BroadcastReceiver readyReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();

			if (action.equals("com.p2p.core.P2P_WINDOW_READY_TO_START")) {
				MediaPlayer player = MediaPlayer.getInstance();
                // 在后台线程中设置显示窗口并启动播放
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // If setDisplay throws an IOException, it is only printed, and
                            // start(startMode) on the next step still runs.
                            player.setDisplay(p2pView);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        // startMode is static, so a value set by one screen applies to every later
                        // start.
                        player.start(startMode);
                    }
                }).start();
			}
		}
	};

    @Override
    public void onDestroy() {
        // 注销广播接收
        super.onDestroy();

        if (receiverRegistered) {
            unregisterReceiver(readyReceiver);
            receiverRegistered = false;
        }
    }
}
