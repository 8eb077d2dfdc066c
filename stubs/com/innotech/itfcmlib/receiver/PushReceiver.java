// Stand-in for the push client's receiver: what the app overrides to hear of pushes.
package com.innotech.itfcmlib.receiver;

import android.content.Context;

import com.innotech.itfcmlib.bean.ITMessage;

public abstract class PushReceiver {
    public abstract void onReceivePassThroughMessage(Context context, ITMessage message);

    public abstract void onMessageReceived(Context context, ITMessage message);

    public abstract void onReceiveGuid(Context context, String guid);

    public abstract void onMessageClicked(Context context, ITMessage message);
}
