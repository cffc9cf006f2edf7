// Stand-in for the Baidu cyberplayer SDK: only its prepared-listener type is used.
package com.baidu.cyberplayer.sdk;

public class BVideoView {

    public interface OnPreparedListener {
        void onPrepared();
    }
}
