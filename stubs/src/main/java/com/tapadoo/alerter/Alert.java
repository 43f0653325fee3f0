// Stand-in for the alerter library (com.tapadoo.alerter), which is not served: the banner that
// Alerter shows over the top of the activity, with icon, title and text; a tap calls the click
// listener and hides it, a sideways swipe (when enabled) hides it.
package com.tapadoo.alerter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

@SuppressLint("ViewConstructor")
public class Alert extends LinearLayout {
    final ImageView icon;
    final TextView title;
    final TextView text;
    boolean swipeToDismiss;
    private float downX;

    @SuppressLint("ClickableViewAccessibility")
    Alert(Context context) {
        super(context);
        int padding = Math.round(16 * getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(Color.DKGRAY);
        icon = new ImageView(context);
        addView(icon, new LayoutParams(padding * 2, padding * 2));
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        texts.setPadding(padding, 0, 0, 0);
        title = new TextView(context);
        title.setTextColor(Color.WHITE);
        title.setTextSize(16);
        title.setTypeface(Typeface.DEFAULT_BOLD);
        text = new TextView(context);
        text.setTextColor(Color.WHITE);
        text.setTextSize(14);
        texts.addView(title);
        texts.addView(text);
        addView(texts, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        setOnTouchListener((view, event) -> {
            if (!swipeToDismiss) return false;
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downX = event.getRawX();
                    break;
                case MotionEvent.ACTION_MOVE:
                    setTranslationX(event.getRawX() - downX);
                    break;
                case MotionEvent.ACTION_UP:
                    if (Math.abs(getTranslationX()) > getWidth() / 3f) {
                        hide();
                        return true;
                    }
                    setTranslationX(0);
                    break;
            }
            return false;
        });
    }

    /**
     * The banner is removed at once, while the alerter library first slides it out with an exit
     * animation.
     */
    public void hide() {
        if (getParent() != null) ((ViewGroup) getParent()).removeView(this);
    }
}
