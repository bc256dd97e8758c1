/*
 * Returns the MMKV store for the given id through MMKVUtils.
 */
package unnamed;

import com.telmeno.core.base.utils.MMKVUtils;
import com.tencent.mmkv.MMKV;

public class MmkvHelper {
    public static MMKV getMmkv(String name) {
        return MMKVUtils.mmkvWithID(name);
    }
}
