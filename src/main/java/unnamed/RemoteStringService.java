/*
 * Binder interface with four queries, three returning strings and one a boolean, called across
 * processes. Stub.asInterface returns the in-process implementation when the binder has one
 * registered under the descriptor, and otherwise wraps the binder in Proxy2. Each Proxy2 method
 * writes the interface token, sends a fixed transaction code and reads the reply after rethrowing
 * any remote exception. When transact returns false and a default implementation is set, the call
 * goes to that instead. The descriptor strings are built at run time by decodeString.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface RemoteStringService extends IInterface {
    String getExtra() throws RemoteException;

    String getIdentifier() throws RemoteException;

    String getToken() throws RemoteException;

    boolean hasFlag() throws RemoteException;

    public static abstract class Stub extends Binder implements RemoteStringService {
        /**
         * Decoded once, when the class loads.
         */
        private static final String DESCRIPTOR = decodeString("",65);

        /**
         * Reads the input as pairs of characters; each character is looked up in a character
         * table, and the pair gives the high and low nibble of one byte. The first byte is XORed
         * with a fixed value, and each later byte with the previous result byte and with a key
         * byte derived from i. Any exception while decoding is printed and gives an empty string.
         */
        private static String decodeString(String str, int i) {
            try {
                int length = str.length() / 2;
                char[] charArray = str.toCharArray();
                byte[] bArr = new byte[length];
                for (int i2 = 0; i2 < length; i2++) {
                    int i3 = i2 * 2;
                    bArr[i2] = (byte) (("".indexOf(charArray[i3]) << 4) | "".indexOf(charArray[i3 + 1]));
                }
                byte b = (byte) (i ^ 88);
                bArr[0] = (byte) (bArr[0] ^ 31);
                byte b2 = bArr[0];
                for (int i4 = 1; i4 < length; i4++) {
                    bArr[i4] = (byte) (b2 ^ bArr[i4]);
                    bArr[i4] = (byte) (bArr[i4] ^ b);
                    b2 = bArr[i4];
                }
                return new String(bArr, "");
            } catch (Exception e) {
                e.printStackTrace();
                return "";
            }
        }

        /**
         * Fallback that Proxy2 uses when transact reports the call was not handled; null unless
         * Proxy2.defaultImpl has been assigned.
         */
        public static RemoteStringService getDefaultImpl() {
            return Proxy2.defaultImpl;
        }

        public static RemoteStringService asInterface(IBinder iBinder) {
            // A null binder gives null rather than a proxy.
            if (iBinder == null) {
                return null;
            }
            IInterface queryLocalInterface = iBinder.queryLocalInterface(decodeString("",78));
            // A local interface of another type fails the instanceof test and is wrapped in a
            // proxy like a remote binder.
            if (queryLocalInterface == null || !(queryLocalInterface instanceof RemoteStringService)) {
                return new Proxy2(iBinder);
            }
            return (RemoteStringService) queryLocalInterface;
        }

        private static class Proxy2 implements RemoteStringService {
            /**
             * Static, so one fallback is shared by every proxy.
             */
            public static RemoteStringService defaultImpl;
            private IBinder remote;

            /**
             * Same scheme as Stub.decodeString; only the constant mixed into the key byte differs.
             */
            private static String decodeString(String str, int i) {
                try {
                    int length = str.length() / 2;
                    char[] charArray = str.toCharArray();
                    byte[] bArr = new byte[length];
                    for (int i2 = 0; i2 < length; i2++) {
                        int i3 = i2 * 2;
                        bArr[i2] = (byte) (("".indexOf(charArray[i3]) << 4) | "".indexOf(charArray[i3 + 1]));
                    }
                    byte b = (byte) (i ^ 46);
                    bArr[0] = (byte) (bArr[0] ^ 31);
                    byte b2 = bArr[0];
                    for (int i4 = 1; i4 < length; i4++) {
                        bArr[i4] = (byte) (b2 ^ bArr[i4]);
                        bArr[i4] = (byte) (bArr[i4] ^ b);
                        b2 = bArr[i4];
                    }
                    return new String(bArr, "");
                } catch (Exception e) {
                    e.printStackTrace();
                    return "";
                }
            }

            Proxy2(IBinder iBinder) {
                this.remote = iBinder;
            }

            @Override // android.os.IInterface
            public IBinder asBinder() {
                return this.remote;
            }

            @Override
            public boolean hasFlag() throws RemoteException {
                boolean z;
                // Both Parcels come from the pool and go back to it in the finally block, whether
                // the method returns normally, returns through the fallback or throws.
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(decodeString("",46));
                    z = false;
                    // Transaction code 1. The fallback applies only when transact returns false
                    // and a default exists; otherwise the reply is read even if transact returned
                    // false.
                    if (!this.remote.transact(1, obtain, obtain2, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().hasFlag();
                    }
                    // Rethrows an exception written by the remote side before any result is read.
                    obtain2.readException();
                    // Any nonzero int in the reply means true.
                    if (obtain2.readInt() != 0) {
                        z = true;
                    }
                    return z;
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public String getExtra() throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(decodeString("",61));
                    // getExtra, getToken and getIdentifier use codes 3, 4 and 5, and the receiving
                    // side must use the same numbers.
                    if (!this.remote.transact(3, obtain, obtain2, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().getExtra();
                    }
                    obtain2.readException();
                    // Null if the remote side wrote a null string.
                    return obtain2.readString();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public String getToken() throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(decodeString("",27));
                    if (!this.remote.transact(4, obtain, obtain2, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().getToken();
                    }
                    obtain2.readException();
                    return obtain2.readString();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public String getIdentifier() throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(decodeString("",37));
                    if (!this.remote.transact(5, obtain, obtain2, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().getIdentifier();
                    }
                    obtain2.readException();
                    return obtain2.readString();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }
        }
    }
}
