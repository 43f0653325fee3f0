// Stand-in for ahbottomnavigation (only pre-AndroidX builds are served): a bottom bar that shows
// its items side by side, the current one in the accent colour, a badge per item, and asks the
// tab-selected listener on a click or setCurrentItem; the listener's true accepts the selection.
package com.aurelhubert.ahbottomnavigation;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;

import java.util.ArrayList;
import java.util.List;

/**
 * This stub extends LinearLayout and adds each item cell as one of its own children, so getChildAt
 * on the bar returns an item cell; the library's AHBottomNavigation extends FrameLayout instead.
 */
public class AHBottomNavigation extends LinearLayout {
    /**
     * This stub has only two title states; the library's TitleState also has SHOW_WHEN_ACTIVE,
     * which shows the title only under the selected item.
     */
    public enum TitleState { ALWAYS_SHOW, ALWAYS_HIDE }

    public interface OnTabSelectedListener {
        boolean onTabSelected(int position, boolean wasSelected);
    }

    private final List<AHBottomNavigationItem> items = new ArrayList<>();
    private final List<String> notifications = new ArrayList<>();
    private int currentItem = 0;
    private int accentColor = Color.BLACK;
    private int inactiveColor = Color.GRAY;
    private int notificationBackgroundColor = Color.RED;
    private TitleState titleState = TitleState.ALWAYS_SHOW;
    private boolean behaviorTranslationEnabled = true;
    private OnTabSelectedListener tabSelectedListener;

    public AHBottomNavigation(Context context) {
        this(context, null);
    }

    public AHBottomNavigation(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void addItem(AHBottomNavigationItem item) {
        items.add(item);
        notifications.add("");
        render();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int position) {
        if (position < 0 || position >= items.size()) return;
        if (tabSelectedListener != null && !tabSelectedListener.onTabSelected(position, position == currentItem)) return;
        currentItem = position;
        render();
    }

    /** An empty title removes the item's badge; any other title (even " ") shows it. */
    public void setNotification(String title, int itemPosition) {
        notifications.set(itemPosition, title);
        render();
    }

    public View getViewAtPosition(int position) {
        return getChildAt(position);
    }

    public void hideBottomNavigation() {
        animate().translationY(getHeight());
    }

    public void restoreBottomNavigation() {
        animate().translationY(0);
    }

    public void setDefaultBackgroundResource(int resId) {
        setBackgroundResource(resId);
    }

    public int getAccentColor() {
        return accentColor;
    }

    public void setAccentColor(int color) {
        accentColor = color;
        render();
    }

    public int getInactiveColor() {
        return inactiveColor;
    }

    public void setInactiveColor(int color) {
        inactiveColor = color;
        render();
    }

    public TitleState getTitleState() {
        return titleState;
    }

    public void setTitleState(TitleState state) {
        titleState = state;
        render();
    }

    public void setNotificationBackgroundColor(int color) {
        notificationBackgroundColor = color;
        render();
    }

    public void setUseElevation(boolean useElevation) {
        setElevation(useElevation ? 8 * getResources().getDisplayMetrics().density : 0);
    }

    /** Hiding on scroll is not done by the stand-in; the flag is only kept. */
    public boolean isBehaviorTranslationEnabled() {
        return behaviorTranslationEnabled;
    }

    public void setBehaviorTranslationEnabled(boolean enabled) {
        behaviorTranslationEnabled = enabled;
    }

    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        tabSelectedListener = listener;
    }

    private void render() {
        removeAllViews();
        for (int i = 0; i < items.size(); i++) addView(itemView(i), new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
    }

    private View itemView(int position) {
        Context context = getContext();
        float dp = getResources().getDisplayMetrics().density;
        int color = position == currentItem ? accentColor : inactiveColor;
        AHBottomNavigationItem item = items.get(position);

        LinearLayout content = new LinearLayout(context);
        content.setOrientation(VERTICAL);
        content.setGravity(Gravity.CENTER);
        ImageView icon = new ImageView(context);
        Drawable drawable = AppCompatResources.getDrawable(context, item.getDrawableRes());
        if (drawable != null) drawable.mutate().setTint(color);
        icon.setImageDrawable(drawable);
        content.addView(icon, new LayoutParams(Math.round(24 * dp), Math.round(24 * dp)));
        TextView title = new TextView(context);
        title.setText(item.getTitle());
        title.setTextColor(color);
        title.setTextSize(12);
        title.setVisibility(titleState == TitleState.ALWAYS_HIDE ? GONE : VISIBLE);
        content.addView(title);

        TextView badge = new TextView(context);
        badge.setText(notifications.get(position));
        badge.setTextColor(Color.WHITE);
        badge.setTextSize(10);
        badge.setGravity(Gravity.CENTER);
        badge.setMinWidth(Math.round(8 * dp));
        badge.setMinHeight(Math.round(8 * dp));
        badge.setPadding(Math.round(4 * dp), 0, Math.round(4 * dp), 0);
        GradientDrawable badgeShape = new GradientDrawable();
        badgeShape.setColor(notificationBackgroundColor);
        badgeShape.setCornerRadius(8 * dp);
        badge.setBackground(badgeShape);
        badge.setVisibility(notifications.get(position).isEmpty() ? GONE : VISIBLE);
        FrameLayout.LayoutParams badgeParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        badgeParams.leftMargin = Math.round(16 * dp);
        badgeParams.bottomMargin = Math.round(16 * dp);

        FrameLayout cell = new FrameLayout(context);
        cell.addView(content, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        cell.addView(badge, badgeParams);
        cell.setContentDescription(item.getTitle());
        cell.setOnClickListener(v -> setCurrentItem(position));
        return cell;
    }
}
