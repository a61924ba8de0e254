package in.welratro.tracker.view.dashboard;

import android.view.View;

import in.welratro.tracker.model.Cab;

/**
 * Start-trip button of a cab row. The row's context is the DashboardActivity hosting the list.
 */
public class StartTripClickListener implements View.OnClickListener {

    private final CabAdapter.ViewHolder holder;
    private final Cab cab;

    public StartTripClickListener(CabAdapter.ViewHolder holder, Cab cab) {
        this.holder = holder;
        this.cab = cab;
    }

    @Override
    public void onClick(View v) {
        ((DashboardActivity) holder.itemView.getContext()).openNextPage(cab);
    }
}
