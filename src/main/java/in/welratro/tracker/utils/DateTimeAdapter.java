package in.welratro.tracker.utils;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormatter;
import org.joda.time.format.ISODateTimeFormat;

import java.lang.reflect.Type;

/**
 * Handler to convert a DateTime from a string (eg: 2017-12-07T08:26:23.66+05:30) or from milliseconds,
 * and back to a string
 */
public class DateTimeAdapter implements JsonSerializer<DateTime>, JsonDeserializer<DateTime> {

    @Override
    public DateTime deserialize(JsonElement j, Type typeOfT, JsonDeserializationContext context) {
        // Values that are not JSON strings take the numeric branch at the end.
        if (j.getAsJsonPrimitive().isString()) {
            String value = j.getAsJsonPrimitive().getAsString();
            // Keep the parsed offset
            DateTimeFormatter formatter = ISODateTimeFormat.dateTimeParser().withOffsetParsed();
            // The whole string must be consumed: trailing text throws IllegalArgumentException.
            return formatter.parseDateTime(value);
        }

        return new DateTime(j.getAsJsonPrimitive().getAsLong());

    }

    @Override
    public JsonElement serialize(DateTime src, Type typeOfSrc, JsonSerializationContext context) {
        // Written back as the value's toString() text, which deserialize must be able to read.
        return new JsonPrimitive(src.toString());

    }
}
