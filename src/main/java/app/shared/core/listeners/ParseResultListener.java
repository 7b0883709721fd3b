/*
 * Each instance is bound to one preferences key. A parse result overwrites that key's stored
 * string.
 */
package app.shared.core.listeners;

import ir.almelix.mpapp.activities.MainActivity;
import ir.almelix.mpapp.libraries.NativeStringParser;

/** Keeps a parsed remote string in the local preferences under its id. */
public class ParseResultListener implements NativeStringParser.ParseCallback {
    private final MainActivity activity;
    private final String id;

    public ParseResultListener(MainActivity activity, String id) {
        this.activity = activity;
        this.id = id;
    }

    @Override
    public void onResult(String result) {
        // apply() commits to memory at once and writes to disk in the background.
        activity.prefs.preferences.edit().putString(id, result).apply();
    }

    /**
     * Errors are ignored, so the key keeps whatever value it had before.
     */
    @Override
    public void onError(String error) {
    }
}
