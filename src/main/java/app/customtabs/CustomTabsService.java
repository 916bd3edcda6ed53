/*
 * Declares a binder interface with two boolean calls, warmup and newSession, plus a client-side
 * Proxy that turns each call into a Parcel transaction on a remote IBinder. Each proxy call writes
 * the interface descriptor and then its one argument, sends them with a fixed transaction code,
 * rethrows any remote exception, reads a nonzero int as true, and recycles both parcels in
 * finally.
 */
package app.customtabs;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface for "android.support.customtabs.ICustomTabsService".
 */
public interface CustomTabsService extends IInterface {

  boolean warmup(long flags) throws RemoteException;

  boolean newSession(CustomTabsCallback callback) throws RemoteException;

  abstract class Stub extends Binder implements CustomTabsService {
    public static final int version = 0;

    /**
     * Sends each call to the remote binder as a transaction and reads back a boolean reply.
     */
    public static class Proxy implements CustomTabsService {
      public IBinder remote;
      public Proxy(IBinder remote) {
        this.remote = remote;
      }

      @Override
      public boolean warmup(long flags) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken("android.support.customtabs.ICustomTabsService");
          data.writeLong(flags);
          // Flags 0 makes this a two-way call that blocks until the remote side has written its
          // reply.
          remote.transact(2, data, reply, 0);
          // This must come before readInt, so that a failure on the remote side surfaces as an
          // exception rather than as a misread result.
          reply.readException();
          return reply.readInt() != 0;
        } finally {
          reply.recycle();
          data.recycle();
        }
      }

      @Override
      public boolean newSession(CustomTabsCallback callback) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken("android.support.customtabs.ICustomTabsService");
          // The cast means callback must be a CustomTabsCallback.Stub; any other implementation
          // throws ClassCastException here before anything is sent.
          data.writeStrongBinder((CustomTabsCallback.Stub) callback);
          remote.transact(3, data, reply, 0);
          reply.readException();
          return reply.readInt() != 0;
        } finally {
          reply.recycle();
          data.recycle();
        }
      }

      @Override
      public IBinder asBinder() {
        return remote;
      }
    }
  }
}
