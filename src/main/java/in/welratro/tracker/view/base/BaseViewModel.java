package in.welratro.tracker.view.base;

import a.o.x;

import in.welratro.tracker.pref.PreferenceService;

/**
 * Keeps the PreferenceService passed in at construction; subclasses read it through
 * getPreferenceService.
 */
public abstract class BaseViewModel extends x {
    private PreferenceService preferenceService;

    public BaseViewModel(PreferenceService preferenceService) {
        this.preferenceService = preferenceService;
    }

    public PreferenceService getPreferenceService() {
        return preferenceService;
    }
}
