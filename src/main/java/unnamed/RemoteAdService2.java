/*
 * Defines a Binder interface with four queries about an ad: title, description, info text and
 * availability. On the service side, Stub unpacks numbered transactions, checks the interface
 * token, calls the local implementation and writes the result. On the client side, asInterface
 * returns either the local object or a Proxy. The Proxy writes a token, sends the matching
 * transaction code and reads the reply back in the same order. When transact returns false and a
 * static default implementation is set, the Proxy asks that object instead. Every interface token
 * is produced at runtime by a private decode routine.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface RemoteAdService2 extends IInterface {
    String getAdTitle() throws RemoteException;

    String getAdDescription() throws RemoteException;

    String getInfo() throws RemoteException;

    boolean isAvailable() throws RemoteException;

    public static abstract class Stub extends Binder implements RemoteAdService2 {
        /**
         * Decoded once, at class initialisation, and used both to register the local interface and
         * to check incoming tokens.
         */
        private static final String descriptor = decode("", 24);

        public Stub() {
            // Registering the interface lets queryLocalInterface in the same process return this
            // object, so asInterface can skip parcelling.
            this.attachInterface(this, descriptor);
        }

        // Dispatches each code as Proxy writes it
        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch(code) {
                case 1:
                    // enforceInterface throws a SecurityException when the caller's token differs
                    // from the descriptor, before any method runs.
                    data.enforceInterface(descriptor);
                    boolean _result = this.isAvailable();
                    // writeNoException must come before the value, because Proxy calls
                    // readException first and then reads the result.
                    reply.writeNoException();
                    // The boolean is sent as 1 or 0, and Proxy treats any non-zero int as true.
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                case 3:
                    data.enforceInterface(descriptor);
                    String _info = this.getInfo();
                    reply.writeNoException();
                    reply.writeString(_info);
                    return true;
                case 4:
                    data.enforceInterface(descriptor);
                    String _description = this.getAdDescription();
                    reply.writeNoException();
                    reply.writeString(_description);
                    return true;
                case 5:
                    data.enforceInterface(descriptor);
                    String _title = this.getAdTitle();
                    reply.writeNoException();
                    reply.writeString(_title);
                    return true;
                default:
                    // Unknown codes go to Binder's own handling, which also covers system
                    // transaction codes.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        public static RemoteAdService2 getDefaultImpl() {
            // Null unless something assigns Proxy.defaultImpl; Proxy only consults it when
            // transact returns false.
            return Proxy.defaultImpl;
        }

        // Decodes a hex string whose bytes are chained with XOR
        private static String decode(String encoded, int key) {
            // Two hex characters make one byte, so an odd trailing character is ignored. The first
            // byte is XORed with a fixed constant. Each later byte is XORed with the previous
            // decoded byte and with a mask derived from the key, so every output byte depends on
            // the one before it.
            try {
                int length = encoded.length() / 2;
                char[] chars = encoded.toCharArray();
                byte[] bytes = new byte[length];
                for (int i = 0; i < length; i++) {
                    int pos = i * 2;
                    int high = "".indexOf(chars[pos]) << 4;
                    bytes[i] = (byte) ("".indexOf(chars[pos + 1]) | high);
                }
                byte mask = (byte) (key ^ 0x6a);
                bytes[0] ^= 0xc;
                byte previous = bytes[0];
                for (int i = 1; i < length; i++) {
                    bytes[i] = (byte) (previous ^ bytes[i] ^ mask);
                    previous = bytes[i];
                }
                return new String(bytes, "");
            } catch (Exception e) {
                e.printStackTrace();
                return "";
            }
        }

        public static RemoteAdService2 asInterface(IBinder obj) {
            // A null binder yields null instead of a Proxy.
            if(obj == null) {
                return null;
            } else {
                IInterface iin = obj.queryLocalInterface(decode("", 76));
                // A local Stub is returned as-is, so same-process calls run directly. Any other
                // binder is wrapped in a Proxy that marshals each call.
                return (RemoteAdService2)(iin != null && iin instanceof RemoteAdService2?(RemoteAdService2)iin:new RemoteAdService2.Stub.Proxy(obj));
            }
        }

        private static class Proxy implements RemoteAdService2 {
            private IBinder remote;
            /**
             * Public and static, so one fallback object is shared by all Proxy instances.
             */
            public static RemoteAdService2 defaultImpl;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            // Decodes a hex string whose bytes are chained with XOR
            private static String decode(String encoded, int key) {
                // Uses the same decoding scheme as Stub.decode, with different fixed constants.
                try {
                    int length = encoded.length() / 2;
                    char[] chars = encoded.toCharArray();
                    byte[] bytes = new byte[length];
                    for (int i = 0; i < length; i++) {
                        int pos = i * 2;
                        int high = "".indexOf(chars[pos]) << 4;
                        bytes[i] = (byte) ("".indexOf(chars[pos + 1]) | high);
                    }
                    byte mask = (byte) (key ^ 0x5d);
                    bytes[0] ^= 0x75;
                    byte previous = bytes[0];
                    for (int i = 1; i < length; i++) {
                        bytes[i] = (byte) (previous ^ bytes[i] ^ mask);
                        previous = bytes[i];
                    }
                    return new String(bytes, "");
                } catch (Exception e) {
                    e.printStackTrace();
                    return "";
                }
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            @Override
            public String getAdTitle() throws RemoteException {
                // Both parcels come from the pool. The finally block recycles them on every exit,
                // including the early fallback return and exceptions.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                String _result;
                try {
                    _data.writeInterfaceToken(decode("", 42));
                    // The fallback only applies when transact reports that the code was not
                    // handled and a default is set. If no default is set, the reply is still read
                    // below.
                    if(!this.remote.transact(5, _data, _reply, 0) && RemoteAdService2.Stub.getDefaultImpl() != null) {
                        _result = RemoteAdService2.Stub.getDefaultImpl().getAdTitle();
                        return _result;
                    }

                    // readException rethrows an exception the remote side wrote; otherwise it
                    // consumes the no-exception marker before the string.
                    _reply.readException();
                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return _result;
            }

            @Override
            public String getAdDescription() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                String _result;
                try {
                    _data.writeInterfaceToken(decode("", 109));
                    // Code 4 must match the getAdDescription case in Stub.onTransact; these codes
                    // are the only link between the two sides.
                    if(!this.remote.transact(4, _data, _reply, 0) && RemoteAdService2.Stub.getDefaultImpl() != null) {
                        _result = RemoteAdService2.Stub.getDefaultImpl().getAdDescription();
                        return _result;
                    }

                    _reply.readException();
                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return _result;
            }

            @Override
            public String getInfo() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                String _result;
                try {
                    _data.writeInterfaceToken(decode("", 118));
                    // Code 3 pairs with the getInfo case in onTransact.
                    if(!this.remote.transact(3, _data, _reply, 0) && RemoteAdService2.Stub.getDefaultImpl() != null) {
                        _result = RemoteAdService2.Stub.getDefaultImpl().getInfo();
                        return _result;
                    }

                    _reply.readException();
                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return _result;
            }

            @Override
            public boolean isAvailable() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                boolean _result;
                try {
                    _data.writeInterfaceToken(decode("", 22));
                    // Code 1 pairs with the isAvailable case in onTransact.
                    if(!this.remote.transact(1, _data, _reply, 0) && RemoteAdService2.Stub.getDefaultImpl() != null) {
                        _result = RemoteAdService2.Stub.getDefaultImpl().isAvailable();
                        return _result;
                    }

                    _reply.readException();
                    // Any non-zero int reads as true, matching the 1 or 0 written by Stub.
                    _result = 0 != _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return _result;
            }
        }
    }
}
