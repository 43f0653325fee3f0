// Stand-in for the old Crashlytics SDK (com.crashlytics.android), which is not served:
// log lines go to the Android log instead of crash reports.
package com.crashlytics.android;

import android.util.Log;

public final class Crashlytics {
    private Crashlytics() {
    }

    public static void log(String message) {
        Log.i("Crashlytics", message);
    }
}
