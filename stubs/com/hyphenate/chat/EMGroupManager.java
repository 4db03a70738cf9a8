// Stand-in for the Hyphenate IM SDK: the group manager; the app keeps its circles on its own server and only
// registers a listener here.
package com.hyphenate.chat;

import com.hyphenate.EMGroupChangeListener;

import java.util.ArrayList;
import java.util.List;

public class EMGroupManager {
    private final List<EMGroupChangeListener> listeners = new ArrayList<>();

    public void addGroupChangeListener(EMGroupChangeListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }
}
