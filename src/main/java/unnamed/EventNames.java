/*
 * Holds the key strings used as event and data names elsewhere in the program. Each is a public
 * static non-final String, so any code can reassign one, and every later reader then sees the new
 * value.
 */
package unnamed;

public class EventNames {
    public static String sourceTag = "shumeng";
    public static String firstLoadEcpmKey="first_load_ecpm";
    public static String firstPlayInfoKey = "first_play_info";
    public static String newPlayerSplashKey = "newPlayerSplash";

    public static String unityHotStartKey = "unity_hotStart";
    public static String unityWechatLoginKey= "unity_wechat_login";
    public static String unityAlipayLoginKey= "unity_alipay_login";
    public static String joinPrepareKey = "joinprepare";
    public static String positionKey = "postion";
    public static String positionParamKey = "postionparm";
    public static String unityLoginProcessKey="unity_loginProcess";
    public static String realNameKey = "real_name";
}
