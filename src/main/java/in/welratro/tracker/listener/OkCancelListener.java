package in.welratro.tracker.listener;

/**
 * The two answers of a confirmation dialog.
 */
public interface OkCancelListener {

    void okClick();

    void cancelClick();
}
