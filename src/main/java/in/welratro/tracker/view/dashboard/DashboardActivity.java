/*
 * Dashboard screen that shows the logged-in user's details and their cabs, and handles logout.
 * onCreate builds the binding, the view model and a CabAdapter over mDataList, then requests the
 * cabs. The LiveData result is routed to error handling, a warning or bindCabs, which refills that
 * shared list with a pickup row and a drop row per cab. openNextPage opens the address or
 * child-list screen for a chosen cab. Logout goes through a confirm dialog, a delayed cleanup and
 * then openLogin.
 */
package in.welratro.tracker.view.dashboard;

import androidx.appcompat.widget.PopupMenu;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.bumptech.glide.Glide;

import in.welratro.tracker.MainApplication;
import in.welratro.tracker.R;
import in.welratro.tracker.databinding.ActivityDashboardBinding;
import in.welratro.tracker.listener.OkCancelListener;
import in.welratro.tracker.model.Cab;
import in.welratro.tracker.model.CabTripResponse;
import in.welratro.tracker.model.UserSummary;
import in.welratro.tracker.pref.PreferenceService;
import in.welratro.tracker.utils.AppConstants;
import in.welratro.tracker.utils.AppUtil;
import in.welratro.tracker.utils.FireBaseTokenAPI;
import in.welratro.tracker.utils.NotificationHelper;
import in.welratro.tracker.utils.TripConstant;
import in.welratro.tracker.view.base.BaseActivity;
import in.welratro.tracker.view.cab.CabAddressActivity;
import in.welratro.tracker.view.child.ChildListActivity;
import in.welratro.tracker.view.dialog.ConfirmDialog;
import in.welratro.tracker.view.login.LoginActivity;

import java.util.ArrayList;
import java.util.List;

public class DashboardActivity extends BaseActivity {

	public static final String TAG = DashboardActivity.class.getSimpleName();

	public DashboardViewModel dashboardViewModel;
	public ActivityDashboardBinding dashboardBinding;
	public CabAdapter adapter;
	/**
	 * Shared with the adapter by reference, so bindCabs must clear and refill this list rather
	 * than replace it, or the adapter keeps showing the old one.
	 */
	public List<Cab> mDataList = new ArrayList<>();

	@Override
	public ViewBinding getViewBinding() {
		return dashboardBinding;
	}

	@Override
	public Toolbar getToolbar() {
		return null;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		dashboardBinding = ActivityDashboardBinding.inflate(getLayoutInflater());
		setContentView(dashboardBinding.getRoot());

		dashboardViewModel = new ViewModelProvider(this).get(DashboardViewModel.class);

		adapter = new CabAdapter(mDataList);
		dashboardBinding.recycleView.setAdapter(adapter);

		dashboardBinding.imgThreeDot.setOnClickListener(this::logoutPopUpMenu);

		setUserDetails();
		getUserCabs();
	}

	public void logoutPopUpMenu(View v) {

		PopupMenu logoutPopupMenu = new PopupMenu(this, v);
		logoutPopupMenu.inflate(R.menu.menu_logout);
		logoutPopupMenu.setOnMenuItemClickListener(new MenuItemClickListener(this));
		logoutPopupMenu.show();
	}

	private void setUserDetails() {

		UserSummary userSummary = AppUtil.getUserSummary();
		// Without a stored user summary the header stays as inflated; missing fields become empty
		// text, and an empty image falls back to the placeholder drawable.
		if (userSummary == null) {
			return;
		}

		dashboardBinding.txtUserName.setText(userSummary.getName() != null
				? userSummary.getName() : "");
		dashboardBinding.txtUserEmail.setText(userSummary.getEmailId() != null
				? userSummary.getEmailId() : "");
		dashboardBinding.txtSchoolName.setText(userSummary.getSchoolName() != null
				? userSummary.getSchoolName() : "");

		Glide.with(MainApplication.getAppContext()).load(AppUtil.isObjectNotNullOrEmpty(userSummary.getImage())
						? userSummary.getImage() : R.drawable.father_placeholder)
				.override(200, 200)
				.centerCrop()
				.into(dashboardBinding.userImage);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		getMenuInflater().inflate(R.menu.menu_logout, menu);
		return true;
	}

