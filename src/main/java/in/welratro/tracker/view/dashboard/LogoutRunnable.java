package in.welratro.tracker.view.dashboard;

/**
 * Last step of logout. It runs on its own thread and hands over to the main thread to open the
 * login screen.
 */
public class LogoutRunnable implements Runnable {

    private final DashboardActivity activity;

    public LogoutRunnable(DashboardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.runOnUiThread(activity::openLogin);
    }
}
