package cn.zenbedex.android.device.info;

import android.content.Context;
import android.location.LocationManager;

import cn.zenbedex.android.device.info.supplier.DataSupplier;

final class LocationInfoSource implements DataSupplier {

    private final LocationManager locationManager;
    private final Context context;

    private LocationInfoSource(Context context, LocationManager locationManager) {
        this.context = context;
        this.locationManager = locationManager;
    }

    /**
     * This is a package-private factory, and with the constructor private, code outside the class
     * can build instances only here.
     */
    static LocationInfoSource create(Context context, LocationManager locationManager) {
        return new LocationInfoSource(context, locationManager);
    }

    @Override
    public Object supply() {
        return DeviceInfoCollector.collectLocationInfo(context, locationManager);
    }

}
