/*
 * Checks the shared rules the screens rely on. Login input checks report only the first failing
 * rule as a snackbar. HTTP error codes map to messages with a fallback. A server error map yields
 * its INVALID_REQUEST_DATA_KEY value or a generic text. DateTimeAdapter keeps both the instant and
 * the offset through a round trip.
 */
package in.welratro.tracker;

import static in.welratro.tracker.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.google.gson.JsonPrimitive;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import in.welratro.tracker.utils.AppUtil;
import in.welratro.tracker.utils.DateTimeAdapter;
import in.welratro.tracker.view.login.LoginActivity;

import java.util.HashMap;

/** The rules the screens rest on: login checks, error codes, server messages, dates. */
@RunWith(TrackerRunner.class)
public class RulesTest {

    @Test
    public void loginChecksShowOnlyTheFirstFailingRule() {
        clearPreferences();
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The checks run in order: empty email, email format, empty password, password under 6
        // characters. Only the first failure is shown, as "abc" with an empty password gets the
        // email message.
        assertSnack(activity, "", "secret1", "Please enter your email Id.");
        assertSnack(activity, "abc", "", "Please enter valid email Id.");
        assertSnack(activity, EMAIL, "", "Please enter your password");
        assertSnack(activity, EMAIL, "12345", "Please enter at least 6 character password.");
        // Six characters is the shortest password accepted.
        assertTrue(activity.isValid(EMAIL, "123456"));
    }

    private static void assertSnack(LoginActivity activity, String email, String password, String message) {
        assertFalse(activity.isValid(email, password));
        // The looper is run so the snackbar is shown before its text is read.
        shadowOf(Looper.getMainLooper()).idle();
        TextView text = activity.findViewById(R.id.snackbar_text);
        assertEquals(message, text.getText().toString());
    }

    @Test
    public void errorCodesGetTheirMessages() {
        clearPreferences();
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        activity.showError(401);
        assertEquals(activity.getString(R.string.notAuthorised), lastToast());
        activity.showError(404);
        assertEquals(activity.getString(R.string.infoNotFound), lastToast());
        activity.showError(500);
        assertEquals(activity.getString(R.string.tryAgain), lastToast());
        // Codes other than 401 and 404, such as 500 and 409, fall back to tryAgain.
        activity.showError(409);
        assertEquals(activity.getString(R.string.tryAgain), lastToast());
    }

    @Test
    public void serverMessageOrGenericOne() {
        String generic = "Sorry we couldn't process your request, please try again.";
        HashMap<String, String> map = new HashMap<>();
        // A null map, a map without INVALID_REQUEST_DATA_KEY, or that key holding null all give
        // the generic message. Only a non-null value under that key is returned.
        assertEquals(generic, AppUtil.getMapFirstValue(null));
        map.put("OTHER_KEY", "Other");
        assertEquals(generic, AppUtil.getMapFirstValue(map));
        map.put("INVALID_REQUEST_DATA_KEY", null);
        assertEquals(generic, AppUtil.getMapFirstValue(map));
        map.put("INVALID_REQUEST_DATA_KEY", "Unknown cab");
        assertEquals("Unknown cab", AppUtil.getMapFirstValue(map));
    }

    @Test
    public void dateTimeAdapterReadsBackWhatItWrites() {
        DateTimeAdapter adapter = new DateTimeAdapter();
        DateTime start = new DateTime(2026, 12, 17, 8, 26, 23, 660, DateTimeZone.forOffsetHoursMinutes(5, 30));
        // Serializes and reads back, and both the instant and the +05:30 zone must survive.
        DateTime read = adapter.deserialize(adapter.serialize(start, DateTime.class, null), DateTime.class, null);
        assertEquals(start, read);
        assertEquals(DateTimeZone.forOffsetHoursMinutes(5, 30), read.getZone());
        // A number is read as epoch milliseconds.
        assertEquals(start.getMillis(), adapter.deserialize(new JsonPrimitive(start.getMillis()), DateTime.class, null).getMillis());
        // +05:30 is 5.5 h, and 5.5 × 3,600,000 ms = 19,800,000 ms.
        assertEquals(19800000, adapter.deserialize(new JsonPrimitive("2017-12-07T08:26:23.66+05:30"), DateTime.class, null)
                .getZone().getOffset(0L));
        // Trailing text after the timestamp makes parsing throw.
        assertThrows(IllegalArgumentException.class,
                () -> adapter.deserialize(new JsonPrimitive("2017-12-07T08:26:23+05:30 later"), DateTime.class, null));
    }
}
