/*
 * Groups the statistics code's string keys and event names, plus one set of integer ad-statistic
 * type codes, into nested interfaces that callers reach as IStatisticsConstant.Group.NAME. Every
 * String constant gets its value at runtime from DecodeUtils.decode instead of from a literal. So
 * none of them is a compile-time constant: they cannot be switch case labels or annotation values,
 * and callers read the field itself rather than an inlined copy. Each nested interface is a
 * separate type and is initialized on its own the first time one of its String fields is read,
 * which runs every decode call in that group together. The fields are all final, and no call order
 * is needed beyond reading them.
 */
package com.telmeno.core.statistics;

import unnamed.DecodeUtils;

/**
 * Fields in an interface are implicitly public static final, and nested interfaces are implicitly
 * public static, so any class can read these without implementing IStatisticsConstant.
 * Implementing it only lets LOG_TAG and the group names be written unqualified.
 */
public interface IStatisticsConstant {
    /**
     * Set when IStatisticsConstant itself is initialized. Reading a field of a nested group does
     * not trigger that initialization, so this decode call can run at a different time from the
     * group decodes. If decode threw here, the first access would raise
     * ExceptionInInitializerError and later accesses NoClassDefFoundError.
     */
    String LOG_TAG = DecodeUtils.decode("");

    /**
     * SESSION_ID in this group is a different field from PROPERTIES_AD.SESSION_ID. The group
     * qualifier in the caller's code is the only thing that picks between them, so moving a
     * reference from one group to the other changes which decoded value is used.
     */
    interface CACHE_KEY {
        String EVENT_NAME = DecodeUtils.decode("");
        String SESSION_ID = DecodeUtils.decode("");
        String GROUP_SESSION_ID = DecodeUtils.decode("");
        String EVENT_SESSION_ID = DecodeUtils.decode("");
        String EVENT_INIT_TIME = DecodeUtils.decode("");
        String PARAMS = DecodeUtils.decode("");
        String OFFSET = DecodeUtils.decode("");
        /**
         * Last of the eight CACHE_KEY fields. A key added here is decoded along with the other
         * seven on the group's first use.
         */
        String SENSOR_LIST = DecodeUtils.decode("");
    }

    /**
     * The three fields here belong to a separate group from CACHE_KEY, so they are initialized
     * only when code first reads one of them.
     */
    interface MMKV_KEY {
        String STAT_PACKAGE_UPLOAD_TIME = DecodeUtils.decode("");
        String STAT_PACKAGE_GET_TIME = DecodeUtils.decode("");
        String STAT_PACKAGE_DATA = DecodeUtils.decode("");
    }

    /**
     * AD_TYPE here is a separate field from PlatformType.AD_TYPE and PROPERTIES_AD.AD_TYPE. Each
     * has its own decode call, so changing the argument of one leaves the other two unchanged.
     */
    interface InstallReminderProperties {
        String INSTALL_STATE = DecodeUtils.decode("");
        String AD_TYPE = DecodeUtils.decode("");
        String AD_PLACEMENT = DecodeUtils.decode("");
        String AD_RESOURCE_ID = DecodeUtils.decode("");
        String AD_RESOURCE = DecodeUtils.decode("");
    }

    /**
     * Holds only String fields, unlike AdStatisticType below. These values therefore cannot be
     * switch case labels, and comparisons against them have to use equals.
     */
    interface InstallReminderState {
        String REMIND_INSTALL = DecodeUtils.decode("");
        String THIRD_INSTALL = DecodeUtils.decode("");
        String INSTALLED_BY_REMINDER = DecodeUtils.decode("");
        String INSTALLED_BY_CSJ = DecodeUtils.decode("");
    }

    /**
     * The only group made of compile-time constants. Int literals are inlined into every class
     * that reads them, so renumbering a code leaves already-compiled callers with the old number
     * until they are recompiled. These values can be switch case labels, which the String groups
     * cannot.
     */
    interface AdStatisticType {
        /**
         * The codes run from 0 through 5 with no gaps. A caller that indexes an array by them
         * needs at least six slots.
         */
        int SHOW = 0;
        int CLICK = 1;
        int INSTALL = 2;
        int VIDEO = 3;
        int DOWNLOAD = 4;
        /**
         * Highest code in use. A new type would take 6 to keep the range contiguous.
         */
        int PRE_DOWNLOAD = 5;
    }

    /**
     * The two commented sub-groups inside are visual only. Their fields share this single
     * namespace with the page, duration, module and content keys above them.
     */
    interface PlatformType {
        String SA_PAGE = DecodeUtils.decode("");
        String EVENT_DURATION = DecodeUtils.decode("");
        String CK_MODULE = DecodeUtils.decode("");
        String CONTENTID = DecodeUtils.decode("");

