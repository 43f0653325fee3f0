// Stand-in for fancyshowcase (me.toptas.fancyshowcase), which is not served: dims the activity's
// window except a circle around the focused view and shows the title over it; a tap closes it when
// closeOnTouch is set. With showOnce(id) it shows only the first time (kept in shared preferences)
// and reports later calls as skipped.
package me.toptas.fancyshowcase;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import me.toptas.fancyshowcase.listener.DismissListener;

@SuppressLint("ViewConstructor")
public class FancyShowCaseView extends FrameLayout {
    private final Activity activity;
    private final View focusView;
    private final double radiusFactor;
    private final String showOnceId;
    private final DismissListener dismissListener;
    private final boolean shownBefore;
    private final Paint dim = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path shape = new Path();

    private FancyShowCaseView(Builder builder) {
        super(builder.activity);
        activity = builder.activity;
        focusView = builder.focusView;
        radiusFactor = builder.radiusFactor;
        showOnceId = builder.showOnceId;
        dismissListener = builder.dismissListener;
        shownBefore = showOnceId != null && preferences().getBoolean(showOnceId, false);
        dim.setColor(Color.argb(200, 0, 0, 0));
        shape.setFillType(Path.FillType.EVEN_ODD);
        int padding = Math.round(24 * getResources().getDisplayMetrics().density);
        TextView title = new TextView(activity);
        title.setText(builder.title);
        title.setTextColor(Color.WHITE);
        title.setTextSize(20);
        title.setShadowLayer(4, 0, 0, Color.BLACK);
        title.setGravity(builder.titleGravity);
        title.setPadding(padding, padding, padding, padding);
        addView(title, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setClickable(true);
        if (builder.closeOnTouch) setOnClickListener(view -> hide());
    }

    public boolean isShownBefore() {
        return shownBefore;
    }

    /**
     * Adds the overlay to the decor view at once with no enter animation, and hide removes it at
     * once with no exit animation; the real fancyshowcase animates both by default.
     */
    public void show() {
        if (shownBefore) {
            if (dismissListener != null) dismissListener.onSkipped(showOnceId);
            return;
        }
        if (showOnceId != null) preferences().edit().putBoolean(showOnceId, true).apply();
        ((ViewGroup) activity.getWindow().getDecorView())
                .addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void hide() {
        if (getParent() == null) return;
        ((ViewGroup) getParent()).removeView(this);
        if (dismissListener != null) dismissListener.onDismiss(showOnceId);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        shape.reset();
        shape.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        if (focusView != null) {
            int[] focus = new int[2];
            int[] self = new int[2];
            focusView.getLocationInWindow(focus);
            getLocationInWindow(self);
            float radius = (float) (Math.hypot(focusView.getWidth(), focusView.getHeight()) / 2 * radiusFactor);
            shape.addCircle(focus[0] - self[0] + focusView.getWidth() / 2f,
                    focus[1] - self[1] + focusView.getHeight() / 2f, radius, Path.Direction.CW);
        }
        canvas.drawPath(shape, dim);
        super.dispatchDraw(canvas);
    }

    private SharedPreferences preferences() {
        return activity.getSharedPreferences("FancyShowCaseView", Context.MODE_PRIVATE);
    }

    public static class Builder {
        private final Activity activity;
        private View focusView;
        private String title;
        private int titleGravity;
        private boolean closeOnTouch;
        private String showOnceId;
        private double radiusFactor = 1;
        private DismissListener dismissListener;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder focusOn(View view) {
            focusView = view;
            return this;
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder titleGravity(int gravity) {
            titleGravity = gravity;
            return this;
        }

        public Builder closeOnTouch(boolean close) {
            closeOnTouch = close;
            return this;
        }

        public Builder showOnce(String id) {
            showOnceId = id;
            return this;
        }

        public Builder focusCircleRadiusFactor(double factor) {
            radiusFactor = factor;
            return this;
        }

        public Builder dismissListener(DismissListener listener) {
            dismissListener = listener;
            return this;
        }

        public FancyShowCaseView build() {
            return new FancyShowCaseView(this);
        }
    }
}
