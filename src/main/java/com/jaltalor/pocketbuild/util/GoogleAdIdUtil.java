/*
 * Reads the Google advertising id by binding to the Google Play services identifier service and
 * speaking its Binder protocol by hand. getAdvertisingIdInfo first checks that it is off the main
 * thread and that the Play Store package exists. It then binds with an AdServiceConnection and
 * blocks until the binder arrives through a one-slot queue. Finally it queries that binder through
 * AdvertisingIdProxy and unbinds. Apart from the main-thread check, every failure during setup or
 * querying ends in a null result rather than an exception reaching the caller.
 */
package com.jaltalor.pocketbuild.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;

import java.io.IOException;
import java.util.concurrent.LinkedBlockingQueue;

/*
 * 用户获取googel gaid
 */
public class GoogleAdIdUtil {

    public static AdInfo getAdvertisingIdInfo(Context context) throws PackageManager.NameNotFoundException, IOException {
        // onServiceConnected is delivered on the main thread, so blocking there for the binder
        // would never finish.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalStateException("Cannot be called from the main thread");
        } else {
            try {
                PackageManager packageManager = context.getPackageManager();
                // Throws NameNotFoundException when the Play Store is absent, which the outer
                // catch turns into null.
                packageManager.getPackageInfo("com.android.vending", 0);

                AdServiceConnection connection = new AdServiceConnection();
                Intent intent = new Intent("com.google.android.gms.ads.identifier.service.START");
                intent.setPackage("com.google.android.gms");

                // BIND_AUTO_CREATE starts the service if needed; false means no connection will
                // arrive, so there is nothing to wait for.
                boolean bound = context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
                if (!bound) {
                    throw new IOException("Google Play connection failed");
                }

                try {
                    // getBinder blocks until onServiceConnected has put the binder into the queue.
                    AdvertisingIdProxy idProxy = new AdvertisingIdProxy(connection.getBinder());
                    AdInfo adInfo = new AdInfo(idProxy.getId(), idProxy.isLimitAdTrackingEnabled(true));
                    // Each exit path unbinds, so the connection is not left open.
                    context.unbindService(connection);
                    return adInfo;
                } catch (Exception e) {
                    context.unbindService(connection);
                    throw e;
                } catch (Throwable e) {
                    context.unbindService(connection);
                    return null;
                }
            } catch (Exception e) {
                // any failure yields no advertising id
            }
            return null;
        }
    }

    /**
     * Client side of the identifier service: each call writes the interface token, sends a
     * numbered transaction and reads the reply, code 1 for the id and 2 for the tracking flag.
     */
    static final class AdvertisingIdProxy implements IInterface {
        private IBinder binder;

        public AdvertisingIdProxy(IBinder binder) {
            this.binder = binder;
        }

        public IBinder asBinder() {
            return this.binder;
        }

        public String getId() {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            String id = "";

            try {
                data.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
                this.binder.transact(1, data, reply, 0);
                // readException rethrows any error the service wrote into the reply before the
                // payload is read.
                reply.readException();
                id = reply.readString();
            } catch (RemoteException e) {
                // A RemoteException is only logged, so the id is returned at its initial empty
                // value.
                e.printStackTrace();
            } finally {
                // Recycling in finally returns both parcels to the pool on every path.
                reply.recycle();
                data.recycle();
            }

            return id;
        }

        public boolean isLimitAdTrackingEnabled(boolean paramBoolean) {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            boolean result;
            try {
                data.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
                data.writeInt(paramBoolean ? 1 : 0);
                this.binder.transact(2, data, reply, 0);
                reply.readException();
                result = reply.readInt() != 0;
            } catch (Throwable e) {
                // Any failure reports tracking as limited, the more restrictive answer.
                result = true;
            } finally {
                reply.recycle();
                data.recycle();
            }

            return result;
        }
    }

    /**
     * Passes the binder from the main-thread callback to the waiting caller through a queue of
     * capacity one. getBinder may be called once per connection; a second call throws
     * IllegalStateException.
     */
    static final class AdServiceConnection implements ServiceConnection {
        boolean connected=false;
        private final LinkedBlockingQueue<IBinder> binderQueue = new LinkedBlockingQueue<>(1);

        private AdServiceConnection() {
        }

        public void onServiceConnected(ComponentName name, IBinder service) {
            try {
                this.binderQueue.put(service);
            } catch (InterruptedException e) {
            }

        }

        public void onServiceDisconnected(ComponentName name) {
        }

        public IBinder getBinder() throws InterruptedException {
            if (this.connected) {
                throw new IllegalStateException();
            } else {
                this.connected = true;
                return this.binderQueue.take();
            }
        }
    }

    /**
     * Immutable result; the tracking flag is stored but only the id has a getter.
     */
    public static final class AdInfo {
        private final String adId;
        private final boolean limitAdTracking;

        AdInfo(String adId, boolean limitAdTracking) {
            this.adId = adId;
            this.limitAdTracking = limitAdTracking;
        }

        public String getAdvertisingId() {
            return this.adId;
        }
    }
}
