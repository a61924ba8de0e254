/*
 * Holds shared string keys and labels: id and data keys, an is-by-address key, a content
 * description prefix, an app source label, and two media type strings.
 */
package in.welratro.tracker.utils;

public class AppConstants {
  public static String ID = "_id";
  public static String DATA = "_data";
  public static String DATA_OTHER = "date_other";


  public static String IS_BY_ADDRESS = "is_by_address";

  public static String CONTENT_DESCRIPTION = "WelraTro ";
  public static String APP_SOURCE = "Android";

  public static String MediaType_APPLICATION_JSON = "application/json";

  public static String MediaType_TEXT = "text/plain";
}
