package in.welratro.tracker.utils;

import b.c.c.g_2;
import b.c.c.h_2;
import b.c.c.i_2;
import b.c.c.n;
import b.c.c.o;
import b.c.c.p;

import i.a.a.a_2;
import i.a.a.b_2;
import i.a.a.t.e_2;
import i.a.a.t.j_2;

import java.lang.reflect.Type;

/**
 * Handler to convert a DateTime from a string (eg: 2017-12-07T08:26:23.66+05:30) or from milliseconds,
 * and back to a string
 */
public class DateTimeAdapter implements p<b_2>, h_2<b_2> {

    @Override
    public b_2 deserialize(i_2 j, Type typeOfT, g_2 context) {
        // Values that are not JSON strings take the numeric branch at the end.
        if (j.b().b_4 instanceof String) {
            String value = j.b().i();
            i.a.a.t.b_2 formatter = i.a.a.t.i_2.e0;
            if (!formatter.d) {
                // Keep the parsed offset
                formatter = new i.a.a.t.b_2(formatter.a, formatter.b, formatter.c, true, formatter.e, null, formatter.g, formatter.h);
            }
            j_2 parser = formatter.b;
            if (parser == null) {
                throw new UnsupportedOperationException("Parsing not supported");
            }
            a_2 chronology = formatter.d(null);
            e_2 bucket = new e_2(0L, chronology, formatter.c, formatter.g, formatter.h);
            // A negative position means failure, and its complement is where parsing stopped, e.g.
            // -5 gives 4.
            int position = parser.parseInto(bucket, value, 0);
            if (position >= 0) {
                // The whole string must be consumed. Trailing text falls through to the exception
                // with the stop position.
                if (position >= value.length()) {
                    long millis = bucket.b(true, value);
                    Integer offset;
                    if (formatter.d && (offset = bucket.h) != null) {
                        int offsetMillis = offset;
                        // The offset must stay under one day: 86399999 ms is 23:59:59.999. For
                        // example, +05:30 is 19800000.
                        if (offsetMillis < -86399999 || offsetMillis > 86399999) {
                            throw new IllegalArgumentException("Millis out of range: " + offsetMillis);
                        }
                        chronology = chronology.H(i.a.a.g_2.c(i.a.a.g_2.q(offsetMillis), offsetMillis));
                    } else {
                        i.a.a.g_2 zone = bucket.g;
                        if (zone != null) {
                            chronology = chronology.H(zone);
                        }
                    }
                    b_2 dateTime = new b_2(millis, chronology);
                    i.a.a.g_2 formatterZone = formatter.f;
                    if (formatterZone != null) {
                        a_2 zonedChronology = i.a.a.e_2.a(dateTime.k.H(formatterZone));
                        if (zonedChronology != dateTime.k) {
                            dateTime = new b_2(dateTime.j, zonedChronology);
                        }
                    }
                    return dateTime;
                }
            } else {
                position = ~position;
            }
            throw new IllegalArgumentException(i.a.a.t.h_2.b(value, position));
        }

        return new b_2(j.b().d());

    }

    @Override
    public i_2 serialize(b_2 src, Type typeOfSrc, o context) {
        // Written back as the value's toString() text, which deserialize must be able to read.
        return new n(src.toString());

    }
}
