/*
 * Shows the students for one cab trip and drives the trip from start to end. On each resume it
 * starts the location service, listens for local location broadcasts, and, once location
 * permission is granted, either loads the students (when a cab is already cached, meaning a trip
 * is running) or waits for a location fix and starts the trip. The cached cab is the shared state
 * that marks a trip as running: bindStudents stores it when none is cached and tripEndSuccessfully
 * clears it. Marking a student and ending the trip both use the last broadcast coordinates, with
 * 0.0 meaning no fix yet. Every server reply is handled the same way: the error object first, then
 * a "Success", "Failed" or other status message.
 */
package in.welratro.tracker.view.child;

import android.Manifest;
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

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewbinding.ViewBinding;

import in.welratro.tracker.R;
import in.welratro.tracker.databinding.ActivityChildListBinding;
import in.welratro.tracker.enums.ClickEvent;
import in.welratro.tracker.enums.MarkType;
import in.welratro.tracker.listener.OkCancelListener;
import in.welratro.tracker.model.Cab;
import in.welratro.tracker.model.CabTripResponse;
import in.welratro.tracker.model.RequestTripEvent;
import in.welratro.tracker.model.Student;
import in.welratro.tracker.service.LocationUpdateService;
import in.welratro.tracker.utils.AppConstants;
import in.welratro.tracker.utils.AppUtil;
import in.welratro.tracker.utils.CabTripHelper;
import in.welratro.tracker.utils.GsonBuilderEntity;
import in.welratro.tracker.utils.NotificationHelper;
import in.welratro.tracker.utils.PermissionHelper;
import in.welratro.tracker.utils.TripConstant;
import in.welratro.tracker.view.base.BaseActivity;
import in.welratro.tracker.view.cab.CabViewModel;
import in.welratro.tracker.view.dashboard.DashboardActivity;
import in.welratro.tracker.view.dialog.CallDialog;
import in.welratro.tracker.view.dialog.ConfirmDialog;
import in.welratro.tracker.view.dialog.ShowImageDialog;

import java.util.ArrayList;
import java.util.List;

public class ChildListActivity extends BaseActivity {
    private static final String TAG = ChildListActivity.class.getSimpleName();

    public ActivityChildListBinding childListBinding;
    public ChildListAdapter adapter;
    public CabViewModel cabViewModel;
    /**
     * Backing list handed to the adapter. bindStudents clears and refills it, and editStudentTrip
     * flags an entry by adapter position, so positions must match this list's order.
     */
    public List<Student> mDataList = new ArrayList<>();

    /**
     * Trip cab, read from the launching intent's JSON extra, else from the cache in onResume, and
     * replaced by the server's copy in bindStudents.
     */
    public Cab cab;
    /**
     * Passed through to the student lookup; null when the extra is absent.
     */
    public String filterByAddress;
    /**
     * When true, the end trip menu item is hidden and back leaves normally instead of asking to
     * end the trip.
     */
    public boolean isByAddress;

    public boolean isTripStart;

    /**
     * Created during field initialisation on the main thread, so the polling task runs on the UI
     * thread.
     */
    public Handler mHandler = new Handler();
    public PermissionHelper permissionHelper;
    public UpdateUIReceiver updateUIReceiver;
    /**
     * Last fix from the location broadcast. 0.0 in either value means no fix yet, which blocks
     * marking and keeps the trip start or end poll waiting.
     */
    public Double mLatitude = 0.0, mLongitude = 0.0;
    public Runnable mHandlerTask;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        childListBinding = ActivityChildListBinding.inflate(getLayoutInflater());
        setContentView(childListBinding.getRoot());

        initToolBar();

        cabViewModel = new ViewModelProvider(this).get(CabViewModel.class);

        adapter = new ChildListAdapter(mDataList);
        childListBinding.recycleView.setAdapter(adapter);

        Bundle bundle = getIntent().getExtras();
        // Without extras, cab stays null here and onResume falls back to the cached cab.
        if (bundle != null) {
            cab = GsonBuilderEntity.fromJson(bundle.getString(AppConstants.DATA), Cab.class);
            filterByAddress = bundle.getString(AppConstants.DATA_OTHER, null);
            isByAddress = bundle.getBoolean(AppConstants.IS_BY_ADDRESS, false);
        }

