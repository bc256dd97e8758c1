/*
 * Binder interface with one call that returns a string across processes. RemoteStub.asInterface
 * turns an IBinder into the interface. It returns the local object when the binder lives in the
 * same process, and otherwise a RemoteProxy that marshals the call as transaction 1. The
 * descriptor strings used for the interface token are produced at run time by decodeString
 * helpers.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IRemoteStringService extends android.os.IInterface {
    String getRemoteString() throws RemoteException;

    abstract class RemoteStub extends android.os.Binder implements IRemoteStringService {
        private static final String descriptor = decodeString("", 97);

        public RemoteStub() {
        }

        public static IRemoteStringService getDefault() {
            return RemoteProxy.defaultImpl;
        }

        /**
         * Turns each pair of characters into one byte, taking each character's position in a
         * lookup string as the high and low four bits. It then undoes a chained XOR: the first
         * byte is XORed with 76, and each later byte with the previous decoded byte and with key ^
         * 21 (key 97 gives 116). An odd trailing character is ignored. Input shorter than two
         * characters, or any other exception, prints a stack trace and yields an empty string.
         */
        private static String decodeString(String encoded, int key) {
            try {
                int length = encoded.length();
                int byteCount = length / 2;
                char[] charArray = encoded.toCharArray();
                byte[] bytes = new byte[byteCount];
                for (int index = 0; index < byteCount; index = index + 1) {
                    int charIndex = index * 2;
                    bytes[index] = (byte) (((("".indexOf(charArray[charIndex]) << 4) |
                            ("".indexOf(charArray[charIndex + 1])))));
                }
                byte mask = (byte) (key ^ 21);
                byte first = (byte) (bytes[0] ^ 76);
                bytes[0] = first;
                byte previous = first;
                for (int index = 1; index < byteCount; index = index + 1) {
                    previous = (byte) ((bytes[index] ^ previous) ^ mask);
                    bytes[index] = previous;
                }
                return new String(bytes, "");
            } catch (Exception e) {
                e.printStackTrace();
                return "";
            }
        }

        public static IRemoteStringService asInterface(android.os.IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface queryLocalInterface = iBinder.queryLocalInterface(decodeString("", 50));
            // The proxy is used when the binder has no local interface under that descriptor or
            // when the one found is of another type.
            return (queryLocalInterface == null || !(queryLocalInterface instanceof IRemoteStringService)) ? new RemoteProxy(iBinder) : (IRemoteStringService) queryLocalInterface;
        }

        private static class RemoteProxy implements IRemoteStringService {
            public static IRemoteStringService defaultImpl;
            private IBinder remote;

            RemoteProxy(IBinder iBinder) {
                this.remote = iBinder;
            }

            public IBinder asBinder() {
                return this.remote;
            }

            /**
             * Same scheme as the stub's helper but with its own constants: the first byte is XORed
             * with 93 and the mask is key ^ 31, so key 7 gives a mask of 24.
             */
            private static String decodeString(String encoded, int key) {
                try {
                    int length = encoded.length();
                    int byteCount = length / 2;
                    char[] charArray = encoded.toCharArray();
                    byte[] bytes = new byte[byteCount];
                    for (int index = 0; index < byteCount; index = index + 1) {
                        int charIndex = index * 2;
                        bytes[index] = (byte) (((("".indexOf(charArray[charIndex]) << 4) |
                                ("".indexOf(charArray[charIndex + 1])))));
                    }
                    byte mask = (byte) (key ^ 31);
                    byte first = (byte) (bytes[0] ^ 93);
                    bytes[0] = first;
                    byte previous = first;
                    for (int index = 1; index < byteCount; index = index + 1) {
                        previous = (byte) ((bytes[index] ^ previous) ^ mask);
                        bytes[index] = previous;
                    }
                    return new String(bytes, "");
                } catch (Exception e) {
                    e.printStackTrace();
                    return "";
                }
            }

            public String getRemoteString() throws RemoteException {
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                try {
                    data.writeInterfaceToken(decodeString("", 7));
                    // The reply is read when the transaction succeeded or when no default
                    // implementation is set. Only a failed transaction with a default set
                    // delegates to that default. readException rethrows any exception sent back
                    // before the string is read.
                    if (this.remote.transact(1, data, reply, 0) || RemoteStub.getDefault() == null) {
                        reply.readException();
                        return reply.readString();
                    }
                    return RemoteStub.getDefault().getRemoteString();
                } finally {
                    // Both parcels go back to the pool even when the transaction or the read
                    // throws.
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
