/*
 * Abstract playback screen over BaseP2PviewActivity that adds a playbackActive flag, which starts
 * out true.
 */
package com.p2p.core;

import android.os.Bundle;

public abstract class BasePlayBackActivity extends BaseP2PviewActivity {


    boolean playbackActive = true;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }
}
