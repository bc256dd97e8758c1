/*
 * Checks for a newer app build by fetching a JSON config from AppConfigDef.forceConfigUrl and
 * parsing its update object into a VersionConfig with Gson. The result is compared with the
 * installed versionCode. checkUpdate starts the fetch, and the response callback stores
 * versionConfig and runs checkAndUpdate, which may launch UpdateActivity with the config as an
 * extra. The lazily created singleton and AppActivity.instance are shared state, so
 * AppActivity.instance must be set before the response arrives. Fetch and parse errors are only
 * logged.
 */
package unnamed;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.xmile.hongbao.AppActivity;
import com.xmile.hongbao.data.VersionConfig;
import com.xmile.hongbao.def.AppConfigDef;
import com.xmile.hongbao.utils.LogUtil;
import com.xmile.hongbao.view.UpdateActivity;

import java.io.File;

import okhttp3.Call;

import org.json.JSONException;

/**
 * App在线更新
 */
public class UpdateManager {
	/**
	 * Intent extra key under which UpdateActivity receives the VersionConfig.
	 */
	public static String VERSION_CONFIG_EXTRA = "VERSION_CONFIG";
	private static UpdateManager instance = null;
	private VersionConfig versionConfig;
	private String cachePath = Environment.getExternalStorageDirectory().getAbsolutePath() +File.separator + "xmcache";
	private String versionFileName = "XmVersion" + AppConfigDef.gameId + ".xml";//本地版本xml文件名字
	/**
	 * Refreshed from PackageManager on each checkAndUpdate; if the lookup fails it keeps its
	 * previous value, starting at 0, so any positive remote versionCode would then count as newer.
	 */
	private int localVersionCode = 0;
	private String localPackageName = "";

	public static UpdateManager getInstance() {
		if(instance == null){
			instance = new UpdateManager();
		}
		return instance;
	}

	private UpdateManager(){}

	/**
	 * 拉取版本配置表并检查更新
	 */
	private void downloadVersionConfig(){
		LogUtil.debug("UpdateManager::downLoadXML->存在版本文件：" + AppConfigDef.forceConfigUrl);
		// With no config URL nothing is fetched and no update check happens.
		if (!TextUtils.isEmpty(AppConfigDef.forceConfigUrl)) {
			HttpRequestManager.newRequestBuilder()
					.url(AppConfigDef.forceConfigUrl)
					.build()
					.execute(new StringResponseParser() {

						@Override
						public void onError(Call call, Exception e, int id) {
							LogUtil.error("版本文件拉取失败: " + e.getMessage());
						}

						@Override
						public void onResponse(String response, int id) {
							LogUtil.debug("UpdateManager::downLoadXML->下载完成：" + response);
							try{
								JsonConfig jsonConfig = new JsonConfig.Builder(response).build();
								LogUtil.debug("UpdateManager::downLoadXML->配置文件详情: " + jsonConfig.toString());
								// The update object is re-serialized and mapped to VersionConfig;
								// only JSONException is caught here.
								versionConfig = new Gson().fromJson(jsonConfig.getJson().getJSONObject("update").toString(), VersionConfig.class);
								checkAndUpdate();
							}catch (JSONException e) {
								e.printStackTrace();
							}
						}
					});
		}
	}

	/**
	 * 启动更新Activity
	 */
	private void startUpdateActivity() {
		Intent intent = new Intent(AppActivity.instance, UpdateActivity.class);
		intent.putExtra(VERSION_CONFIG_EXTRA, versionConfig);
		AppActivity.instance.startActivity(intent);
	}

	/**
	 * 检查版本更新
	 */
	private void checkAndUpdate(){
		if(versionConfig == null){
			LogUtil.debug("UpdateManager::updateApk->未获取到版本配置");
			return;
		}
		localPackageName = AppActivity.instance.getPackageName();
		try {
			localVersionCode = AppActivity.instance.getPackageManager().getPackageInfo(localPackageName,0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// For the same gameId, the update starts only when the remote versionCode is higher:
		// remote 12 over local 11 launches UpdateActivity, while 11 over 11 only logs.
		if (!TextUtils.isEmpty(versionConfig.getGameid()) && versionConfig.getGameid().equals(AppConfigDef.gameId)) {//自己品牌更新自己的app
			if (versionConfig.getVersionCode() > localVersionCode) {
				startUpdateActivity();
			} else {
				LogUtil.info("UpdateManager::updateApk->远程包不高于本地版本");
			}
		} else if (!TextUtils.isEmpty(versionConfig.getGameid()) && !versionConfig.getGameid().equals(AppConfigDef.gameId)) {
			// For a different gameId, a higher remote versionCode launches the update if any one
			// of these holds: the remote package name equals this app's, isForceUpdate is "1", or
			// the remote package is not installed. An empty gameId launches nothing.
			if(localPackageName.equals(versionConfig.getPackageName()) && versionConfig.getVersionCode() > localVersionCode ){//其他品牌将自己当成远程app更新
				startUpdateActivity();
			} else if (versionConfig.getVersionCode() > localVersionCode && !TextUtils.isEmpty(versionConfig.getIsForceUpdate()) && versionConfig.getIsForceUpdate().equals("1")) {
				startUpdateActivity();
			} else if (versionConfig.getVersionCode() > localVersionCode && !isRemotePackageInstalled()) {//远程app未安装且版本号更高,更新
				startUpdateActivity();
			}
		}
	}

	public boolean isRemotePackageInstalled(){
		// Returns true only when the config has a different, non-empty gameId and its package is
		// installed; otherwise it returns false.
		if (versionConfig != null && !TextUtils.isEmpty(versionConfig.getGameid()) && !versionConfig.getGameid().equals(AppConfigDef.gameId)) {
			return isPackageInstalled(versionConfig.getPackageName());
		} else {
			return false;
		}
	}

	/**
	 * 检查是否有同包名的APP安装了
	 *
	 * @param pkgName 包名
	 * @return 是否有APP安装了
	 */
	public boolean isPackageInstalled(String pkgName) {
		try {
			// getPackageInfo throws NameNotFoundException for an absent package, which is taken to
			// mean not installed.
			PackageInfo packageInfo= AppActivity.instance.getPackageManager().getPackageInfo(pkgName, 0);
			LogUtil.info("UpdateManager::checkIsInstall->已安装与远程包同包名应用!" + packageInfo.packageName + ", " + packageInfo.versionName);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/**
	 * 检查更新
	 */
	public void checkUpdate() {
		// Public entry point; the outcome arrives later through the request callback, not as a
		// return value.
		downloadVersionConfig();
	}
}
