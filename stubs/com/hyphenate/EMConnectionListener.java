// Stand-in for the Hyphenate IM SDK: told when the client connects or is cut off (error: an EMError code).
package com.hyphenate;

public interface EMConnectionListener {
    void onConnected();

    void onDisconnected(int error);
}
