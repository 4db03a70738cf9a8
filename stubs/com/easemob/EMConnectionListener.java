// Stand-in for the Easemob 2.x IM SDK: told when the client connects or is cut off.
package com.easemob;

public interface EMConnectionListener {
    void onConnected();

    void onDisconnected(int error);
}
