// Stand-in for the push client's request callback.
package com.innotech.itfcmlib.receiver;

public interface RequestCallback {
    void onSuccess(String msg);

    void onFail(String msg);
}
