/*
 * Maps a trip type code to a display label; any value other than PickUp (0) reads as "Drop".
 */
package in.welratro.tracker.utils;

public class TripConstant {

    public static final int PickUp = 0;
    public static final int Drop = 1;

    public static String getTripTypeAsString(int tripType) {
        if (tripType == PickUp) {
            return "Pick Up";
        } else {
            return "Drop";
        }
    }
}
