package com.jaltalor.pocketbuild.util;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;
import com.inno.innocommon.pb.InnoCommon;
import com.scratch.goldentime.common.utils.LogUtil;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Singleton that reads the Play install referrer once and reports it as a custom event.
 */
public class InstallReferrerConnector {
    private static final String TAG = "ReferConn";
    private InstallReferrerClient mReferrerClient;

    private static class SingleInstanceHolder {
        private static InstallReferrerConnector INSTANCE = new InstallReferrerConnector();
    }

    public static InstallReferrerConnector getInstance() {
        return SingleInstanceHolder.INSTANCE;
    }

    /**
     * Does nothing once the Refer_Uploaded preference is true. The client is created once and then
     * reused on reconnects.
     */
    public void getConnect(Context context) {
        if (!SharedPreferencesUtil.get().getValue("Refer_Uploaded", false)) {
            if (mReferrerClient == null) {
                mReferrerClient = InstallReferrerClient.newBuilder(context).build();
            }
            mReferrerClient.startConnection(installReferrerStateListener);
        }
    }

    /**
     * Only retries while a client still exists. After a read or a failed setup the client is null,
     * so late disconnects do nothing.
     */
    private void reConnect() {
        if (mReferrerClient != null) {
            mReferrerClient.startConnection(installReferrerStateListener);
        }
    }

    /**
     * Lets go of the binding. An ended client cannot be reused, so the next getConnect builds a
     * new one.
     */
    private void endConnection() {
        if (mReferrerClient != null) {
            mReferrerClient.endConnection();
            mReferrerClient = null;
        }
    }

    private InstallReferrerStateListener installReferrerStateListener = new InstallReferrerStateListener() {
        @Override
        public void onInstallReferrerSetupFinished(int responseCode) {
            switch (responseCode) {
                // Reads the details before ending the connection, because getInstallReferrer needs
                // a ready client.
                case InstallReferrerClient.InstallReferrerResponse.OK:
                    LogUtil.d(TAG, "get refer ok");
                    getMessage();
                    endConnection();
                    break;
                // The connection is ended for these codes too, so the binding is let go.
                case InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED:
                    LogUtil.e("refer api not available on the current Play Store app");
                    endConnection();
                    break;
                case InstallReferrerClient.InstallReferrerResponse.SERVICE_UNAVAILABLE:
                case InstallReferrerClient.InstallReferrerResponse.PERMISSION_ERROR:
                    LogUtil.e("Connection could not be established");
                    endConnection();
                    break;
            }
        }

        @Override
        public void onInstallReferrerServiceDisconnected() {
            LogUtil.d(TAG, "refer service disconnected");
            reConnect();
        }
    };

    /**
     * Appends both timestamps as query parameters. For example, "utm_source=x" becomes
     * "utm_source=x&referrerClickTimestampSeconds=…&installBeginTimestampSeconds=…". Errors are
     * only printed.
     */
    private void getMessage() {
        try {
            if (mReferrerClient != null && mReferrerClient.isReady()) {
                ReferrerDetails referrerDetails = mReferrerClient.getInstallReferrer();
                String referrerUrl = referrerDetails.getInstallReferrer();
                long referrerClickTime = referrerDetails.getReferrerClickTimestampSeconds();
                long appInstallTime = referrerDetails.getInstallBeginTimestampSeconds();
                referrerUrl += "&referrerClickTimestampSeconds=" + referrerClickTime +
                        "&installBeginTimestampSeconds=" + appInstallTime;
                uploadInstallReferrer(referrerUrl);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Empty referrers are dropped. new Handler() binds to the calling thread's Looper, so that
     * thread must have one. The event is sent 15 seconds later under "Homepage"/"InstallReferrer"
     * with the key "ref", and Refer_Uploaded is then set so it is not read again.
     */
    void uploadInstallReferrer(String ref) {
        if (TextUtils.isEmpty(ref)) {
            return;
        }
        //延迟一段时间上报
        new Handler().postDelayed(() -> {
            Log.i(TAG, "upload referer data:" + ref);
            Map<String, String> values = new WeakHashMap<>();
            values.put("ref", ref);
            InnoCommon.customEvent("Homepage", "InstallReferrer", values);
            SharedPreferencesUtil.get().setValue("Refer_Uploaded", true);
        }, 15 * 1000);
    }
}
