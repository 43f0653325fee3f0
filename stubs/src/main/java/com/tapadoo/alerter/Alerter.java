// Stand-in for the alerter library (com.tapadoo.alerter), which is not served: builds an Alert and
// shows it over the top of the activity's window (in place of an earlier one) for its duration.
package com.tapadoo.alerter;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

public final class Alerter {
    private final Activity activity;
    private final Alert alert;
    private long duration = 3000;

    private Alerter(Activity activity) {
        this.activity = activity;
        alert = new Alert(activity);
    }

    public static Alerter create(Activity activity) {
        return new Alerter(activity);
    }

    public Alerter setTitle(String title) {
        alert.title.setText(title);
        return this;
    }

    public Alerter setText(String text) {
        alert.text.setText(text);
        return this;
    }

    public Alerter setBackgroundColorRes(int colorRes) {
        alert.setBackgroundColor(ContextCompat.getColor(activity, colorRes));
        return this;
    }

    public Alerter setIcon(int iconRes) {
        alert.icon.setImageResource(iconRes);
        return this;
    }

    public Alerter setIconColorFilter(int color) {
        alert.icon.setColorFilter(color);
        return this;
    }

    public Alerter setDuration(long duration) {
        this.duration = duration;
        return this;
    }

    public Alerter enableSwipeToDismiss() {
        alert.swipeToDismiss = true;
        return this;
    }

    public Alerter setOnClickListener(View.OnClickListener listener) {
        alert.setOnClickListener(view -> {
            listener.onClick(view);
            alert.hide();
        });
        return this;
    }

    /**
     * The banner appears at once, with no slide-in, and its timer starts right away; the alerter
     * library animates the banner in from the top.
     */
    public Alert show() {
        ViewGroup window = (ViewGroup) activity.getWindow().getDecorView();
        for (int i = window.getChildCount() - 1; i >= 0; i--) {
            if (window.getChildAt(i) instanceof Alert) ((Alert) window.getChildAt(i)).hide();
        }
        window.addView(alert, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP));
        alert.postDelayed(alert::hide, duration);
        return alert;
    }
}
