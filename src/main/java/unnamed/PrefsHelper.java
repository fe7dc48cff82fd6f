/*
 * Static helpers that seed a StringBuilder and save one string preference.
 */
package unnamed;

import android.content.SharedPreferences;

public class PrefsHelper {
	public static StringBuilder newStringBuilder(String appendStr) {
		return new StringBuilder().append(appendStr);
	}

	public static void putStringPreference(SharedPreferences prefs, String prefName, String value) {
		// apply() updates the in-memory preferences at once and writes to disk in the background,
		// reporting no failure.
		prefs.edit().putString(prefName, value).apply();
	}
}
