/*
 * Declares the key-value storage contract: string, int and boolean values are written and read by
 * key, and one key or all keys can be removed.
 */
package in.welratro.tracker.pref;

public abstract class BasePreferenceService {
    public abstract boolean setString(String key, String pStrValue);

    public abstract String getString(String key);

    public abstract boolean setInt(String key, int pIntValue);

    public abstract int getInt(String key);

    public abstract boolean setBoolean(String key, boolean pBoolValue);

    public abstract boolean getBoolean(String key);

    public abstract void clearByKey(String key);

    public abstract void clearAll();

}
