/*
 * Handles the dashboard pop-up menu. The logout item opens the logout confirmation through
 * DashboardActivity, and any other item is left unhandled.
 */
package in.welratro.tracker.view.dashboard;

import android.view.MenuItem;

import androidx.appcompat.widget.PopupMenu;

import in.welratro.tracker.R;

/**
 * Dashboard pop-up menu. Logout asks for confirmation first.
 */
public class MenuItemClickListener implements PopupMenu.OnMenuItemClickListener {

    private final DashboardActivity activity;

    public MenuItemClickListener(DashboardActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Returning true marks the click as consumed. False lets the menu pass any other item on
        // to its default handling.
        if (item.getItemId() == R.id.menu_logout) {
            activity.dialogLogoutOpen();
            return true;
        }
        return false;
    }
}
