// Stand-in for the push client's message.
package com.innotech.itfcmlib.bean;

public class ITMessage {
    private final String mBody;

    public ITMessage(String body) {
        mBody = body;
    }

    public String getBody() {
        return mBody;
    }
}
