/*
 * Handles callbacks from the push client that BaseApplication registers in the main process.
 * Received and clicked messages are reported as pushbar analytics events carrying the message
 * body, and a clicked message also brings the Unity activity forward. A new push GUID binds the
 * push alias to the current member id.
 */
package com.jaltalor.pocketbuild;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.inno.innocommon.pb.InnoCommon;
import com.innotech.itfcmlib.ITApi;
import com.innotech.itfcmlib.bean.ITMessage;
import com.innotech.itfcmlib.receiver.PushReceiver;
import com.innotech.itfcmlib.receiver.RequestCallback;

import java.util.WeakHashMap;

public class MyReceive extends PushReceiver {
    @Override
    public void onReceivePassThroughMessage(Context context, ITMessage itMessage) {
    }

    @Override
    public void onMessageReceived(Context context, ITMessage itMessage) {
        // Any Throwable from building or sending the report is caught and logged, so it never
        // propagates back into the push library callback.
        try {
            WeakHashMap<String, String> map = new WeakHashMap<>();
            map.put("type", "tap");
            map.put("value", itMessage.getBody());
            InnoCommon.customEvent("pushbar", "pu_push_success", map);
        } catch (Throwable e) {
            Log.d("it_push", "onMessageReceived:" + e.getMessage());
        }
    }

    @Override
    public void onReceiveGuid(Context context, String guid) {
        // The alias is read from UnityPlayerActivity.member_id at the moment the GUID arrives.
        // Both outcomes are only logged, and nothing retries on failure.
        ITApi.setAlias(context, UnityPlayerActivity.member_id, new RequestCallback() {
            @Override
            public void onSuccess(String msg) {
                Log.i("it_push", ">>>>>>>>>>>>setAlias onSuccess msg:" + msg);
            }

            @Override
            public void onFail(String msg) {
                Log.i("it_push", ">>>>>>>>>>>setAlias onFail msg:" + msg);
            }
        });
    }

    @Override
    public void onMessageClicked(Context context, ITMessage itMessage) {
        try {
            Intent intent = new Intent(context, UnityPlayerActivity.class);
            // NEW_TASK lets the start work from this receiver's non-activity context. CLEAR_TOP
            // reuses a running UnityPlayerActivity in the task by closing the activities above it.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction(Intent.ACTION_VIEW);
            context.startActivity(intent);
            // The click is reported only after startActivity returns, so if the launch throws, the
            // catch skips the report.
            WeakHashMap<String, String> map = new WeakHashMap<>();
            map.put("type", "tap");
            map.put("value", itMessage.getBody());
            InnoCommon.customEvent("pushbar", "pu_push_click", map);
        } catch (Throwable e) {
            Log.d("it_push", "onMessageClicked:" + e.getMessage());
        }
    }
}