        //广告统计
        String AD_TYPE = DecodeUtils.decode("");
        /**
         * Has the same prefix as the AD_TYPE above it and sits in the same sub-group, but it is a
         * distinct field with its own decode call.
         */
        String AD_PLACEMENT = DecodeUtils.decode("");
        String AD_SOURCE = DecodeUtils.decode("");

        //小游戏统计
        String GAME_SOURCE = DecodeUtils.decode("");
        /**
         * GAME_LIST and GAME_LIST_PLAY are separate fields. Code that checks for the first by
         * prefix would not tell the two apart.
         */
        String GAME_LIST = DecodeUtils.decode("");
        String GAME_LIST_PLAY = DecodeUtils.decode("");
        String GAME_DURATION = DecodeUtils.decode("");
        String PLAY_GAME = DecodeUtils.decode("");
        /**
         * Has the same name as EventName.GAME_EVENT but is a separate field in a separate group,
         * initialized at a different time.
         */
        String GAME_EVENT = DecodeUtils.decode("");
        String GAME_ID = DecodeUtils.decode("");
        String PLAY_GAME_FROM = DecodeUtils.decode("");
        String WINDOW_NAME= DecodeUtils.decode("");

    }

    /**
     * Largest group in the file. Reading any one field initializes the whole interface, which runs
     * every decode call listed here at that moment.
     */
    interface PROPERTIES_AD {
        String CONTENT_ID = DecodeUtils.decode("");
        String ADPOS_ID = DecodeUtils.decode("");
        String V_ADPOS_ID = DecodeUtils.decode("");
        String V_ADPOS_NAME = DecodeUtils.decode("");
        String ADPOS_DB_ID = DecodeUtils.decode("");
        String ADPOS_NAME = DecodeUtils.decode("");
        String SOURCE_ID = DecodeUtils.decode("");
        String PLACEMENT_ID = DecodeUtils.decode("");
        String MEDIATION = DecodeUtils.decode("");
        String MEDIATION_ID = DecodeUtils.decode("");
        String UNIT_REQUEST_NUM = DecodeUtils.decode("");
        String UNIT_REQUEST_TYPE = DecodeUtils.decode("");
        String BEST_WAITING = DecodeUtils.decode("");
        String STG_ID = DecodeUtils.decode("");
        String STG_NAME = DecodeUtils.decode("");
        String CROWD_PACK_ID = DecodeUtils.decode("");
        String AD_MODULE = DecodeUtils.decode("");
        String AD_MODULE_NAME = DecodeUtils.decode("");
        String STG_TYPE = DecodeUtils.decode("");
        String IMPRESSION_TYPE = DecodeUtils.decode("");
        String IMPRESSION_ORDER = DecodeUtils.decode("");
        String ADVERTISER = DecodeUtils.decode("");
        String AD_ECPM_NUMBER = DecodeUtils.decode("");
        String AD_ECPM_NUMBER_REVEAL = DecodeUtils.decode("");
        /**
         * Third field named AD_TYPE in this file, alongside InstallReminderProperties.AD_TYPE and
         * PlatformType.AD_TYPE. Its qualifier must be kept when code is moved between groups.
         */
        String AD_TYPE = DecodeUtils.decode("");
        String AD_TYPE_NAME = DecodeUtils.decode("");
        String AD_STYLE = DecodeUtils.decode("");
        String AD_MODE = DecodeUtils.decode("");
        String PRIORITY = DecodeUtils.decode("");
        String WEIGHT = DecodeUtils.decode("");
        String FILL_COUNT = DecodeUtils.decode("");
        String TAKE = DecodeUtils.decode("");
        String PRICE_TAKE = DecodeUtils.decode("");
        String MATERIAL_TAKE = DecodeUtils.decode("");
        String IMPRESS_GET_TAKE = DecodeUtils.decode("");
        String IS_FILL = DecodeUtils.decode("");
        String IS_INSTALL = DecodeUtils.decode("");
        String IS_SUCCESS = DecodeUtils.decode("");
        String START_REQUEST_TIME = DecodeUtils.decode("");
        String FINISH_REQUEST_TIME = DecodeUtils.decode("");
        String CONFIG_RESULT_CODE = DecodeUtils.decode("");
        String CONFIG_RESULT_MESSAGE = DecodeUtils.decode("");
        String RESULT_CODE = DecodeUtils.decode("");
        String RESULT_INFO = DecodeUtils.decode("");
        String HEADLINE = DecodeUtils.decode("");
        String SUMMARY = DecodeUtils.decode("");
        String ICON_URL = DecodeUtils.decode("");
        String BANNER_URL = DecodeUtils.decode("");
        String ADER_ID = DecodeUtils.decode("");
        String APP_DEVELOPER_NAME = DecodeUtils.decode("");
        String APP_NAME = DecodeUtils.decode("");
        String APP_PACKAGE_NAME = DecodeUtils.decode("");
        String REFIECTION_ABNORMAL_CLASS_NAME = DecodeUtils.decode("");
        String PROMOTION_PRD_ECPM = DecodeUtils.decode("");
        /**
         * SESSION_ID, REQ_SESSION_ID, SOURCE_SESSION_ID and, further down, M_SESSION_ID are four
         * separate fields. Callers select each one by its exact name.
         */
        String SESSION_ID = DecodeUtils.decode("");
        String REQ_SESSION_ID = DecodeUtils.decode("");
        String SOURCE_SESSION_ID = DecodeUtils.decode("");
        String AD_POS_TYPE = DecodeUtils.decode("");
        String AD_EVENT_INSERTION_TIME = DecodeUtils.decode("");
        /**
         * The four CACHE_PLACEMENT/CACHE_SOURCE keys match the four CURRENT_ keys that follow,
         * name for name (placement id, source id, ECPM, priority). Adding a fifth to one set
         * leaves the other set without its counterpart.
         */
        String CACHE_PLACEMENT_ID = DecodeUtils.decode("");
        String CACHE_SOURCE_ID = DecodeUtils.decode("");
        String CACHE_PLACEMENT_ECPM = DecodeUtils.decode("");
        String CACHE_PLACEMENT_PRIORITY = DecodeUtils.decode("");
        String CURRENT_PLACEMENT_ID = DecodeUtils.decode("");
        String CURRENT_SOURCE_ID = DecodeUtils.decode("");
        String CURRENT_PLACEMENT_ECPM = DecodeUtils.decode("");
        String CURRENT_PLACEMENT_PRIORITY = DecodeUtils.decode("");
        String CACHE_TAKE = DecodeUtils.decode("");
        String ERROR_TYPE = DecodeUtils.decode("");
        String AD_SDK_VERSION_NAME = DecodeUtils.decode("");
        String AD_SDK_VERSION_CODE = DecodeUtils.decode("");
        String ADPOOL_ADPOS_ID = DecodeUtils.decode("");
        String AD_POS_TYPE_NAME = DecodeUtils.decode("");
        String TODAY_IMP_TIMES = DecodeUtils.decode("");
        String TOTAL_IMP_TIMES = DecodeUtils.decode("");
        String SHOW_LIMIT = DecodeUtils.decode("");
        String ECPM_LIMIT = DecodeUtils.decode("");
        String LIMIT_TYPE = DecodeUtils.decode("");
        String CACHE_LIMIT_TYPE = DecodeUtils.decode("");
        String PROJECT_ID = DecodeUtils.decode("");
        String IS_SUB_PACKAGE = DecodeUtils.decode("");
        String IP = DecodeUtils.decode("");
        String ALIYUN_LOCATION = DecodeUtils.decode("");
        String MUSTANG_LOAD_MODE = DecodeUtils.decode("");
        String AD_SCENE = DecodeUtils.decode("");
        String IS_CACHE = DecodeUtils.decode("");
        String CSJ_REQUEST_ID = DecodeUtils.decode("");
        String PLACEMENT_REQUEST_ID = DecodeUtils.decode("");
        String FILL_TYPE = DecodeUtils.decode("");
        String FILL_ADPOS = DecodeUtils.decode("");
        String IS_SHARE = DecodeUtils.decode("");
        /**
         * The extra space before the equals sign has no effect; this is an ordinary field like its
         * neighbours.
         */
        String SHARE_ECPM  = DecodeUtils.decode("");
        String IS_NOTICE = DecodeUtils.decode("");
        String CACHE_EVENT_TYPE = DecodeUtils.decode("");
        String CACHE_EVENT_INFO = DecodeUtils.decode("");
        String CACHE_EVENT_CACHE_KEY = DecodeUtils.decode("");
        String AD_WORKER_HASH_CODE = DecodeUtils.decode("");
        String CACHE_POOL_STATUS = DecodeUtils.decode("");
        String LIMIT_STG = DecodeUtils.decode("");
        String LIMIT_SOURCE_ID = DecodeUtils.decode("");
        String LIMIT_PLACEMENT = DecodeUtils.decode("");
        String IS_LOCAL_STG = DecodeUtils.decode("");
        String FROM_ID = DecodeUtils.decode("");
        String M_SESSION_ID = DecodeUtils.decode("");
        String PRELOAD_TYPE = DecodeUtils.decode("");
        String PRE_TAKE = DecodeUtils.decode("");
        String UNIT_TAKE = DecodeUtils.decode("");
        String STG_FEED = DecodeUtils.decode("");
        String GET_FEED = DecodeUtils.decode("");
        String FILL_FEED = DecodeUtils.decode("");
        String BID_RESULT = DecodeUtils.decode("");
        String PRICE_POSTBACK = DecodeUtils.decode("");
        /**
         * Starts a run of six CHECK_ fields that ends the group. A new field added here still
         * joins this group's single initialization.
         */
        String CHECK_SHOW_WITH_VIEW = DecodeUtils.decode("");
        String CHECK_CLICK_SAME_POSITION = DecodeUtils.decode("");
        String CHECK_IS_VPN = DecodeUtils.decode("");
        String CHECK_IS_USBDEBUG = DecodeUtils.decode("");
        String CHECK_IS_DEVSETTING = DecodeUtils.decode("");
        String CHECK_SAME_RESOURCE = DecodeUtils.decode("");

    }

