/*
 * Wraps one private SharedPreferences file named at construction, storing strings and reading back
 * values of any stored type.
 */
package adsdk.internal.core.util.storage;

import android.content.Context;
import android.content.SharedPreferences;

public class SpHelper {
    public SharedPreferences preferences;

    public SpHelper(Context context, String name) {
        preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /**
     * The stored value, or defaultValue when the key is not there.
     */
    public Object get(String key, Object defaultValue) {
        // Reading through getAll returns whatever type was stored, so callers cast; the default is
        // used only for an absent key.
        Object value = preferences.getAll().get(key);
        return value == null ? defaultValue : value;
    }

    public void put(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }
}
