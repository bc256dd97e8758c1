package cn.zenbedex.android.device.info;

import android.content.Context;

import cn.zenbedex.android.device.info.provider.ValueProvider;

/**
 * Holds only a context; nothing is cached, so every get() call runs the collection again.
 */
final class DeviceInfoCollector implements ValueProvider {

  private final Context context;

  private DeviceInfoCollector(Context context) {
    this.context = context;
  }

  static DeviceInfoCollector create(Context context) {
    return new DeviceInfoCollector(context);
  }

  @Override
  public Object get() {
    return DeviceInfoModule.collectDeviceInfo(context);
  }
}
