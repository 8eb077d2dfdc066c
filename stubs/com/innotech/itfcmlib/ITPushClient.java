// Stand-in for the push client: the push service is not reachable here. It keeps the registered
// receiver, which is where a delivered push goes.
package com.innotech.itfcmlib;

import com.innotech.itfcmlib.receiver.PushReceiver;

public class ITPushClient {
    private static PushReceiver sReceiver;

    public static void registerPushReciver(PushReceiver receiver) {
        sReceiver = receiver;
    }

    public static PushReceiver getPushReceiver() {
        return sReceiver;
    }
}