    /**
     * AD_CLICK and AD_CONFIG_REQUEST also appear in EventName as separate fields. The group
     * qualifier decides which decoded value a caller receives, even though the names match.
     */
    interface EventName_AD {
        String MUSTANG_AD_START = DecodeUtils.decode("");
        String AD_CONFIG_REQUEST = DecodeUtils.decode("");
        String AD_UNIT_REQUEST = DecodeUtils.decode("");
        String AD_SOURCE_REQUEST = DecodeUtils.decode("");
        String AD_IMPRESSION = DecodeUtils.decode("");
        String AD_IMPRESSION_ERROR = DecodeUtils.decode("");
        /**
         * Has the same name as EventName.AD_CLICK. Each is initialized with its own group, so
         * whether one is ready says nothing about the other.
         */
        String AD_CLICK = DecodeUtils.decode("");
        String INSTALL_SUCCESS = DecodeUtils.decode("");
        String AD_REWARDED = DecodeUtils.decode("");
        String AD_CLICK_REWARDED = DecodeUtils.decode("");
        String AD_REWARDED_CLOSE = DecodeUtils.decode("");
        String AD_CLOSE = DecodeUtils.decode("");
        String MUSTANG_DOWNLOAD_START = DecodeUtils.decode("");
        String MUSTANG_DOWNLOAD_FINISH = DecodeUtils.decode("");
        String MUSTANG_INSTALL_START = DecodeUtils.decode("");
        String MUSTANG_INSTALL_FINISH = DecodeUtils.decode("");
        String MUSTANG_AD_LIMIT = DecodeUtils.decode("");
        String MUSTANG_AD_CACHE_LIMIT = DecodeUtils.decode("");
        String M_PREPARE = DecodeUtils.decode("");
        String M_SHOW = DecodeUtils.decode("");
        String M_GET = DecodeUtils.decode("");
        String MUSTANG_AD_NOTICE = DecodeUtils.decode("");
        String MUSTANG_AD_CACHE_EVENT = DecodeUtils.decode("");
        String M_SHOW_START = DecodeUtils.decode("");
        String BID_RESULT_POSTBACK = DecodeUtils.decode("");
    }

