/*
 * Adapts the device-information collection to the ValueProvider interface by holding a context and
 * passing it to DeviceInfoCollector.collectDeviceInfo on each request.
 */
package cn.zenbedex.android.device.info;

import android.content.Context;

import cn.zenbedex.android.device.info.provider.ValueProvider;

/**
 * Holds only a context; nothing is cached, so every getValue() call runs the collection again.
 */
final class DeviceInfoValueProvider implements ValueProvider {

  private final Context context;

  /**
   * Private so that instances are made only through create().
   */
  private DeviceInfoValueProvider(Context context) {
    this.context = context;
  }

  static DeviceInfoValueProvider create(Context context) {
    return new DeviceInfoValueProvider(context);
  }

  @Override
  public Object getValue() {
    // Returns whatever the collector gives for this context, with no check on the result.
    return DeviceInfoCollector.collectDeviceInfo(context);
  }
}
