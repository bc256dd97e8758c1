package cn.zenbedex.android.device.info;

import cn.zenbedex.android.device.info.provider.ValueProvider;

final class InfoProviderHolder implements ValueProvider {

  /**
   * Created eagerly at class load; getValue() uses no state, so one shared instance serves every
   * caller.
   */
  private static InfoProviderHolder INSTANCE = new InfoProviderHolder();

  static InfoProviderHolder getInstance() {
    return INSTANCE;
  }

  @Override
  public Object getValue() {
    return DeviceInfoCollector.collectInfo();
  }
}
