package cn.zenbedex.android.device.info;

import cn.zenbedex.android.device.info.supplier.DataSupplier;

final class ProcessInfoSingleton implements DataSupplier {
  private static ProcessInfoSingleton INSTANCE = new ProcessInfoSingleton();

  /**
   * The declared return type is the interface, so callers see only supply and not the concrete
   * class.
   */
  static DataSupplier getInstance() {
    return INSTANCE;
  }

  @Override
  public final Object supply() {
    return DeviceInfoCollector.collectProcessInfo();
  }


}
