package cn.zenbedex.android.device.info;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;

import cn.zenbedex.android.device.info.provider.ValueProvider;

/**
 * The managers come from the caller rather than being looked up here, so create() decides which
 * instances every later getValue() call uses.
 */
final class NetworkManagerProvider implements ValueProvider {

  private Context context;
  private ConnectivityManager connectivityManager;
  private WifiManager wifiManager;

  private NetworkManagerProvider(Context context, ConnectivityManager connectivityManager,
      WifiManager wifiManager) {
    this.context = context;
    this.connectivityManager = connectivityManager;
    this.wifiManager = wifiManager;
  }

  static NetworkManagerProvider create(Context context, ConnectivityManager connectivityManager,
      WifiManager wifiManager) {
    return new NetworkManagerProvider(context, connectivityManager, wifiManager);
  }

  @Override
  public Object getValue() {
    // Nothing is cached; each call asks for fresh network info using the stored context and
    // managers.
    return DeviceInfoCollector.collectNetworkInfo(context,
        connectivityManager, wifiManager);
  }
}
