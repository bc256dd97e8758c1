/*
 * Gives callers a cross-process binder interface with three string calls: process, getVersion and
 * check. Stub.asInterface turns an IBinder into a RemoteTextService. It returns the object that
 * lives in this process when there is one, and otherwise wraps the binder in Proxy2. Each Proxy2
 * method writes an interface token and its argument into a Parcel, sends a transaction with a
 * fixed code, and reads back an exception status and then a string. When a transaction is not
 * handled and a default implementation is set, the call goes to that implementation instead.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface RemoteTextService extends IInterface
{
    String process(String s) throws RemoteException;

    String getVersion() throws RemoteException;

    String check(String s) throws RemoteException;

    /**
     * Stub is abstract, so a concrete service subclass supplies the three methods; its static
     * helpers do lookup and wrapping for callers.
     */
    public static abstract class Stub extends Binder implements RemoteTextService
    {
        private static final String DESCRIPTOR = decodeString("", 111);

        public static RemoteTextService getDefaultImpl() {
            // Reads the shared static field on Proxy2, which stays null until something assigns
            // it, so no fallback happens before then.
            return Proxy2.sDefaultImpl;
        }

        // Decodes a hex string whose bytes are XOR-chained with the previous byte and a key
        private static String decodeString(String encoded, int key) {
            try {
                // Two characters make one byte, so an odd-length input drops its last character.
                int len = encoded.length() / 2;
                char[] chars = encoded.toCharArray();
                byte[] bytes = new byte[len];
                for (int i = 0; i < len; i++) {
                    int hi = "".indexOf(chars[i * 2]) << 4;
                    int lo = "".indexOf(chars[i * 2 + 1]);
                    bytes[i] = (byte) (hi | lo);
                }
                // The first byte gets its own fixed mask; each later byte is XORed with the
                // already decoded previous byte and this derived mask, so decoding must run
                // strictly left to right.
                byte b = (byte)(key ^ 0x72);
                bytes[0] = (byte)(bytes[0] ^ 0x1a);
                byte prev = bytes[0];
                for (int i = 1; i < len; i++) {
                    bytes[i] = (byte) (bytes[i] ^ prev ^ b);
                    prev = bytes[i];
                }
                // Any failure, such as an unsupported charset name, is caught and turned into an
                // empty string, so callers never see an exception from decoding.
                return new String(bytes, "");
            } catch (Exception e) {
                e.printStackTrace();
                return "";
            }
        }

        public static RemoteTextService asInterface(IBinder binder) {
            if (binder == null) return null;
            // A non-null result means the binder belongs to this process, so calls go straight to
            // the object without marshalling; the instanceof check rejects other interface types.
            IInterface existing = binder.queryLocalInterface(decodeString("", 70));
            if (existing != null && existing instanceof RemoteTextService) {
                return (RemoteTextService)existing;
            }
            return new Proxy2(binder);
        }

        private static class Proxy2 implements RemoteTextService
        {
            /**
             * Public, mutable and shared by every proxy instance; the getDefaultImpl methods read
             * it.
             */
            public static RemoteTextService sDefaultImpl;
            private IBinder remote;

            Proxy2(IBinder binder) {
                remote = binder;
            }

            // Decodes a hex string whose bytes are XOR-chained with the previous byte and a key
            private static String decodeString(String encoded, int key) {
                try {
                    int len = encoded.length() / 2;
                    char[] chars = encoded.toCharArray();
                    byte[] bytes = new byte[len];
                    for (int i = 0; i < len; i++) {
                        int hi = "".indexOf(chars[i * 2]) << 4;
                        int lo = "".indexOf(chars[i * 2 + 1]);
                        bytes[i] = (byte) (hi | lo);
                    }
                    byte b = (byte)(key ^ 0x40);
                    bytes[0] = (byte)(bytes[0] ^ 0x73);
                    byte prev = bytes[0];
                    for (int i = 1; i < len; i++) {
                        bytes[i] = (byte) (bytes[i] ^ prev ^ b);
                        prev = bytes[i];
                    }
                    return new String(bytes, "");
                } catch (Exception e) {
                    e.printStackTrace();
                    return "";
                }
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public String process(String s) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    // The token is written first so the receiver can check which interface is
                    // being called, and later writes must match the order in which the receiver
                    // reads.
                    data.writeInterfaceToken(decodeString("", 89));
                    data.writeString(s);
                    // A false return means the receiver did not handle code 3; only then, and only
                    // with a default set, is the call redirected.
                    if (!remote.transact(3, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().process(s);
                    }
                    // Rethrows any exception the remote side reported before the result string is
                    // read.
                    reply.readException();
                    return reply.readString();
                } finally {
                    // Both parcels go back to the pool even when transact or readException throws.
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public String getVersion() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(decodeString("", 36));
                    // Code 1 selects getVersion, which sends no argument beyond the token.
                    if (!remote.transact(1, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().getVersion();
                    }
                    reply.readException();
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public String check(String s) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(decodeString("", 23));
                    data.writeString(s);
                    // Code 2 selects check; codes must stay in step with the receiving side.
                    if (!remote.transact(2, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().check(s);
                    }
                    reply.readException();
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
