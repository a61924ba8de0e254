/*
 * Fetches the user's cabs over Retrofit and delivers the outcome as a single CabTripResponse in
 * LiveData. One shared instance, created lazily under the class lock, owns the CabService built
 * from the base service's rest client.
 */
package in.welratro.tracker.view.dashboard;

import androidx.lifecycle.MutableLiveData;

import androidx.lifecycle.LiveData;

import in.welratro.tracker.model.BaseErrorResponse;
import in.welratro.tracker.model.CabTripResponse;
import in.welratro.tracker.service.BaseService;
import in.welratro.tracker.service.CabService;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

public class DashboardRepository extends BaseService {

	private CabService cabService;
	private static DashboardRepository dashboardRepository;

	private DashboardRepository() {
		cabService = getRestClient().create(CabService.class);
	}

	public static synchronized DashboardRepository getInstance() {

		if (dashboardRepository == null) {
			dashboardRepository = new DashboardRepository();
		}
		return dashboardRepository;
	}

	public LiveData<CabTripResponse> getUserCabs(String userId, String schoolId) {

		final MutableLiveData<CabTripResponse> data = new MutableLiveData<>();

		// The call is asynchronous, so the returned LiveData stays empty until a callback sets it;
		// each call gets its own LiveData.
		cabService.getUserCabs(userId, schoolId).enqueue(new Callback<CabTripResponse>() {

			@Override
			public void onResponse(Call<CabTripResponse> call, Response<CabTripResponse> response) {
				CabTripResponse statusResponse = null;
				if (response.isSuccessful()) {

					statusResponse = response.body();
				} else {
					// A non-2xx reply becomes an empty response whose error is built from the HTTP
					// response, while a network or conversion failure carries the throwable; the
					// dashboard tells the two apart by that throwable.
					statusResponse = new CabTripResponse();
					statusResponse.setBaseErrorResponse(BaseErrorResponse.getBaseErrorResponse(response));
				}
				data.setValue(statusResponse);
			}

			@Override
			public void onFailure(Call<CabTripResponse> call, Throwable t) {

				CabTripResponse statusResponse = new CabTripResponse();
				statusResponse.setBaseErrorResponse(new BaseErrorResponse(t));
				data.setValue(statusResponse);
			}
		});
		return data;
	}
}