        if (cab != null) {
            setPageTitle(TripConstant.getTripTypeAsString(cab.getTripType()));
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Covers a launch without extras, such as a return to a trip that is already running.
        if (cab == null) {
            cab = AppUtil.getCabFromCache();
        }

        // Registered here and unregistered in onPause, so coordinates only update while the screen
        // is in front; a fix from before a pause is kept.
        registerReceiver();

        CabTripHelper.startService(this);

        // Runs on every resume, so each return to the screen reloads the students or retries a
        // pending trip start.
        permissionCheck();
    }

    /**
     * Requests both location permissions under request code 123. The helper is created once and
     * reused, so onRequestPermissionsResult forwards results to the same instance.
     */
    private void permissionCheck() {
        if (permissionHelper == null) {
            permissionHelper = new PermissionHelper(this,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION},
                    123);
        }

        permissionHelper.request(new PermissionHelper.PermissionCallback() {
            @Override
            public void onPermissionGranted() {
                // A cached cab means a trip is already running, so only the students are fetched;
                // otherwise a trip is started once a fix arrives.
                if (AppUtil.getCabFromCache() != null) {
                    getStudentsDetails(cab.getCabId());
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
     * Fetches the students for the cab, passing filterByAddress along, and hands a successful
     * reply to bindStudents. The isFinishing check keeps a late reply from touching a closing
     * screen.
     */
    public void getStudentsDetails(String cabId) {
        showProgressBar();
        cabViewModel.getStudentsDetails(cabId, filterByAddress).observe(this, response -> {
            if (!isFinishing()) {
                hideProgressBar();
                if (response.getBaseErrorResponse() != null) {
                    if (response.getBaseErrorResponse().getThrowable() != null) {
                        onFailureHandle(response.getBaseErrorResponse().getThrowable());
                    } else {
                        showError(response.getBaseErrorResponse().getStatus());
                    }
                } else if (response.getStatusMessage().equalsIgnoreCase("Success")) {
                    bindStudents(response);
                } else if (response.getStatusMessage().equalsIgnoreCase("Failed")) {
                    // On "Failed", only the first field error in the map is shown.
                    showToastWarning(AppUtil.getMapFirstValue(response.getFieldErrorMessageMap()));
                } else {
                    showToastWarning(getResources().getString(R.string.tryAgain));
                }

            }
        });
    }

    /**
     * Shared by the student lookup and a successful trip start.
     */
    private void bindStudents(CabTripResponse response) {
        if (response.getCabTrip() != null) {
            // The server's trip copy replaces the local cab when present.
            cab = response.getCabTrip();
        }

        // With no cached cab, this reply comes from a trip start, so the cab is cached with the
        // by-address flag cleared; from then on, resumes only reload the students.
        Cab cacheCab = AppUtil.getCabFromCache();
        if (cacheCab == null) {
            cab.setByAddress(false);
            AppUtil.setCabInCache(cab);
        }

        setPageTitle(TripConstant.getTripTypeAsString(cab.getTripType()));

        mDataList.clear();

        if (response.getStudentsTripDetails() != null) {
            mDataList.addAll(response.getStudentsTripDetails());
        }

        adapter.notifyDataSetChanged();

        // An empty list shows the not-found text: zero students shows it, three students hide it.
        childListBinding.txtNotFound.setVisibility(mDataList.size() > 0 ? View.GONE : View.VISIBLE);
    }

    /**
     * Skips the title while the inherited toolbar field is null.
     */
    public void setPageTitle(String title) {
        if (toolbar != null) {
            setTitle(title);
        }
    }

    public void openCallDialog(Student student) {
        if (student != null) {
            CallDialog dialog = CallDialog.getInstance(student);
            dialog.show(getSupportFragmentManager(), dialog.getTag());
        }
    }

    /**
     * isSelf picks the text: a self mark on a PickUp trip reads "Mark as Self Pick?", while any
     * other trip type or a null cab reads "Drop". The absent message ignores the trip type. Only
     * Yes sends the event.
     */
    public void openDialogForMark(final RequestTripEvent requestTripEvent, boolean isSelf, int position) {
        String message;
        if (isSelf) {
            message = "Mark as Self " + ((cab != null && cab.getTripType() == TripConstant.PickUp) ? "Pick" : "Drop") + "?";
        } else {
            message = "Mark as Absent?";
        }

        ConfirmDialog dialog = ConfirmDialog.getInstance(message, "Yes", "No", true);
        dialog.setOnClickListener(new OkCancelListener() {
            @Override
            public void okClick() {
                editStudentTrip(requestTripEvent, position);
            }

            @Override
            public void cancelClick() {
                // Nothing
            }
        });
        dialog.show(getSupportFragmentManager(), dialog.getTag());
    }

    /**
     * Checks run in order: an already marked child, GPS off (which opens the location setting
     * prompt) and no fix yet each stop here without sending anything. Only after all of them pass
     * is the current location attached to the event.
     */
    public void markStudentEvent(RequestTripEvent requestTripEvent, int position, MarkType markType,
                                 boolean isStudentMarked, ClickEvent clickEvent, String imageUrl) {
        if (isStudentMarked) {
            showToastWarning("Child already marked.");
            return;
        }

        if (!CabTripHelper.isLocationEnable(this)) {
            showSnackBarMsg("Device GPS is turned off. Please enable your GPS.");

            CabTripHelper.checkLocationSetting(this);
            return;
        }

        if (mLatitude == 0.0 || mLongitude == 0.0) {
            showToastWarning("Trying to get your location. Please try again.");
            return;
        }
        requestTripEvent.setCurrentLocation(cabViewModel.getLocationMap(mLatitude, mLongitude));

        // A double click sends at once. A single click asks first, through the photo dialog for an
        // authorized person or a confirm dialog for absent and self.
        switch (markType) {
            case AUTHORIZED_PERSON:
                if (clickEvent == ClickEvent.DOUBLE) {
                    editStudentTrip(requestTripEvent, position);
                } else {
                    markByAuthorizedDialog(requestTripEvent, position, imageUrl);
                }
                break;

            case ABSENT:
                if (clickEvent == ClickEvent.DOUBLE) {
                    editStudentTrip(requestTripEvent, position);
                } else {
                    openDialogForMark(requestTripEvent, false, position);
                }
                break;
            case SELF:
                if (clickEvent == ClickEvent.DOUBLE) {
                    editStudentTrip(requestTripEvent, position);
                } else {
                    openDialogForMark(requestTripEvent, true, position);
                }
                break;
        }
    }

    /**
     * Shows the image at imageUrl and sends the event only when the user confirms.
     */
    public void markByAuthorizedDialog(RequestTripEvent requestTripEvent, int position, String imageUrl) {
        ShowImageDialog showImageDialog = ShowImageDialog.getInstance(imageUrl);
        showImageDialog.setListener(new OkCancelListener() {
            @Override
            public void okClick() {
                editStudentTrip(requestTripEvent, position);
            }

            @Override
            public void cancelClick() {
                // none
            }
        });
        showImageDialog.show(getSupportFragmentManager(), showImageDialog.getTag());
    }

    /**
     * Sends the event the same way as a mark; editStudentTrip tells them apart by the event's
     * send-notification flag.
     */
    public void notifyParent(RequestTripEvent requestTripEvent, int position) {
        editStudentTrip(requestTripEvent, position);
    }

    private void editStudentTrip(RequestTripEvent requestTripEvent, int position) {
        showProgressBar();
        // Posts the event for the current cab; the reply is checked like the other server calls.
        cabViewModel.editStudentTrip(cab.getCabId(), requestTripEvent).observe(this, new Observer<CabTripResponse>() {
            @Override
            public void onChanged(CabTripResponse response) {
                if (!isFinishing()) {
                    hideProgressBar();
                    if (response.getBaseErrorResponse() != null) {
                        if (response.getBaseErrorResponse().getThrowable() != null) {
                            onFailureHandle(response.getBaseErrorResponse().getThrowable());
                        } else {
                            showError(response.getBaseErrorResponse().getStatus());
                        }
                    } else if (response.getStatusMessage().equalsIgnoreCase("Success")) {
                        // A notification request only shows a toast and leaves the student's
                        // marked state unchanged.
                        if (requestTripEvent.isSendNotification()) {
                            showToastSuccess("Parent notified successfully.");
                        } else {
                            // The position must still point at the same student in mDataList; a
                            // reload between the click and the reply would shift it.
                            mDataList.get(position).setStudentMarked(true);
                            adapter.notifyDataSetChanged();

                            // An authorized person type of 4 gets the absent message; any other
                            // type gets drop-off or pick-up text by trip type.
                            if (requestTripEvent.getAuthorizedPersonType() == 4) {
                                showToastSuccess(getResources().getString(R.string.txt_child_marked_absent));
                            } else {
                                if (cab.getTripType() == TripConstant.Drop) {
                                    showToastSuccess(getResources().getString(R.string.txt_child_drop_off));
                                } else {
                                    showToastSuccess(getResources().getString(R.string.txt_child_picked_up));
                                }
                            }
                        }

                    } else if (response.getStatusMessage().equalsIgnoreCase("Failed")) {
                        showToastWarning(AppUtil.getMapFirstValue(response.getFieldErrorMessageMap()));
                    } else {
                        showToastWarning(getResources().getString(R.string.tryAgain));
                    }
                }
            }
        });
    }

    private void checkLocationAvailability(boolean isStartTrip) {
        // Kept in a field so the polling callback and onActivityResult know whether to start or
        // end the trip once a fix or the location setting arrives. It is cleared once the start is
        // sent, so a later prompt (from a mark) does not start the running trip again.
        this.isTripStart = isStartTrip;
        // With location off, the setting prompt opens, and onActivityResult restarts this method
        // for a pending start.
        if (!CabTripHelper.isLocationEnable(this)) {
            CabTripHelper.checkLocationSetting(this);
        } else {
            // Start Progress bar
            childListBinding.progressBar.setVisibility(View.VISIBLE);

            // Polls every second until a location fix has arrived
            mHandlerTask = () -> {

                // Polling stops once the screen is finishing.
                if (!isFinishing()) {
                    if (mLatitude == 0.0 || mLongitude == 0.0) {
                        mHandler.postDelayed(mHandlerTask, 1000);
                    } else {

                        // Removes any repost before acting, so the start or end is sent once.
                        mHandler.removeCallbacks(mHandlerTask);
                        childListBinding.progressBar.setVisibility(View.GONE);

                        if (isTripStart) {
                            isTripStart = false;
                            startTrip();
                        } else {
                            endTrip();
                        }
                    }
                } else {
                    mHandler.removeCallbacks(mHandlerTask);
                }
            };
            // The first check runs at once, so an existing fix triggers the request without the
            // one second wait.
            mHandlerTask.run();
        }

    }

    /**
     * Sends the trip start with the current fix. Success binds the returned students and caches
     * the cab. Any other status, after its warning, leaves through tripEndSuccessfully(false),
     * which clears the cache and returns to the dashboard. An error object keeps the screen open.
     */
    private void startTrip() {
        showProgressBar();
        cabViewModel.startTrip(cab, mLatitude, mLongitude, false).observe(this, response -> {
            if (!isFinishing()) {
                hideProgressBar();
                if (response.getBaseErrorResponse() != null) {
                    if (response.getBaseErrorResponse().getThrowable() != null) {
                        onFailureHandle(response.getBaseErrorResponse().getThrowable());
                    } else {
                        showError(response.getBaseErrorResponse().getStatus());
                    }
                } else if (response.getStatusMessage().equalsIgnoreCase("Success")) {
                    bindStudents(response);
                } else {
                    if (response.getStatusMessage().equalsIgnoreCase("Failed")) {
                        showToastWarning(AppUtil.getMapFirstValue(response.getFieldErrorMessageMap()));
                    } else {
                        showToastWarning(getResources().getString(R.string.tryAgain));
                    }
                    tripEndSuccessfully(false);
                }
            }
        });
    }

    /**
     * Success ends through tripEndSuccessfully(true); a failed status or an error keeps the trip
     * running and the screen open.
     */
    private void endTrip() {
        showProgressBar();
        cabViewModel.endTrip(cab.getCabId(), mLatitude, mLongitude).observe(this, new Observer<CabTripResponse>() {
            @Override
            public void onChanged(CabTripResponse response) {
                if (!isFinishing()) {
                    hideProgressBar();
                    if (response.getBaseErrorResponse() != null) {
                        if (response.getBaseErrorResponse().getThrowable() != null) {
                            onFailureHandle(response.getBaseErrorResponse().getThrowable());
                        } else {
                            showError(response.getBaseErrorResponse().getStatus());
                        }
                    } else if (response.getStatusMessage().equalsIgnoreCase("Success")) {
                        tripEndSuccessfully(true);
                    } else if (response.getStatusMessage().equalsIgnoreCase("Failed")) {
                        showToastWarning(AppUtil.getMapFirstValue(response.getFieldErrorMessageMap()));
                    } else {
                        showToastWarning(getResources().getString(R.string.tryAgain));
                    }
                }
            }
        });
    }

    /**
     * Clears the cached cab so the next screen does not treat a trip as running, and stops the
     * service started in onResume. finishAffinity closes this screen and those below it in the
     * task before the dashboard starts. isMsg only controls the success toast.
     */
    private void tripEndSuccessfully(boolean isMsg) {
        AppUtil.setCabInCache(null);
        if (isMsg) {
            showToastSuccess(getResources().getString(R.string.txt_trip_end_successfully));
        }
        CabTripHelper.stopService(this);

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            NotificationHelper notificationHelper = new NotificationHelper(this);
            notificationHelper.cancelAll();
        }

        finishAffinity();
        startActivity(new Intent(getApplicationContext(), DashboardActivity.class));
    }


    @Override
    public ViewBinding getViewBinding() {
        return childListBinding;
    }

    @Override
    public Toolbar getToolbar() {
        return childListBinding.includeToolBar.toolbar;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getToolbar().inflateMenu(R.menu.menu_child_list);
        // By-address screens get no end trip item, matching onBackPressed, which lets them leave
        // without ending the trip.
        menu.findItem(R.id.menu_end_trip).setVisible(!isByAddress);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        } else if (item.getItemId() == R.id.menu_end_trip) {
            dialogEndTrip();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Confirming runs checkLocationAvailability(false), so the end is sent only after a location
     * fix arrives.
     */
    private void dialogEndTrip() {
        ConfirmDialog dialog = ConfirmDialog.getInstance("Are you sure you want to end trip?",
                "End Trip", "Cancel", true);
        dialog.setOnClickListener(new OkCancelListener() {
            @Override
            public void okClick() {
                checkLocationAvailability(false);
            }

            @Override
            public void cancelClick() {
                // Nothing
            }
        });

        dialog.show(getSupportFragmentManager(), dialog.getTag());
    }

    @Override
    public void onBackPressed() {
        // Back on a trip screen asks to end the trip rather than leaving; only by-address screens
        // go back normally.
        if (isByAddress) {
            super.onBackPressed();
        } else {
            dialogEndTrip();
        }
    }

    private void registerReceiver() {
        updateUIReceiver = new UpdateUIReceiver();
        IntentFilter localIntentFilter = new IntentFilter();
        localIntentFilter.addAction(LocationUpdateService.ACTION_LOCATION_BROADCAST);
        LocalBroadcastManager.getInstance(this).registerReceiver(
                updateUIReceiver, localIntentFilter);
    }

    @Override
    public void onPause() {
        if (updateUIReceiver != null) {
            // Pairs with the new receiver created in each onResume.
            LocalBroadcastManager.getInstance(this).unregisterReceiver(updateUIReceiver);
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Polling also stops when the screen is destroyed without finishing (e.g. turned). The new
        // screen's onResume asks for a pending trip start again.
        mHandler.removeCallbacks(mHandlerTask);
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (permissionHelper != null) {
            permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Result of the location setting prompt opened through CabTripHelper.checkLocationSetting.
        if (requestCode == CabTripHelper.REQUEST_CHECK_SETTINGS) {
            if (resultCode == RESULT_OK) {
                Log.e(TAG, "Enabled Location");
                // Only a pending start resumes automatically; after an end-trip or mark prompt,
                // the user must try again.
                if (isTripStart) {
                    checkLocationAvailability(true);
                }
            } else if (resultCode == RESULT_CANCELED) {
                showSnackBarMsg("Please enable your location.");
            }
        }
    }

    public class UpdateUIReceiver extends BroadcastReceiver {
        private UpdateUIReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action != null && action.equals(LocationUpdateService.ACTION_LOCATION_BROADCAST)
                    && !isFinishing()) {
                double mLatitude = intent.getDoubleExtra(LocationUpdateService.EXTRA_LATITUDE, 0.0);
                double mLongitude = intent.getDoubleExtra(LocationUpdateService.EXTRA_LONGITUDE, 0.0);

                // Zero values, including the 0.0 default when an extra is missing, are dropped so
                // the last real fix is kept.
                if (mLatitude != 0 && mLongitude != 0) {
                    ChildListActivity.this.mLatitude = mLatitude;
                    ChildListActivity.this.mLongitude = mLongitude;
                }
            }
        }
    }
}
