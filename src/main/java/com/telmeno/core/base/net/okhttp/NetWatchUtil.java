/*
 * Keeps per-request network timing records (NetWatchBean) in a static map, keyed by a request key
 * string. createWatch must be called first for a key: it parses a start time out of one token of
 * the key and stores a fresh bean. Each save* method looks the bean up by the same key and
 * forwards one event to it. If no watch exists for the key, the save* method does nothing. Nothing
 * in this class removes entries, so beans stay in the map after their request ends.
 */
package com.telmeno.core.base.net.okhttp;

import java.util.HashMap;
import java.util.Map;
import java.util.StringTokenizer;

import unnamed.DecodeUtils;

public class NetWatchUtil {

    /**
     * Shared by all callers of this class. A second createWatch with the same key replaces the
     * earlier bean.
     */
    private static Map<String, NetWatchBean> watchBeans = new HashMap<>();

    /**
     * Splits the key on the decoded delimiter string; StringTokenizer treats each of its
     * characters as a separator and does not return them as tokens. The first token that starts
     * with the decoded prefix has every occurrence of that prefix removed, and the rest is parsed
     * as a long. For example, the prefix followed by "12345" gives 12345.
     */
    public static void createWatch(String key) {
        NetWatchBean watchBean = new NetWatchBean();
        StringTokenizer tokenizer = new StringTokenizer(key, DecodeUtils.decode("Ehc="), false);
        long startTime = 0;
        while (tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();
            if (token != null && token.startsWith(DecodeUtils.decode("X1UN"))) {
                try {
                    startTime = Long.parseLong(token.replace(DecodeUtils.decode("X1UN"), ""));
                } catch (Exception e) {
                }
                // The loop stops at the first matching token even when its number failed to parse,
                // so later tokens are never tried.
                break;
            }
        }
        // If no token matched, the bean is started with 0.
        watchBean.saveStartTime(startTime);
        watchBeans.put(key, watchBean);

    }

    /**
     * Returns null when createWatch was never called for this key.
     */
    public static NetWatchBean getWatchBean(String key) {
        return watchBeans.get(key);
    }

    /**
     * Like every save* method below, this records one event on the key's bean and is a silent
     * no-op for an unknown key.
     */
    public static void saveCallEnd(String key) {
        NetWatchBean watchBean = watchBeans.get(key);
        if (watchBean == null) {
            return;
        }
        watchBean.saveCallEnd();
    }

    public static void saveCallFail(String key) {
        NetWatchBean watchBean = watchBeans.get(key);
        if (watchBean == null) {
            return;
        }
        watchBean.saveCallFail();
    }

    public static void saveCallStart(String key) {
        NetWatchBean watchBean = watchBeans.get(key);
        if (watchBean == null) {
            return;
        }
        watchBean.saveCallStart();
    }

    public static void saveConnectEnd(String key) {
        NetWatchBean watchBean = watchBeans.get(key);
        if (watchBean == null) {
            return;
        }
        watchBean.saveConnectEnd();
    }

    public static void saveConnectStart(String key) {
        NetWatchBean watchBean = watchBeans.get(key);
        if (watchBean == null) {
            return;
        }
        watchBean.saveConnectStart();
    }

    public static void saveDnsEnd(String key) {
        NetWatchBean watchBean = watchBeans.get(key);
        if (watchBean == null) {
            return;
        }
        watchBean.saveDnsEnd();
    }

    public static void saveDnsStart(String key) {
        NetWatchBean watchBean = watchBeans.get(key);
        if (watchBean == null) {
            return;
        }
        watchBean.saveDnsStart();
    }

    public static void saveRequestBodyEnd(String key) {
        NetWatchBean watchBean = watchBeans.get(key);
        if (watchBean == null) {
            return;
        }
        watchBean.saveRequestBodyEnd();
    }

    public static void saveRequestBodyStart(String key) {
        NetWatchBean watchBean = watchBeans.get(key);
        if (watchBean == null) {
            return;
        }
        watchBean.saveRequestBodyStart();
    }

    public static void saveRequestHeadersEnd(String key) {
        NetWatchBean watchBean = watchBeans.get(key);
        if (watchBean == null) {
            return;
        }
        watchBean.saveRequestHeadersEnd();
    }

    public static void saveRequestHeadersStart(String key) {
        NetWatchBean watchBean = watchBeans.get(key);
        if (watchBean == null) {
            return;
        }
        watchBean.saveRequestHeadersStart();
    }

    public static void saveResponseBodyEnd(String key) {
        NetWatchBean watchBean = watchBeans.get(key);
        if (watchBean == null) {
            return;
        }
        watchBean.saveResponseBodyEnd();
    }

    public static void saveResponseBodyStart(String key) {
        NetWatchBean watchBean = watchBeans.get(key);
        if (watchBean == null) {
            return;
        }
        watchBean.saveResponseBodyStart();
    }

    public static void saveResponseHeadersEnd(String key) {
        NetWatchBean watchBean = watchBeans.get(key);
        if (watchBean == null) {
            return;
        }
        watchBean.saveResponseHeadersEnd();
    }

    public static void saveResponseHeadersStart(String key) {
        NetWatchBean watchBean = watchBeans.get(key);
        if (watchBean == null) {
            return;
        }
        watchBean.saveResponseHeadersStart();
    }

    public static void saveSecureConnectEnd(String key) {
        NetWatchBean watchBean = watchBeans.get(key);
        if (watchBean == null) {
            return;
        }
        watchBean.saveSecureConnectEnd();
    }

    public static void saveSecureConnectStart(String key) {
        NetWatchBean watchBean = watchBeans.get(key);
        if (watchBean == null) {
            return;
        }
        watchBean.saveSecureConnectStart();
    }

}
