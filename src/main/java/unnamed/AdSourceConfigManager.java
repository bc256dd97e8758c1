/*
 * Holds one shared map from app type to AdSourceIDConfig, filled from AdSourceConfigCache.
 * initialize and loadConfigs create the single instance on their first call and replace its map on
 * every call. getInstance throws IllegalStateException until one of them, or reset, has run. reset
 * clears the current map and then reloads it through initialize.
 */
package unnamed;

import android.content.Context;

import com.telmeno.core.adcore.ad.loader.cache.AdSourceConfigCache;
import com.telmeno.core.adcore.ad.loader.config.AdSourceIDConfig;
import com.telmeno.core.base.utils.log.LogUtils;

import java.util.HashMap;
import java.util.Map;

public class AdSourceConfigManager
{
	public static final String TAG = DecodeUtils.decode("");
	/**
	 * Stays null until loadConfigs runs; after that it is only reused, never replaced.
	 */
	private static AdSourceConfigManager instance;
	
	private Map<String, AdSourceIDConfig> configs = new HashMap<>();
	
	private AdSourceConfigManager() {
		
	}
	
	public static AdSourceConfigManager getInstance() {
		if (instance == null) {
			// Fails fast so callers cannot read configs before initialize or loadConfigs has run.
			throw new IllegalStateException(DecodeUtils.decode(""));
		}
		return instance;
	}
	
	public static void initialize() {
		loadConfigs(null);
	}
	
	@Deprecated
	public static void loadConfigs(final Context context) {
		if (instance == null) {
			instance = new AdSourceConfigManager();
		}
		// The whole map is replaced by what the cache returns, so getConfig and getConfigs allow
		// for a null map.
		instance.configs = AdSourceConfigCache.getAdSourceIdConfigs();
		LogUtils.logd(TAG, DecodeUtils.decode("") + instance.configs.toString());
	}

	public static void reset() {
		if (instance != null) {
			instance.configs.clear();
		}
		initialize();
	}
	
	/**
	 * Returns null both when no map is loaded and when appType has no entry.
	 */
	public AdSourceIDConfig getConfig(String appType) {
		if (configs == null) {
			return null;
		}
		if (!configs.containsKey(appType)) {
			return null;
		}
		return configs.get(appType);
	}
	
	public Map<String, AdSourceIDConfig> getConfigs() {
		// An empty map stands in for null, so callers can iterate without a null check.
		return configs == null ? new HashMap<String, AdSourceIDConfig>() : configs;
	}
}
