package in.welratro.tracker.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import org.joda.time.DateTime;

/**
 * The app's Gson, which reads and writes DateTime fields through DateTimeAdapter. Gson is
 * thread-safe, so one instance serves every caller.
 */
public class GsonBuilderEntity {

    private static final Gson gson = new GsonBuilder()
            .registerTypeAdapter(DateTime.class, new DateTimeAdapter())
            .create();

    public static Gson getJsonBuilder() {
        return gson;
    }

    /**
     * Returns null for null text, e.g. a preference that was never stored.
     */
    public static <T> T fromJson(String json, Class<T> c) {
        if (json == null) {
            return null;
        }
        return gson.fromJson(json, c);
    }
}
