// Stand-in for the Hyphenate IM SDK: client options. The in-process service keeps them and needs none of them.
package com.hyphenate.chat;

public class EMOptions {
    boolean autoLogin = true;
    private boolean acceptInvitationAlways = true;
    private boolean requireAck;
    private boolean requireDeliveryAck;

    public void setAutoLogin(boolean autoLogin) {
        this.autoLogin = autoLogin;
    }

    public void setAcceptInvitationAlways(boolean value) {
        acceptInvitationAlways = value;
    }

    public void setRequireAck(boolean value) {
        requireAck = value;
    }

    public void setRequireDeliveryAck(boolean value) {
        requireDeliveryAck = value;
    }

    /** Push services are not part of the stand-in: the value is dropped. */
    public void setGCMNumber(String number) {
    }

    /** Push services are not part of the stand-in: the values are dropped. */
    public void setMipushConfig(String appId, String appKey) {
    }
}
