/*
 * Passes the logged-in user's id and school id to the shared repository; each call starts a new
 * request and returns a new LiveData.
 */
package in.welratro.tracker.view.dashboard;

import androidx.lifecycle.ViewModel;

import androidx.lifecycle.LiveData;

import in.welratro.tracker.model.CabTripResponse;
import in.welratro.tracker.utils.AppUtil;

public class DashboardViewModel extends ViewModel {

	public LiveData<CabTripResponse> getUserCabs() {
		return DashboardRepository.getInstance().getUserCabs(AppUtil.getLoggedInUserId(),
				AppUtil.getSchoolId());
	}
}
