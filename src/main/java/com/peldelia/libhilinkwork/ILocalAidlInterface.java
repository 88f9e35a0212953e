/*
 * Binder interface with no methods of its own, only the descriptor handshake. Stub is the
 * service-side object, asInterface turns a received IBinder into an ILocalAidlInterface, and
 * Default is a placeholder with no binder.
 */
package com.peldelia.libhilinkwork;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ILocalAidlInterface extends IInterface {
    String DESCRIPTOR = "com.peldelia.libhilinkwork.ILocalAidlInterface";

    /**
     * Local-side IPC implementation stub class.
     */
    public static abstract class Stub extends Binder implements ILocalAidlInterface {

        /**
         * Construct the stub at attach it to the interface.
         */
        public Stub() {
            // Attaching registers this object under DESCRIPTOR, so queryLocalInterface on it
            // returns itself within the same process.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an com.peldelia.libhilinkwork.ILocalAidlInterface interface,
         * generating a proxy if needed.
         */
        public static ILocalAidlInterface asInterface(IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            // In the same process the stub itself comes back and calls stay direct; otherwise a
            // Proxy wraps the remote binder.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof ILocalAidlInterface))) {
                return ((ILocalAidlInterface) iin);
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                // Only the descriptor query is answered here; every other code goes to Binder's
                // default handling.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements ILocalAidlInterface {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }


            public IBinder asBinder() {
                return mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

        }
    }

    public static class Default implements ILocalAidlInterface {
        @Override
        public IBinder asBinder() {
            // Returns no binder, so nothing can be reached remotely through this placeholder.
            return null;
        }
    }
}
