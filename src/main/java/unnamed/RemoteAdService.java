/*
 * Defines a four-method service that can be called across processes through Android Binder. Stub
 * is the receiving side: onTransact maps codes 1, 3, 4 and 5 to getVersion, isEnabled, fetchInfo
 * and fetchData, reading arguments and writing results in the order the Proxy2 methods write and
 * read them. asInterface returns the local object when the binder lives in this process and
 * otherwise wraps the binder in Proxy2, which turns each call into a parcel transaction. Interface
 * descriptors are computed at runtime by two decoding helpers.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface RemoteAdService extends IInterface {
    String fetchData(String str) throws RemoteException;

    boolean isEnabled() throws RemoteException;

    String getVersion() throws RemoteException;

    String fetchInfo(String str) throws RemoteException;

    // Binder 基类
    abstract class Stub extends Binder implements RemoteAdService {
        /**
         * Computed once when Stub loads. Each transaction handled here must carry this same token
         * in its header, which enforceInterface checks.
         */
        private static final String DESCRIPTOR = decryptString("", 37);

        public Stub() {
            // Registering this object under the descriptor lets queryLocalInterface return it, so
            // callers in the same process skip parceling.
            attachInterface(this, DESCRIPTOR);
        }

        // 按代号分派，与 Proxy2 写入的参数一一对应
        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Codes other than 1, 3, 4 and 5 fall through to Binder's own handling.
            switch (code) {
                case 1:
                    data.enforceInterface(DESCRIPTOR);
                    String version = getVersion();
                    // The no-exception marker must come before the result, because the proxy calls
                    // readException before it reads the value.
                    reply.writeNoException();
                    reply.writeString(version);
                    return true;
                case 3:
                    data.enforceInterface(DESCRIPTOR);
                    boolean enabled = isEnabled();
                    reply.writeNoException();
                    // Booleans travel as an int, 1 for true and 0 for false.
                    reply.writeInt(enabled ? 1 : 0);
                    return true;
                case 4:
                    data.enforceInterface(DESCRIPTOR);
                    String info = fetchInfo(data.readString());
                    reply.writeNoException();
                    reply.writeString(info);
                    return true;
                case 5:
                    data.enforceInterface(DESCRIPTOR);
                    String result = fetchData(data.readString());
                    reply.writeNoException();
                    reply.writeString(result);
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        /**
         * Converts a hex string to bytes, two characters per byte, using each character's position
         * in a lookup string. It then undoes a chained XOR and builds the result with a named
         * charset. Any failure prints the stack trace and returns an empty string.
         */
        private static String decryptString(String str, int seed) {
            try {
                int len = str.length() / 2;
                byte[] buf = new byte[len];
                char[] hexChars = str.toCharArray();

                // For seed 37 the key is 37 ^ 4 = 33.
                byte xorKey = (byte) (seed ^ 0x04);

                for (int i = 0; i < len; i++) {
                    int high = "".indexOf(hexChars[i * 2]);
                    int low = "".indexOf(hexChars[i * 2 + 1]);
                    buf[i] = (byte) ((high << 4) | low);
                }

                // The first byte is XORed with a fixed constant. Each later byte is XORed with the
                // previously decoded byte and the key, so every byte depends on all the bytes
                // before it. Input shorter than two characters leaves buf empty, so this access
                // throws and the empty fallback is returned; an odd last character is ignored
                // because len rounds down.
                buf[0] = (byte) (0x77 ^ buf[0]);
                byte prev = buf[0];
                for (int i = 1; i < len; i++) {
                    buf[i] = (byte) (prev ^ buf[i] ^ xorKey);
                    prev = buf[i];
                }

                return new String(buf, "");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return "";
        }



        /**
         * The fallback the proxy uses when a transaction returns false. It stays null unless
         * something assigns Proxy2.sDefaultImpl.
         */
        public static RemoteAdService getDefaultImpl() {
            return Proxy2.sDefaultImpl;
        }

        // 转换，提供接口
        public static RemoteAdService asInterface(IBinder service) {
            if (service == null) {
                return null;
            }
            // The lookup uses a descriptor decoded with seed 85. It must equal DESCRIPTOR for this
            // shortcut to find a local Stub.
            IInterface iInterface = service.queryLocalInterface(decryptString("", 85));
            if (iInterface != null && iInterface instanceof RemoteAdService) {
                return (RemoteAdService) iInterface;
            }
            // Every other binder, including one from another process, is wrapped in a new proxy.
            return new Proxy2(service);
        }

        private static class Proxy2 implements RemoteAdService {
            public static RemoteAdService sDefaultImpl;
            private IBinder remote;


            Proxy2(IBinder remote) {
                this.remote = remote;
            }

            /**
             * Uses the same scheme as decryptString but with a different first-byte constant and
             * key base. For seed 12 the key is 12 ^ 0x52 = 0x5E.
             */
            private static String decryptDescriptor(String str, int seed) {
                try {
                    int len = str.length() / 2;
                    byte[] buf = new byte[len];
                    char[] hexChars = str.toCharArray();

                    byte xorKey = (byte) (seed ^ 0x52);

                    for (int i = 0; i < len; i++) {
                        int high = "".indexOf(hexChars[i * 2]);
                        int low = "".indexOf(hexChars[i * 2 + 1]);
                        buf[i] = (byte) ((high << 4) | low);
                    }

                    buf[0] = (byte) (0x2d ^ buf[0]);
                    byte prev = buf[0];
                    for (int i = 1; i < len; i++) {
                        buf[i] = (byte) (prev ^ buf[i] ^ xorKey);
                        prev = buf[i];
                    }

                    return new String(buf, "");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return "";
            }


            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public String fetchData(String param) throws RemoteException {
                // Both parcels come from the pool and are recycled in finally, so they are
                // returned even when transact or readException throws.
                Parcel parcel = Parcel.obtain();
                Parcel responseParcel = Parcel.obtain();
                String proxy = null;
                try {
                    parcel.writeInterfaceToken(decryptDescriptor("", 12));
                    parcel.writeString(param);
                    // The reply is read when the transaction succeeds or when no default exists.
                    // Only a false result with a default set delegates the call to that default.
                    if (remote.transact(5, parcel, responseParcel, 0) || Stub.getDefaultImpl() == null) {
                        // readException rethrows an exception the remote side wrote in place of a
                        // result.
                        responseParcel.readException();
                        proxy = responseParcel.readString();
                    } else {
                        proxy = Stub.getDefaultImpl().fetchData(param);
                    }
                    return proxy;
                } finally {
                    responseParcel.recycle();
                    parcel.recycle();
                }
            }

            @Override
            public boolean isEnabled() throws RemoteException {
                Parcel parcel = Parcel.obtain();
                Parcel responseParcel = Parcel.obtain();
                boolean enabled = false;
                try {
                    parcel.writeInterfaceToken(decryptDescriptor("", 47));
                    if (remote.transact(3, parcel, responseParcel, 0) || Stub.getDefaultImpl() == null) {
                        responseParcel.readException();
                        // A nonzero int reads as true, matching the 1 or 0 that Stub writes.
                        enabled = responseParcel.readInt() != 0;
                    } else {
                        enabled = Stub.getDefaultImpl().isEnabled();
                    }
                    return enabled;
                } finally {
                    responseParcel.recycle();
                    parcel.recycle();
                }
            }

            @Override
            public String getVersion() throws RemoteException {
                Parcel parcel = Parcel.obtain();
                Parcel responseParcel = Parcel.obtain();
                String listString = null;
                try {
                    parcel.writeInterfaceToken(decryptDescriptor("", 60));
                    // Code 1 selects getVersion on the receiving Stub.
                    boolean status = remote.transact(1, parcel, responseParcel, 0);
                    if (status || Stub.getDefaultImpl() == null) {
                        responseParcel.readException();
                        listString = responseParcel.readString();
                    } else {
                        listString = Stub.getDefaultImpl().getVersion();
                    }
                    return listString;
                } finally {
                    responseParcel.recycle();
                    parcel.recycle();
                }
            }

            @Override
            public String fetchInfo(String param) throws RemoteException {
                Parcel parcel = Parcel.obtain();
                Parcel responseParcel = Parcel.obtain();
                String proxy = null;
                try {
                    parcel.writeInterfaceToken(decryptDescriptor("", 5));
                    parcel.writeString(param);
                    if (remote.transact(4, parcel, responseParcel, 0) || Stub.getDefaultImpl() == null) {
                        responseParcel.readException();
                        proxy = responseParcel.readString();
                    } else {
                        proxy = Stub.getDefaultImpl().fetchInfo(param);
                    }
                    return proxy;
                } finally {
                    responseParcel.recycle();
                    parcel.recycle();
                }
            }
        }
    }
}
