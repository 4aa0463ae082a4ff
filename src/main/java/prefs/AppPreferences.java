package prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.preference.PreferenceManager;

/**
 * App-wide settings, kept in the default SharedPreferences of the application context.
 * init(Context) must run before getInstance() is used.
 */
public class AppPreferences {

    private static AppPreferences instance = null;

    private final SharedPreferences preferences;

    private AppPreferences(Context context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
    }

    /**
     * Makes the shared instance for the application of the given context.
     */
    public static void init(Context context) {
        instance = new AppPreferences(context);
    }

    /**
     * The instance made by init(Context), or null before it.
     */
    public static AppPreferences getInstance() {
        return instance;
    }

    /**
     * The stored clock text colour (KEY_TEXT_COLOR), white when none is stored.
     */
    public static int getTextColor() {
        return getInstance().getInt("KEY_TEXT_COLOR", Color.WHITE);
    }

    public String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public int getInt(String key, int defValue) {
        return preferences.getInt(key, defValue);
    }

    public void putInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }
}
