package cn.zenbedex.android.device.info;

import android.content.Context;

import cn.zenbedex.android.device.info.provider.ValueProvider;

final class SystemInfoProvider implements ValueProvider {

  private final Context context;

  private SystemInfoProvider(Context context) {
    this.context = context;
  }

  public static SystemInfoProvider create(Context context) {
    return new SystemInfoProvider(context);
  }

  @Override
  public Object getValue() {
    // No result is kept here, so each getValue() repeats the collection with the same stored context.
    return DeviceInfoCollector.getBatteryInfo(context);
  }
}
