// Stand-in for the Easemob 2.x IM SDK: receives the chat manager's events (new and offline messages).
package com.easemob;

public interface EMEventListener {
    void onEvent(EMNotifierEvent event);
}
