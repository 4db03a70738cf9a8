// Stand-in for the Hyphenate IM SDK: the body of a message (text, command, image, voice or video).
package com.hyphenate.chat;

public abstract class EMMessageBody {
}
