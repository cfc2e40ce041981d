/*
 * Describes a two-method binder interface that reads an OAID string and a support flag from
 * another process. Stub.asInterface turns an IBinder into something callable. It returns the local
 * object when the binder already lives in this process. Otherwise it wraps the binder in Proxy2,
 * which turns each call into a Parcel transaction.
 */
package deviceid;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface DeviceIdInterface extends IInterface{
    public String getOaid() throws RemoteException;

    public boolean isSupported() throws RemoteException;

    public abstract static class Stub extends Binder implements DeviceIdInterface {

        public static DeviceIdInterface asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            // Looks for an implementation in this process registered under this descriptor; a null
            // result, or an object of another type, means the binder is treated as remote.
            IInterface iInterface = binder.queryLocalInterface("com.zui.deviceidservice.IDeviceidInterface");
            if (iInterface == null || !(iInterface instanceof DeviceIdInterface)) {
                return new Proxy2(binder);
            }
            return (DeviceIdInterface) iInterface;
        }

        public static class Proxy2 implements DeviceIdInterface {
            public IBinder remote;

            public Proxy2(IBinder remote) {
                this.remote = remote;
            }
            @Override
            public String getOaid() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.zui.deviceidservice.IDeviceidInterface");
                    // Transaction code 1 selects getOaid, and flags 0 make this a blocking two-way
                    // call, so _reply is filled before transact returns.
                    this.remote.transact(1, _data, _reply, 0);
                    // Rethrows any exception the remote side wrote into the reply before the
                    // result is read.
                    _reply.readException();
                    return _reply.readString();
                } finally {
                    // Both parcels return to the pool on every path, including when transact or
                    // readException throws.
                    _reply.recycle();
                    _data.recycle();
                }
            }
            @Override
            public IBinder asBinder(){
                return this.remote;
            }
            @Override
            public boolean isSupported() throws RemoteException {
                boolean gotoCONDITION = false;
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.zui.deviceidservice.IDeviceidInterface");
                    // isSupported uses transaction code 3, not 2.
                    this.remote.transact(3, _data, _reply, 0);
                    _reply.readException();
                    // The boolean travels as an int, and any nonzero value reads as true.
                    if (_reply.readInt()!=0) {
                    	gotoCONDITION = true;
                    }
                    return gotoCONDITION;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
