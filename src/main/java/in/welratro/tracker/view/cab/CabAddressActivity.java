/*
 * Lists the address stops of a cab trip, starts the trip or reloads its addresses, and lets the
 * user mark stops and end the trip. onCreate reads the cab from the intent's JSON extra. onResume
 * falls back to the cached cab, registers a local receiver for location broadcasts, starts the
 * location service and asks for location permission. Once permission is granted, a cached cab
 * means a trip is already running, so its addresses are fetched; with no cached cab the screen
 * waits for a fix and then starts the trip. The latitude and longitude fields are filled only by
 * the receiver, and the start, end and mark requests all read them.
 */
package in.welratro.tracker.view.cab;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewbinding.ViewBinding;

import in.welratro.tracker.R;
import in.welratro.tracker.databinding.ActivityCabAddressBinding;
import in.welratro.tracker.listener.OkCancelListener;
import in.welratro.tracker.model.AddressModel;
import in.welratro.tracker.model.Cab;
import in.welratro.tracker.model.CabTripResponse;
import in.welratro.tracker.service.LocationUpdateService;
import in.welratro.tracker.utils.AppConstants;
import in.welratro.tracker.utils.AppUtil;
import in.welratro.tracker.utils.CabTripHelper;
import in.welratro.tracker.utils.GsonBuilderEntity;
import in.welratro.tracker.utils.NotificationHelper;
import in.welratro.tracker.utils.PermissionHelper;
import in.welratro.tracker.utils.TripConstant;
import in.welratro.tracker.view.base.BaseActivity;
import in.welratro.tracker.view.child.ChildListActivity;
import in.welratro.tracker.view.dashboard.DashboardActivity;
import in.welratro.tracker.view.dialog.ConfirmDialog;

import java.util.ArrayList;
import java.util.List;

public class CabAddressActivity extends BaseActivity {

    private static final String TAG = CabAddressActivity.class.getSimpleName();
    public ActivityCabAddressBinding cabAddressBinding;
    public List<AddressModel> mDataList = new ArrayList<>();
    public CabAddressAdapter adapter;
    public CabViewModel cabViewModel;
    public Cab cab;
    /**
     * 0.0 means no fix yet; the receiver writes only non-zero values, so after the first fix these
     * keep the most recent one.
     */
    private Double mLatitude = 0.0, mLongitude = 0.0;
    public boolean isTripStart;
    public PermissionHelper permissionHelper;
    /**
     * Created while the activity is built on the main thread, so the polling runnable below runs
     * on the UI thread and may touch views directly.
     */
    public Handler mHandler = new Handler();
    public Runnable mHandlerTask;
    public UpdateUIReceiver updateUIReceiver;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        cabAddressBinding = ActivityCabAddressBinding.inflate(getLayoutInflater());
        setContentView(cabAddressBinding.getRoot());
        initToolBar();

        cabViewModel = new ViewModelProvider(this).get(CabViewModel.class);
        adapter = new CabAddressAdapter(mDataList);
        cabAddressBinding.recycleView.setAdapter(adapter);

