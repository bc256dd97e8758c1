/*
 * Holds the string key names for core events, activity status, eCPM details, the first-show flag,
 * a count and the ad place. The fields are static but not final, so an assignment anywhere changes
 * the value for every reader.
 */
package unnamed;

public  class EventConstants {

    public static String coreEventsKey = "core_events_cy";
    public static String activityStatusKey = "activity_ststus";
    public static String ecpmKey = "ecpm_nc";
    public static String ecpmNumberKey = "ecpm_number_nc";
    public static String ecpmTypeKey = "ecpm_type_nc";
    public static String ecpmPositionKey = "ecpm_position_nc";
    public static String isFirstShowKey = "is_first_show";
    public static String numberOfTimeKey = "number_of_time_nc";
    
    public static String adPlaceKey = "ad_place";

}
