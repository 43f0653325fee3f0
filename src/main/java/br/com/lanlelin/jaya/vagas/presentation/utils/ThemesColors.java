/*
 * Holds the app-wide curriculum theme as static state that several screens read.
 * setCurriculumTheme maps one of three theme constants to a style, a window background and a
 * circle drawable. The transition and animation helpers then read those values, so that call
 * should come first. Until then the fields keep their defaults and the circle drawable id stays 0.
 * The remaining helpers cast the given Context to Activity or to SessionActivity to recolour the
 * window, the status bar and the menu.
 */
package br.com.lanlelin.jaya.vagas.presentation.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import br.com.lanlelin.jaya.vagas.R;
import br.com.lanlelin.jaya.vagas.presentation.ui.session.SessionActivity;

import java.util.Objects;

/**
 * The constants carry no data of their own; all resulting values live in the shared static fields.
 */
public enum ThemesColors {

    Default,
    PartiallyCompleteCurriculum,
    IncompleteCurriculumTheme;

    /**
     * Static and shared by every caller, so the last setCurriculumTheme call wins for the whole
     * process.
     */
    private static int currentCurriculumStyle = R.style.AppTheme;
    private static int backgroundDrawableId = R.color.mainColorBackground;
    private static int colorSolidDefault = 0;

    /**
     * Public mutable field despite its getter-like name; it is 0 until setCurriculumTheme assigns
     * it.
     */
    public static int getCurriculumDrawable;

    /**
     * Updates all four static fields together and returns only the background id. For example,
     * PartiallyCompleteCurriculum returns R.drawable.background_yellow.
     */
    public static int setCurriculumTheme(ThemesColors currentTheme) {
        switch (currentTheme) {
            case Default:
                currentCurriculumStyle = R.style.AppTheme;
                backgroundDrawableId = R.color.mainColorBackground;
                getCurriculumDrawable = R.drawable.circle_shape_picture_blue;
                colorSolidDefault = R.color.mainColorBackground;
                break;
            case PartiallyCompleteCurriculum:
                currentCurriculumStyle = R.style.PartiallyCompleteCurriculumTheme;
                backgroundDrawableId = R.drawable.background_yellow;
                getCurriculumDrawable = R.drawable.circle_shape_picture_yellow;
                colorSolidDefault = R.color.defaultColorPartiallyCompleteCurriculum;
                break;
            case IncompleteCurriculumTheme:
                currentCurriculumStyle = R.style.IncompleteCurriculumTheme;
                backgroundDrawableId = R.drawable.background_red;
                getCurriculumDrawable = R.drawable.circle_shape_picture_red;
                colorSolidDefault = R.color.defaultColorIncompleteCurriculum;
                break;
        }
        return backgroundDrawableId;
    }

    public static int getBackgroundDrawableId() {
        return backgroundDrawableId;
    }

    public static int getCurrentCurriculumStyle() {
        return currentCurriculumStyle;
    }

    /**
     * With isCurriculum true, the window fades from the main background to the current theme
     * background; with false, it fades back. The optional view gets the fade-out/fade-in swap at
     * the same time. The context must be an Activity.
     */
    public static void transitionsDashboardBackground(Context context, boolean isCurriculum, View v) {

        TransitionDrawable transition;
        Resources res = context.getResources();

        if (isCurriculum) {
            transition = transitionBackgrounds(context, res.getDrawable(R.color.mainColorBackground), res.getDrawable(backgroundDrawableId));
        } else {
            transition = transitionBackgrounds(context, res.getDrawable(backgroundDrawableId), res.getDrawable(R.color.mainColorBackground));
        }

        if(v!=null) {
            startAnimation(context, v, isCurriculum);
        }

        ((Activity) context).getWindow().setBackgroundDrawable(transition);

        // Cross-fades from layer 0 to layer 1 over 300 ms; before this call only the first layer
        // is visible.
        transition.startTransition(300);

    }

    public static void setInitialBackground( Context context ) {

        ((Activity) context).getWindow().setBackgroundDrawable(context.getResources().getDrawable(R.color.mainColorBackground));
    }

    public static void setupStatusBarColor( Context context ) {

        ThemeColorHelper.changeStatusBarColor(android.R.color.transparent, ((Activity) context));

    }

    /**
     * Layer order matters: startTransition fades the first drawable into the second. The context
     * parameter is not read.
     */
    public static TransitionDrawable transitionBackgrounds(Context context, Drawable backgroundDrawable, Drawable backgroundDrawableId) {

        final Drawable[] layers = new Drawable[2];
        layers[0] = backgroundDrawable;
        layers[1] = backgroundDrawableId;

        return new TransitionDrawable(layers);
    }

    /**
     * Fades the view out, swaps its background when the fade-out ends, then fades it back in. The
     * listener is set after startAnimation, but it is still in place when the animation ends.
     */
    public static void startAnimation(Context context, View v, final boolean isFinalCurriculum) {
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.fade_out);
        v.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) { }

            @Override
            public void onAnimationRepeat(Animation animation) { }

            @Override
            public void onAnimationEnd(Animation animation) {
                if(isFinalCurriculum) {
                    // Uses the static drawable id; if setCurriculumTheme never ran, this is 0,
                    // which clears the background.
                    v.setBackgroundResource(getCurriculumDrawable);
                } else {
                    v.setBackgroundResource(R.drawable.circle_shape_picture_blue);
                }

                Animation fadeInAnimation = AnimationUtils.loadAnimation(context, R.anim.fade_in);
                v.startAnimation(fadeInAnimation);
            }
        });
    }

    /**
     * Requires a SessionActivity context with a non-null menu fragment; otherwise it throws
     * ClassCastException or NullPointerException.
     */
    public static void changeMenuColor(Context context, boolean isBackgroundSolid ) {

        int backgroundColor = isBackgroundSolid ? R.color.mainColorBackground : android.R.color.transparent;

        Objects.requireNonNull(((SessionActivity) context).getMenuFragment()).setDefaultBackgroundResource(backgroundColor);
    }

    public static void setTransparentStatusBar( Activity context ) {
        ThemeColorHelper.changeStatusBarColor(android.R.color.transparent, context);
    }

    public static void setMenuAndStatusBarTransparent( Context context ) {
        changeMenuColor( context, false );
        setTransparentStatusBar( ((Activity) context) );
    }

    public static void setSolidMenuAndStatusBarTransparent( Context context ) {
        changeMenuColor( context, true );
        setTransparentStatusBar( ((Activity) context) );
    }
}
