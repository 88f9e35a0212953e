// Stand-in for the closed P2P SDK (com.p2p.core.utils.XORCrypto): the SDK's XOR/hex string coder,
// keyed with the SDK key (MediaPlayer.getXORCryptoKey). The coding itself is the tree's own
// com.callavex.http.utils.XORCrypto.
package com.p2p.core.utils;

import com.p2p.core.MediaPlayer;

public class XORCrypto extends com.callavex.http.utils.XORCrypto {
    public XORCrypto() {
        super(MediaPlayer.getXORCryptoKey());
    }
}
