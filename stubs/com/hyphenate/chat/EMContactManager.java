// Stand-in for the Hyphenate IM SDK: the contact manager; the app keeps friends on its own server and only
// registers a listener here.
package com.hyphenate.chat;

import com.hyphenate.EMContactListener;

public class EMContactManager {
    private EMContactListener listener;

    public void setContactListener(EMContactListener listener) {
        this.listener = listener;
    }
}