	public void openNextPage(Cab cab) {

		// Open the address screen when the trip's pickup/drop points exist, otherwise the child list
		int addressVisibility = 0;
		// Example: a pickup trip with three pickup points opens CabAddressActivity, while a drop
		// trip whose drop points are null or empty opens ChildListActivity.
		if (cab.getTripType() == TripConstant.PickUp) {
			addressVisibility = cab.getPickupPoints() != null
					&& cab.getPickupPoints().size() > 0 ? 1 : 0;
		} else {
			addressVisibility = cab.getDropPoints() != null
					&& cab.getDropPoints().size() > 0 ? 1 : 0;
		}

		Bundle bundle = new Bundle();
		// The cab travels as JSON, including the trip type set in bindCabs, with IS_BY_ADDRESS
		// false; the dashboard then finishes and leaves the back stack.
		bundle.putString(AppConstants.DATA, cab.toJson());
		bundle.putBoolean(AppConstants.IS_BY_ADDRESS, false);

		Intent intent = new Intent(this, addressVisibility == 1 ? CabAddressActivity.class
				: ChildListActivity.class);
		intent.putExtras(bundle);
		startActivity(intent);
		finish();
	}

	private void getUserCabs() {

		showProgressBar();
		// Each call adds a new observer, tied to this activity's lifecycle, on a new LiveData from
		// the repository.
		dashboardViewModel.getUserCabs().observe(this, new Observer<CabTripResponse>() {

			@Override
			public void onChanged(CabTripResponse response) {
				// Nothing is updated once the activity is finishing. An error that carries a
				// throwable goes to onFailureHandle, and any other error goes to showError with
				// its status. Data with a Success status, matched ignoring case, is bound. A
				// Failed status shows the first field error, and any other status shows a generic
				// retry message.
				if (!isFinishing()) {
					hideProgressBar();
					if (response.getBaseErrorResponse() != null) {
						if (response.getBaseErrorResponse().getThrowable() != null) {
							onFailureHandle(response.getBaseErrorResponse().getThrowable());
						} else {
							showError(response.getBaseErrorResponse().getStatus());
						}
					} else if (response.getData() != null && response
							.getStatusMessage().equalsIgnoreCase("Success")) {

						bindCabs(response.getData());
					} else {
						if (response.getStatusMessage().equalsIgnoreCase("Failed")) {
							showToastWarning(AppUtil.getMapFirstValue(response.getFieldErrorMessageMap()));
						} else {
							showToastWarning(getResources().getString(R.string.tryAgain));
						}
					}
				}
			}
		});
	}

	private void bindCabs(List<Cab> data) {

		mDataList.clear();

		// Each cab is listed twice: once as a pickup trip and once as a drop trip
		if (data != null) {
			for (Cab cab : data) {
				// The original Cab objects become the pickup rows, and the drop rows are new Cab
				// objects, because setting Drop on the same objects would also change the pickup
				// rows. Example: cabs A and B give four rows in the order A pickup, B pickup, A
				// drop, B drop.
				cab.setTripType(TripConstant.PickUp);
				mDataList.add(cab);
			}

			for (Cab cab : data) {
				mDataList.add(new Cab(cab.getCabId(), cab.getCabName(), TripConstant.Drop, cab.getPickupPoints(),
						cab.getDropPoints()));
			}
		}
		adapter.notifyDataSetChanged();
		// An empty or null result shows the not-found text.
		dashboardBinding.txtNotFound.setVisibility(mDataList.size() > 0 ? View.GONE : View.VISIBLE);
	}

	public void dialogLogoutOpen() {

		ConfirmDialog dialog = ConfirmDialog.getInstance("Are you sure you want to logout?",
				"Logout", "Cancel", true);
		dialog.setOnClickListener(new OkCancelListener() {

			@Override
			public void okClick() {
				logoutUser();
			}

			@Override
			public void cancelClick() {

			}
		});
		dialog.show(getSupportFragmentManager(), dialog.getTag());
	}

	private void logoutUser() {

		// The token is unregistered at once. Notifications and preferences are cleared 1500 ms
		// later through a Handler on this thread's looper, after which LogoutRunnable runs on a
		// new background thread.
		FireBaseTokenAPI.unRegisterToServer();
		showProgressBar();

		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				// cancel all the notification
				new NotificationHelper(MainApplication.getAppContext()).cancelAll();

				// clearing the data from shared preferences
				PreferenceService.getInstance().clearAll();

				showToastSuccess("You are logged out successfully!");
				new Thread(new LogoutRunnable(DashboardActivity.this)).start();
			}
		}, 1500);
	}

	public final void openLogin() {

		hideProgressBar();
		finishAffinity();
		Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
		// finishAffinity closes this task's activities, and the NEW_TASK and CLEAR_TASK flags
		// start login on an empty task, so back cannot return to the dashboard.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		startActivity(intent);
	}
}
