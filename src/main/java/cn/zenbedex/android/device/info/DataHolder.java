/*
 * Supplies sensor names from DeviceInfoCollector through a shared instance, built when the class
 * loads and returned by getInstance.
 */
package cn.zenbedex.android.device.info;

import cn.zenbedex.android.device.info.supplier.DataSupplier;

final class DataHolder implements DataSupplier {

    private static DataHolder INSTANCE = new DataHolder();

    final static DataHolder getInstance() {
        return INSTANCE;
    }

    @Override
    public Object supply() {

        return DeviceInfoCollector.getSensorNames();

    }
}