    /**
     * General event names, separate from the ad-specific EventName_AD group above. First access to
     * any field here decodes all of this group's entries at once.
     */
    interface EventName {
        String SA_LAUNCH = DecodeUtils.decode("");
        String SA_SHOW = DecodeUtils.decode("");
        String SA_HIDE = DecodeUtils.decode("");
        String SA_CLICK = DecodeUtils.decode("");


        String AD_SHOW = DecodeUtils.decode("");
        String AD_CLICK = DecodeUtils.decode("");
        String AD_REQUEST = DecodeUtils.decode("");
        String REQUEST_AD_CONFIG = DecodeUtils.decode("");
        String AD_LOAD_ERROR = DecodeUtils.decode("");

        /**
         * Has the same name as PlatformType.GAME_EVENT. The two live in different groups and
         * cannot be mixed up while each reference keeps its qualifier.
         */
        String GAME_EVENT = DecodeUtils.decode("");
        String GAME_EVENT_PLAY_EVENT = DecodeUtils.decode("");
        String POP_SHOW = DecodeUtils.decode("");

        String AD_INSTALL_REMINDER = DecodeUtils.decode("");
        String WIDGET_EVENT = DecodeUtils.decode("");

        String ACTIVITY_SHOW = DecodeUtils.decode("");
        String APP_START = DecodeUtils.decode("");
        String DOWNLOAD_START = DecodeUtils.decode("");
        String DOWNLOAD_FINISH = DecodeUtils.decode("");
        String INSTALL_FINISH = DecodeUtils.decode("");
        String SDK_HEARTBEAT = DecodeUtils.decode("");
        /**
         * Has the same name as EventName_AD.AD_CONFIG_REQUEST. Swapping one qualifier for the
         * other changes which field and decode call supply the value.
         */
        String AD_CONFIG_REQUEST = DecodeUtils.decode("");
        String ACTIVITY_HEART_BEAT = DecodeUtils.decode("");
        /**
         * Last event name in the file. New names added after it still belong to this group and are
         * decoded on its first access.
         */
        String COMMON_ERROR_EVENT = DecodeUtils.decode("");
    }

}
