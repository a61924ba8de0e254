/*
 * ViewModel base that keeps the PreferenceService passed in at construction and exposes it to
 * subclasses; the reference is not reassigned afterwards.
 */
package in.welratro.tracker.view.base;

import androidx.lifecycle.ViewModel;

import in.welratro.tracker.pref.PreferenceService;

public abstract class BaseViewModel extends ViewModel {
    private PreferenceService preferenceService;

    public BaseViewModel(PreferenceService preferenceService) {
        this.preferenceService = preferenceService;
    }

    public PreferenceService getPreferenceService() {
        return preferenceService;
    }
}
