// Stand-in for the push client's API: binding an alias fails for an empty alias and succeeds
// otherwise.
package com.innotech.itfcmlib;

import android.content.Context;
import android.text.TextUtils;

import com.innotech.itfcmlib.receiver.RequestCallback;

public class ITApi {
    public static void setAlias(Context context, String alias, RequestCallback callback) {
        if (TextUtils.isEmpty(alias)) {
            callback.onFail("empty alias");
        } else {
            callback.onSuccess(alias);
        }
    }
}