        // When the extra is absent, cab stays null here and onResume takes it from the cache
        // instead.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            String cabData = bundle.getString(AppConstants.DATA);
            cab = GsonBuilderEntity.fromJson(cabData, Cab.class);
        }

        if (cab != null) {
            setPageTitle(TripConstant.getTripTypeAsString(cab.getTripType()));
            setCabName(cab.getCabName() != null ? cab.getCabName() : "");
        }
    }

    @Override
    public Toolbar getToolbar() {
        return cabAddressBinding.includeToolBar.toolbar;
    }

    @Override
    public ViewBinding getViewBinding() {
        return cabAddressBinding;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getToolbar().inflateMenu(R.menu.menu_cab_address);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // Home goes through onBackPressed, so while a trip is cached it opens the end-trip dialog
        // instead of leaving. The all-students item passes a null id with isByAddress true.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        } else if (item.getItemId() == R.id.menu_all_student) {
            openNextPage(null, true);
        } else if (item.getItemId() == R.id.menu_end_trip) {
            dialogEndTrip();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (cab == null) {
            cab = AppUtil.getCabFromCache();
        }
        // A new receiver is registered on every resume; onPause unregisters it, so the two calls
        // must stay paired.
        registerReceiver();
        CabTripHelper.startService(this);
        permissionCheck();
    }

    private void permissionCheck() {
        if (permissionHelper == null) {
            permissionHelper = new PermissionHelper(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION}, 456);
        }
        // The helper reports its result through this callback once onRequestPermissionsResult
        // forwards the system answer to it.
        permissionHelper.request(new PermissionHelper.PermissionCallback() {
            @Override
            public void onPermissionGranted() {
                // A cached cab marks a trip in progress, so only the addresses are reloaded. The
                // id comes from the cab field, which is the intent's cab or the cached one.
                if (AppUtil.getCabFromCache() != null) {
                    getCabAddress(cab.getCabId());
                } else {
                    checkLocationAvailability(true);
                }
            }

            @Override
            public void onIndividualPermissionGranted(String[] grantedPermission) {

            }

            @Override
            public void onPermissionDenied() {
                showToastWarning(getResources().getString(R.string.txt_allow_permission_location));
            }

            @Override
            public void onPermissionDeniedBySystem() {
                showToastWarning(getResources().getString(R.string.txt_allow_permission_location));
            }
        });
    }

    /**
     * Listens only for the service's location action; the receiver copies the coordinates into the
     * shared fields.
     */
    private void registerReceiver() {
        updateUIReceiver = new UpdateUIReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(LocationUpdateService.ACTION_LOCATION_BROADCAST);
        LocalBroadcastManager.getInstance(this).registerReceiver(updateUIReceiver, filter);
    }

    /**
     * isTripStart records whether the fix should start or end the trip. onActivityResult reads it
     * again after the location settings prompt. It is cleared once the start is sent, so a later
     * prompt (from a mark) does not start the running trip again.
     */
    private void checkLocationAvailability(boolean isStart) {
        isTripStart = isStart;
        // With location off, the settings prompt is shown and its answer comes back through
        // onActivityResult under REQUEST_CHECK_SETTINGS.
        if (CabTripHelper.isLocationEnable(this)) {
            cabAddressBinding.progressBar.setVisibility(View.VISIBLE);
            // Re-check every second until a location fix has been received
            mHandlerTask = () -> {
                if (!isFinishing()) {
                    if (mLatitude != 0 && mLongitude != 0) {
                        mHandler.removeCallbacks(mHandlerTask);
                        cabAddressBinding.progressBar.setVisibility(View.GONE);
                        if (isTripStart) {
                            isTripStart = false;
                            startTrip();
                        } else {
                            endTrip();
                        }
                    } else {
                        // There is no retry limit. Polling goes on until a fix arrives or the
                        // activity finishes or is destroyed (onDestroy).
                        mHandler.postDelayed(mHandlerTask, 1000);
                    }
                } else {
                    mHandler.removeCallbacks(mHandlerTask);
                }
            };
            // The first check runs at once, so a fix that has already arrived starts or ends the
            // trip without a one-second delay.
            mHandlerTask.run();
        } else {
            CabTripHelper.checkLocationSetting(this);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding is needed for the PermissionCallback passed in permissionCheck to fire.
        if (permissionHelper != null) {
            permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case CabTripHelper.REQUEST_CHECK_SETTINGS:
                switch (resultCode) {
                    case Activity.RESULT_OK:
                        Log.e(TAG, "Enabled Location");
                        // Only a pending start is resumed after location is enabled. An end-trip
                        // or mark request that led to the prompt is not repeated, and the user has
                        // to tap again.
                        if (isTripStart) {
                            checkLocationAvailability(true);
                        }
                        break;
                    case Activity.RESULT_CANCELED:
                        showSnackBarMsg("Please enable your location.");
                        break;
                }
                break;
            default:
                break;
        }
    }

    /**
     * The four network handlers share one order of checks: a transport error (throwable) or HTTP
     * error status first, then a case-insensitive status message, where "Success" applies the
     * result, "Failed" shows the first field error and any other value shows a generic retry
     * toast.
     */
    public void getCabAddress(String cabId) {
        showProgressBar();
        cabViewModel.getAddressList(cabId).observe(this, cabTripResponse -> {
            if (!isFinishing()) {
                hideProgressBar();
                if (cabTripResponse.getBaseErrorResponse() != null) {
                    if (cabTripResponse.getBaseErrorResponse().getThrowable() != null) {
                        onFailureHandle(cabTripResponse.getBaseErrorResponse().getThrowable());
                    } else {
                        showError(cabTripResponse.getBaseErrorResponse().getStatus());
                    }
                } else if (cabTripResponse.getStatusMessage().equalsIgnoreCase("Success")) {
                    bindAddress(cabTripResponse);
                } else if (cabTripResponse.getStatusMessage().equalsIgnoreCase("Failed")) {
                    showToastWarning(AppUtil.getMapFirstValue(cabTripResponse.getFieldErrorMessageMap()));
                } else {
                    showToastWarning(getResources().getString(R.string.tryAgain));
                }
            }
        });
    }

    /**
     * Sends the cab and the current fix. On "Success" the list is bound as for a reload. A
     * "Failed" or unknown status ends the flow through tripEndSuccessfully(false): the cache is
     * cleared and the user returns to the dashboard with no success toast. A transport error
     * leaves the user on this screen.
     */
    private void startTrip() {
        showProgressBar();
        cabViewModel.startTrip(cab, mLatitude, mLongitude, true).observe(this, cabTripResponse -> {
            if (!isFinishing()) {
                hideProgressBar();
                if (cabTripResponse.getBaseErrorResponse() != null) {
                    if (cabTripResponse.getBaseErrorResponse().getThrowable() != null) {
                        onFailureHandle(cabTripResponse.getBaseErrorResponse().getThrowable());
                    } else {
                        showError(cabTripResponse.getBaseErrorResponse().getStatus());
                    }
                } else {
                    if (cabTripResponse.getStatusMessage().equalsIgnoreCase("Success")) {
                        bindAddress(cabTripResponse);
                    } else if (cabTripResponse.getStatusMessage().equalsIgnoreCase("Failed")) {
                        showToastWarning(AppUtil.getMapFirstValue(cabTripResponse.getFieldErrorMessageMap()));
                        tripEndSuccessfully(false);
                    } else {
                        showToastWarning(getResources().getString(R.string.tryAgain));
                        tripEndSuccessfully(false);
                    }
                }
            }
        });
    }

    /**
     * The server's trip, when present, replaces the local cab so the title and name match the
     * response.
     */
    private void bindAddress(CabTripResponse cabTripResponse) {
        if (cabTripResponse.getCabTrip() != null) {
            cab = cabTripResponse.getCabTrip();
            setCabName(cab.getCabName());
            setPageTitle(TripConstant.getTripTypeAsString(cab.getTripType()));
        }
        // The list is cleared and refilled in place instead of being reassigned, because the
        // adapter holds this same list object.
        mDataList.clear();
        if (cabTripResponse.getAddressModelList() != null)
            mDataList.addAll(cabTripResponse.getAddressModelList());
        adapter.notifyDataSetChanged();
        // An empty or null address list shows the not-found text.
        cabAddressBinding.txtNotFound.setVisibility(mDataList.size() > 0 ? View.GONE : View.VISIBLE);
        // Only the first successful bind, while nothing is cached, stores the cab with byAddress
        // set. From then on onResume, onBackPressed and openNextPage treat the trip as running.
        if (AppUtil.getCabFromCache() == null) {
            cab.setByAddress(true);
            AppUtil.setCabInCache(cab);
        }

    }

    /**
     * Reached only from the end-trip dialog, after a fix is available. Only "Success" leaves the
     * screen; a failure keeps the trip cached and running.
     */
    private void endTrip() {
        showProgressBar();
        cabViewModel.endTrip(cab.getCabId(), mLatitude, mLongitude).observe(this, cabTripResponse -> {
            if (!isFinishing()) {
                hideProgressBar();
                if (cabTripResponse.getBaseErrorResponse() != null) {
                    if (cabTripResponse.getBaseErrorResponse().getThrowable() != null) {
                        onFailureHandle(cabTripResponse.getBaseErrorResponse().getThrowable());
                    } else {
                        showError(cabTripResponse.getBaseErrorResponse().getStatus());
                    }
                } else {
                    if (cabTripResponse.getStatusMessage().equalsIgnoreCase("Success")) {
                        tripEndSuccessfully(true);
                    } else if (cabTripResponse.getStatusMessage().equalsIgnoreCase("Failed")) {
                        showToastWarning(AppUtil.getMapFirstValue(cabTripResponse.getFieldErrorMessageMap()));
                    } else {
                        showToastWarning(getResources().getString(R.string.tryAgain));
                    }
                }
            }
        });
    }

    /**
     * isShow controls whether the success toast appears; a failed start passes false.
     */
    private void tripEndSuccessfully(boolean isShow) {
        AppUtil.setCabInCache(null);
        if (isShow) showToastSuccess(getResources().getString(R.string.txt_trip_end_successfully));
        CabTripHelper.stopService(this);
        // Below Android O the notifications are cancelled here explicitly.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            NotificationHelper notificationHelper = new NotificationHelper(this);
            notificationHelper.cancelAll();
        }
        Intent i = new Intent(getApplicationContext(), DashboardActivity.class);
        // finishAffinity closes this task's activities, so back from the dashboard does not return
        // to the finished trip.
        finishAffinity();
        startActivity(i);
    }

    private void dialogEndTrip() {
        ConfirmDialog confirmDialog = ConfirmDialog.getInstance("Are you sure you want to end trip?", "End Trip", "Cancel", true);
        confirmDialog.setOnClickListener(new OkCancelListener() {
            @Override
            public void okClick() {
                // OK does not end the trip at once; it waits for a location fix, which then calls
                // endTrip.
                checkLocationAvailability(false);

            }

            @Override
            public void cancelClick() {

            }
        });
        confirmDialog.show(getSupportFragmentManager(), confirmDialog.getTag());
    }

    @Override
    public void onPause() {
        // While paused no broadcasts are received, so the coordinates keep the last fix from
        // before the pause.
        if (updateUIReceiver != null)
            LocalBroadcastManager.getInstance(this).unregisterReceiver(updateUIReceiver);
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Polling also stops when the screen is destroyed without finishing (e.g. turned). The new
        // screen's onResume asks for a pending trip start again.
        mHandler.removeCallbacks(mHandlerTask);
        super.onDestroy();
    }

    public void setPageTitle(String title) {
        // The title is set only when the toolbar field is non-null.
        if (toolbar != null) setTitle(title);
    }

    public void setCabName(String name) {
        cabAddressBinding.txtCanName.setText(name == null ? "" : name);
    }

    /**
     * Runs on the main thread through LocalBroadcastManager and writes the outer activity's
     * coordinate fields.
     */
    public class UpdateUIReceiver extends BroadcastReceiver {

        private UpdateUIReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action != null && action.equals(LocationUpdateService.ACTION_LOCATION_BROADCAST)) {
                if (!isFinishing()) {
                    double latitude = intent.getDoubleExtra(LocationUpdateService.EXTRA_LATITUDE, 0.0);
                    double longitude = intent.getDoubleExtra(LocationUpdateService.EXTRA_LONGITUDE, 0.0);
                    // Both values must be non-zero. For example, latitude 12.9 with longitude 0.0
                    // is ignored and the previous fix is kept.
                    if (latitude != 0 && longitude != 0) {
                        mLatitude = latitude;
                        mLongitude = longitude;
                    }
                }
            }
        }
    }

    /**
     * Builds "Mark Pick at <address>?" for a pickup trip and "Mark Drop at …" otherwise, including
     * when cab is null. On OK the mark is sent only when location is on and a fix exists. With
     * location off the settings prompt opens, and because isTripStart is false by then, enabling
     * location does not restart anything.
     */
    public void openDialogForMark(AddressModel addressModel, int position) {
        String msg = "Mark " + ((cab != null && cab.getTripType() == TripConstant.PickUp) ? "Pick" : "Drop") + " at " + addressModel.getAddress() + "?";
        ConfirmDialog confirmDialog = ConfirmDialog.getInstance(msg,
                "Yes", "No", true);

        confirmDialog.setOnClickListener(new OkCancelListener() {
            @Override
            public void okClick() {
                if (CabTripHelper.isLocationEnable(CabAddressActivity.this)) {
                    if (mLatitude != 0 && mLongitude != 0) {
                        markStudents(addressModel, position);
                    } else {
                        showToastWarning("Trying to get your location. Please try again.");
                    }
                } else {
                    showSnackBarMsg("Device GPS is turned off. Please enable your GPS.");
                    CabTripHelper.checkLocationSetting(CabAddressActivity.this);
                }
            }

            @Override
            public void cancelClick() {

            }
        });
        confirmDialog.show(getSupportFragmentManager(), confirmDialog.getTag());
    }

    /**
     * Sends the row's student ids with the current fix. position was captured when the dialog
     * opened, and on success that row's item is flagged as marked so the adapter hides its button.
     * The toast wording follows the trip type.
     */
    private void markStudents(AddressModel addressModel, int position) {
        showProgressBar();
        cabViewModel.markStudentsTrip(cab.getCabId(), mLatitude, mLongitude, addressModel.getStudentIds()).observe(this, cabTripResponse -> {
            if (!isFinishing()) {
                hideProgressBar();
                if (cabTripResponse.getBaseErrorResponse() != null) {
                    if (cabTripResponse.getBaseErrorResponse().getThrowable() != null) {
                        onFailureHandle(cabTripResponse.getBaseErrorResponse().getThrowable());
                    } else {
                        showError(cabTripResponse.getBaseErrorResponse().getStatus());
                    }
                } else {
                    if (cabTripResponse.getStatusMessage().equalsIgnoreCase("Success")) {
                        mDataList.get(position).setMarked(true);
                        adapter.notifyDataSetChanged();
                        if (cab.getTripType() == TripConstant.Drop) {
                            showToastSuccess(getResources().getString(R.string.txt_child_drop_off));
                        } else {
                            showToastSuccess(getResources().getString(R.string.txt_child_picked_up));
                        }

                    } else if (cabTripResponse.getStatusMessage().equalsIgnoreCase("Failed")) {
                        showToastWarning(AppUtil.getMapFirstValue(cabTripResponse.getFieldErrorMessageMap()));
                    } else {
                        showToastWarning(getResources().getString(R.string.tryAgain));
                    }
                }
            }
        });
    }

    /**
     * Does nothing unless a trip is cached. id is either the comma-joined student ids of one
     * address or null to list every student, with isByAddress telling the next screen which
     * applies.
     */
    public void openNextPage(String id, boolean isByAddress) {
        if (AppUtil.getCabFromCache() != null) {
            Bundle bundle = new Bundle();
            bundle.putString(AppConstants.DATA_OTHER, id);
            bundle.putBoolean(AppConstants.IS_BY_ADDRESS, isByAddress);
            Intent intent = new Intent(this, ChildListActivity.class);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    @Override
    public void onBackPressed() {
        // While a trip is cached, back asks to end it instead of leaving the screen.
        if (AppUtil.getCabFromCache() != null) {
            dialogEndTrip();
        } else {
            super.onBackPressed();
        }
    }
}
