/*
 * Checks the proxies and stubs of several vendor id service interfaces against local Binder
 * objects under Robolectric. The first test answers every transaction itself, echoing the
 * transaction code and any string argument, so each proxy method's code shows in its result. The
 * second implements each service on its Stub and checks that asInterface returns the local stub
 * itself. It then reaches the stub through a forwarding Binder, so that proxy parceling and stub
 * dispatch both run.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Each vendor id service's proxy over a Binder that stands in for the device's service: code and argument go through. */
@RunWith(RobolectricTestRunner.class)
public class RemoteIdServicesTest {
    /** Answers the code whose reply is a boolean with true, every other code with "code:argument". */
    private static Binder service(int booleanCode) {
        return new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                // Handles the interface token the proxy writes first, before the argument is read.
                data.enforceInterface("");
                // dataAvail() separates calls that carry a string argument from calls without one.
                // Those without get an empty argument, hence replies such as '1:'.
                String argument = data.dataAvail() > 0 ? data.readString() : "";
                // Writes the no-exception header ahead of the result, as AIDL-style replies are
                // laid out.
                reply.writeNoException();
                if (code == booleanCode) {
                    // Boolean results travel as an int, and 1 reads as true.
                    reply.writeInt(1);
                } else {
                    reply.writeString(code + ":" + argument);
                }
                return true;
            }
        };
    }

    @Test
    public void eachCallReachesTheServiceUnderItsCode() throws Exception {
        // '1:' shows getRemoteString is sent as code 1 with no argument.
        assertEquals("1:", IRemoteStringService.RemoteStub.asInterface(service(0)).getRemoteString());

        // Code 3 is the one answered with a boolean. The string results show getVersion sent as
        // code 1, and fetchInfo and fetchData as 4 and 5, each carrying its argument.
        RemoteAdService ad = RemoteAdService.Stub.asInterface(service(3));
        assertEquals("1:", ad.getVersion());
        assertTrue(ad.isEnabled());
        assertEquals("4:pkg", ad.fetchInfo("pkg"));
        assertEquals("5:pkg", ad.fetchData("pkg"));

        RemoteAdService2 ad2 = RemoteAdService2.Stub.asInterface(service(1));
        assertTrue(ad2.isAvailable());
        assertEquals("3:", ad2.getInfo());
        assertEquals("4:", ad2.getAdDescription());
        assertEquals("5:", ad2.getAdTitle());

        RemoteStringService strings = RemoteStringService.Stub.asInterface(service(1));
        assertTrue(strings.hasFlag());
        assertEquals("3:", strings.getExtra());
        assertEquals("4:", strings.getToken());
        assertEquals("5:", strings.getIdentifier());

        RemoteTextService text = RemoteTextService.Stub.asInterface(service(0));
        assertEquals("1:", text.getVersion());
        assertEquals("2:pkg", text.check("pkg"));
        assertEquals("3:pkg", text.process("pkg"));
    }

    /** A service written on each stub answers the proxy over a Binder that passes each call on to it. */
    @Test
    public void aServiceOnTheStubAnswersItsProxy() throws Exception {
        // Each method returns a distinct value, so a mix-up between transaction codes would show
        // in the asserts below.
        RemoteAdService.Stub service = new RemoteAdService.Stub() {
            public String fetchData(String s) { return "data " + s; }
            public boolean isEnabled() { return true; }
            public String getVersion() { return "v1"; }
            public String fetchInfo(String s) { return "info " + s; }
            public IBinder asBinder() { return this; }
        };
        assertSame(service, RemoteAdService.Stub.asInterface(service));
        // The stub is wrapped in a plain forwarding Binder, so asInterface gets an object other
        // than the stub and the answers below arrive through Parcels.
        RemoteAdService ad = RemoteAdService.Stub.asInterface(remote(service));
        assertEquals("v1", ad.getVersion());
        assertTrue(ad.isEnabled());
        assertEquals("info pkg", ad.fetchInfo("pkg"));
        assertEquals("data pkg", ad.fetchData("pkg"));

        RemoteAdService2.Stub service2 = new RemoteAdService2.Stub() {
            public String getAdTitle() { return "oaid"; }
            public String getAdDescription() { return "vaid"; }
            public String getInfo() { return "udid"; }
            public boolean isAvailable() { return true; }
            public IBinder asBinder() { return this; }
        };
        assertSame(service2, RemoteAdService2.Stub.asInterface(service2));
        RemoteAdService2 ad2 = RemoteAdService2.Stub.asInterface(remote(service2));
        assertTrue(ad2.isAvailable());
        assertEquals("udid", ad2.getInfo());
        assertEquals("vaid", ad2.getAdDescription());
        assertEquals("oaid", ad2.getAdTitle());
    }

    private static Binder remote(Binder service) {
        return new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
                // Passes the same code, parcels and flags straight to the stub's transact and
                // returns its result.
                return service.transact(code, data, reply, flags);
            }
        };
    }
}
