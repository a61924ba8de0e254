/*
 * Launches the login activity under Robolectric, then prints the port and a depth-first outline of
 * its visible views, starting from the window's decor view. It asserts nothing, so the printed
 * lines are its only output.
 */
package in.welratro.tracker;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import in.welratro.tracker.view.login.LoginActivity;

/**
 * Starts the app as a device would: the stand-in server (TrackerRunner) and the manifest's
 * launcher activity under Robolectric, its host here; then prints what the screen shows.
 */
@RunWith(TrackerRunner.class)
public class LaunchExample {

    @Test
    public void openLauncherActivity() {
        // setup() runs create, start and resume and makes the activity visible, so its views exist
        // before they are walked.
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        System.out.println("Stand-in server on port " + TrackerRunner.PORT + "; screen: " + activity.getClass().getSimpleName());
        print(activity.getWindow().getDecorView());
    }

    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // EditText is a TextView, so it is tested first and prints its hint rather than its text.
        if (view instanceof EditText) {
            System.out.println("  field: " + ((EditText) view).getHint());
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  text:  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
