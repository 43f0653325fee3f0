// Stand-in for Firebase App Indexing's user actions (see Action): records the actions under way,
// from start to end, in memory; nothing is sent.
package com.google.firebase.appindexing;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public final class FirebaseUserActions {
    private static FirebaseUserActions instance;

    private final List<Action> started = new ArrayList<>();

    private FirebaseUserActions() {
    }

    public static synchronized FirebaseUserActions getInstance(Context context) {
        if (instance == null) instance = new FirebaseUserActions();
        return instance;
    }

    public synchronized void start(Action action) {
        started.add(action);
    }

    /** Ends the started action with the same type and URL. */
    public synchronized void end(Action action) {
        for (int i = 0; i < started.size(); i++) {
            Action each = started.get(i);
            if (each.getType().equals(action.getType()) && each.getUrl().equals(action.getUrl())) {
                started.remove(i);
                return;
            }
        }
    }
}
