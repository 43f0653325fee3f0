/*
 * Gives typed access to the views of the activity_tip_of_the_day screen: an app bar, a collapsing
 * toolbar and toolbar with title texts, a photo, a scroll view, a description split across two web
 * views, a reading-time row, a share button, two ad banners with their own progress indicators,
 * and separator views. inflate builds the layout and passes its root to bind. bind looks up
 * twenty-three children one by one in field declaration order and takes the root itself as the
 * coordinator layout. It either returns a fully populated instance or throws with the name of the
 * first ID it could not find, so no instance is ever partly bound.
 */
package br.com.lanlelin.jaya.vagas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.lanlelin.jaya.vagas.R;

import com.google.android.gms.ads.AdView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

public final class ActivityTipOfTheDayBinding implements ViewBinding {
  /**
   * Same object as tipDetailsCoordinatorLayout, because bind takes that field from the root.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * adLoadView and bottomLoadView share the CircularProgressBar type, so the compiler cannot catch
   * the two being mixed up.
   */
  @NonNull
  public final CircularProgressBar adLoadView;

  @NonNull
  public final AppBarLayout appbar;

  /**
   * Declared as plain View, so only the generic View API such as visibility or background is
   * reachable without a cast; the same holds for bannerTopLineSeparator and
   * tipDetailsBackgroundExpanded.
   */
  @NonNull
  public final View bannerBottomLineSeparator;

  @NonNull
  public final View bannerTopLineSeparator;

  @NonNull
  public final CircularProgressBar bottomLoadView;

  /**
   * This class only stores the AdView reference and makes no ad request; loading and lifecycle
   * calls are up to the holder of the binding.
   */
  @NonNull
  public final AdView tipBannerView;

  @NonNull
  public final AdView tipBottomBannerView;

  @NonNull
  public final RelativeLayout tipDescriptionLayout;

  @NonNull
  public final View tipDetailsBackgroundExpanded;

  @NonNull
  public final FrameLayout tipDetailsBackgroundExpandedLayout;

  @NonNull
  public final CollapsingToolbarLayout tipDetailsCollapsingToolbar;

  /**
   * Not found by ID: bind casts the root to obtain it, so it always equals rootView.
   */
  @NonNull
  public final CoordinatorLayout tipDetailsCoordinatorLayout;

  @NonNull
  public final LinearLayout tipDetailsDescriptionLayout;

  /**
   * The description is split across two WebView fields of the same type; each must be present in
   * the layout, and content for one is not shown in the other.
   */
  @NonNull
  public final WebView tipDetailsDescriptionPart1;

  @NonNull
  public final WebView tipDetailsDescriptionPart2;

  @NonNull
  public final AppCompatImageView tipDetailsPhoto;

  @NonNull
  public final TextView tipDetailsReadingTime;

  @NonNull
  public final AppCompatImageView tipDetailsReadingTimeImage;

  @NonNull
  public final LinearLayout tipDetailsReadingTimeLayout;

  @NonNull
  public final NestedScrollView tipDetailsScrollView;

  @NonNull
  public final FloatingActionButton tipDetailsSharedButton;

  @NonNull
  public final TextView tipDetailsTitle;

  @NonNull
  public final TextView tipDetailsToolbarTitle;

  @NonNull
  public final Toolbar toolbarTipOfTheDay;

  /**
   * Arguments are positional and many share a type: two CircularProgressBars, two AdViews, three
   * plain Views, two CoordinatorLayouts, two LinearLayouts, two WebViews, two AppCompatImageViews
   * and three TextViews. Swapping two of the same type compiles and silently binds the wrong view,
   * so this order must stay in step with the call at the end of bind.
   */
  private ActivityTipOfTheDayBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CircularProgressBar adLoadView, @NonNull AppBarLayout appbar,
      @NonNull View bannerBottomLineSeparator, @NonNull View bannerTopLineSeparator,
      @NonNull CircularProgressBar bottomLoadView, @NonNull AdView tipBannerView,
      @NonNull AdView tipBottomBannerView, @NonNull RelativeLayout tipDescriptionLayout,
      @NonNull View tipDetailsBackgroundExpanded,
      @NonNull FrameLayout tipDetailsBackgroundExpandedLayout,
      @NonNull CollapsingToolbarLayout tipDetailsCollapsingToolbar,
      @NonNull CoordinatorLayout tipDetailsCoordinatorLayout,
      @NonNull LinearLayout tipDetailsDescriptionLayout, @NonNull WebView tipDetailsDescriptionPart1,
      @NonNull WebView tipDetailsDescriptionPart2, @NonNull AppCompatImageView tipDetailsPhoto,
      @NonNull TextView tipDetailsReadingTime,
      @NonNull AppCompatImageView tipDetailsReadingTimeImage,
      @NonNull LinearLayout tipDetailsReadingTimeLayout,
      @NonNull NestedScrollView tipDetailsScrollView,
      @NonNull FloatingActionButton tipDetailsSharedButton, @NonNull TextView tipDetailsTitle,
      @NonNull TextView tipDetailsToolbarTitle, @NonNull Toolbar toolbarTipOfTheDay) {
    this.rootView = rootView;
    this.adLoadView = adLoadView;
    this.appbar = appbar;
    this.bannerBottomLineSeparator = bannerBottomLineSeparator;
    this.bannerTopLineSeparator = bannerTopLineSeparator;
    this.bottomLoadView = bottomLoadView;
    this.tipBannerView = tipBannerView;
    this.tipBottomBannerView = tipBottomBannerView;
    this.tipDescriptionLayout = tipDescriptionLayout;
    this.tipDetailsBackgroundExpanded = tipDetailsBackgroundExpanded;
    this.tipDetailsBackgroundExpandedLayout = tipDetailsBackgroundExpandedLayout;
    this.tipDetailsCollapsingToolbar = tipDetailsCollapsingToolbar;
    this.tipDetailsCoordinatorLayout = tipDetailsCoordinatorLayout;
    this.tipDetailsDescriptionLayout = tipDetailsDescriptionLayout;
    this.tipDetailsDescriptionPart1 = tipDetailsDescriptionPart1;
    this.tipDetailsDescriptionPart2 = tipDetailsDescriptionPart2;
    this.tipDetailsPhoto = tipDetailsPhoto;
    this.tipDetailsReadingTime = tipDetailsReadingTime;
    this.tipDetailsReadingTimeImage = tipDetailsReadingTimeImage;
    this.tipDetailsReadingTimeLayout = tipDetailsReadingTimeLayout;
    this.tipDetailsScrollView = tipDetailsScrollView;
    this.tipDetailsSharedButton = tipDetailsSharedButton;
    this.tipDetailsTitle = tipDetailsTitle;
    this.tipDetailsToolbarTitle = tipDetailsToolbarTitle;
    this.toolbarTipOfTheDay = toolbarTipOfTheDay;
  }

  /**
   * Returns the CoordinatorLayout that is the layout's outermost view; it is the same object
   * exposed as tipDetailsCoordinatorLayout.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTipOfTheDayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTipOfTheDayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the layout's own root as the returned view for bind,
    // while the parent still supplies layout params; the later addView needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_tip_of_the_day, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTipOfTheDayBinding bind(@NonNull View rootView) {
    // Set before each lookup so that after a break it identifies the view that was not found.
    int id;
    missingId: {
      // Lookups follow field declaration order; if adLoadView and toolbarTipOfTheDay were both
      // missing, the block breaks at adLoadView and only that ID is reported.
      id = R.id.adLoadView;
      CircularProgressBar adLoadView = ViewBindings.findChildViewById(rootView, id);
      if (adLoadView == null) {
        break missingId;
      }

      id = R.id.appbar;
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.bannerBottomLineSeparator;
      View bannerBottomLineSeparator = ViewBindings.findChildViewById(rootView, id);
      if (bannerBottomLineSeparator == null) {
        break missingId;
      }

      id = R.id.bannerTopLineSeparator;
      View bannerTopLineSeparator = ViewBindings.findChildViewById(rootView, id);
      if (bannerTopLineSeparator == null) {
        break missingId;
      }

      id = R.id.bottomLoadView;
      CircularProgressBar bottomLoadView = ViewBindings.findChildViewById(rootView, id);
      if (bottomLoadView == null) {
        break missingId;
      }

      // Both banners are required; a layout that omits either AdView makes bind throw here and not
      // return a binding.
      id = R.id.tipBannerView;
      AdView tipBannerView = ViewBindings.findChildViewById(rootView, id);
      if (tipBannerView == null) {
        break missingId;
      }

      id = R.id.tipBottomBannerView;
      AdView tipBottomBannerView = ViewBindings.findChildViewById(rootView, id);
      if (tipBottomBannerView == null) {
        break missingId;
      }

      id = R.id.tipDescriptionLayout;
      RelativeLayout tipDescriptionLayout = ViewBindings.findChildViewById(rootView, id);
      if (tipDescriptionLayout == null) {
        break missingId;
      }

      id = R.id.tipDetailsBackgroundExpanded;
      View tipDetailsBackgroundExpanded = ViewBindings.findChildViewById(rootView, id);
      if (tipDetailsBackgroundExpanded == null) {
        break missingId;
      }

      id = R.id.tipDetailsBackgroundExpandedLayout;
      FrameLayout tipDetailsBackgroundExpandedLayout = ViewBindings.findChildViewById(rootView, id);
      if (tipDetailsBackgroundExpandedLayout == null) {
        break missingId;
      }

      id = R.id.tipDetailsCollapsingToolbar;
      CollapsingToolbarLayout tipDetailsCollapsingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (tipDetailsCollapsingToolbar == null) {
        break missingId;
      }

      // The root is cast here, in the middle of the sequence, so a root that is not a
      // CoordinatorLayout throws ClassCastException only after the eleven earlier lookups have all
      // succeeded.
      CoordinatorLayout tipDetailsCoordinatorLayout = (CoordinatorLayout) rootView;

      id = R.id.tipDetailsDescriptionLayout;
      LinearLayout tipDetailsDescriptionLayout = ViewBindings.findChildViewById(rootView, id);
      if (tipDetailsDescriptionLayout == null) {
        break missingId;
      }

      // Looked up separately from part 2; finding one web view does not imply the other exists,
      // and each is checked for null on its own.
      id = R.id.tipDetailsDescriptionPart1;
      WebView tipDetailsDescriptionPart1 = ViewBindings.findChildViewById(rootView, id);
      if (tipDetailsDescriptionPart1 == null) {
        break missingId;
      }

      id = R.id.tipDetailsDescriptionPart2;
      WebView tipDetailsDescriptionPart2 = ViewBindings.findChildViewById(rootView, id);
      if (tipDetailsDescriptionPart2 == null) {
        break missingId;
      }

      id = R.id.tipDetailsPhoto;
      AppCompatImageView tipDetailsPhoto = ViewBindings.findChildViewById(rootView, id);
      if (tipDetailsPhoto == null) {
        break missingId;
      }

      id = R.id.tipDetailsReadingTime;
      TextView tipDetailsReadingTime = ViewBindings.findChildViewById(rootView, id);
      if (tipDetailsReadingTime == null) {
        break missingId;
      }

      id = R.id.tipDetailsReadingTimeImage;
      AppCompatImageView tipDetailsReadingTimeImage = ViewBindings.findChildViewById(rootView, id);
      if (tipDetailsReadingTimeImage == null) {
        break missingId;
      }

      id = R.id.tipDetailsReadingTimeLayout;
      LinearLayout tipDetailsReadingTimeLayout = ViewBindings.findChildViewById(rootView, id);
      if (tipDetailsReadingTimeLayout == null) {
        break missingId;
      }

      id = R.id.tipDetailsScrollView;
      NestedScrollView tipDetailsScrollView = ViewBindings.findChildViewById(rootView, id);
      if (tipDetailsScrollView == null) {
        break missingId;
      }

      // FloatingActionButton is from the Material components library, like the app bar and
      // collapsing toolbar types above.
      id = R.id.tipDetailsSharedButton;
      FloatingActionButton tipDetailsSharedButton = ViewBindings.findChildViewById(rootView, id);
      if (tipDetailsSharedButton == null) {
        break missingId;
      }

      id = R.id.tipDetailsTitle;
      TextView tipDetailsTitle = ViewBindings.findChildViewById(rootView, id);
      if (tipDetailsTitle == null) {
        break missingId;
      }

      id = R.id.tipDetailsToolbarTitle;
      TextView tipDetailsToolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (tipDetailsToolbarTitle == null) {
        break missingId;
      }

      // Last lookup; reaching the return below means all twenty-three children were found.
      id = R.id.toolbarTipOfTheDay;
      Toolbar toolbarTipOfTheDay = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTipOfTheDay == null) {
        break missingId;
      }

      // Constructor arguments follow the lookup order, with tipDetailsCoordinatorLayout in its
      // declared slot even though it came from the root and not from a lookup.
      return new ActivityTipOfTheDayBinding((CoordinatorLayout) rootView, adLoadView, appbar,
          bannerBottomLineSeparator, bannerTopLineSeparator, bottomLoadView, tipBannerView,
          tipBottomBannerView, tipDescriptionLayout, tipDetailsBackgroundExpanded,
          tipDetailsBackgroundExpandedLayout, tipDetailsCollapsingToolbar,
          tipDetailsCoordinatorLayout, tipDetailsDescriptionLayout, tipDetailsDescriptionPart1,
          tipDetailsDescriptionPart2, tipDetailsPhoto, tipDetailsReadingTime,
          tipDetailsReadingTimeImage, tipDetailsReadingTimeLayout, tipDetailsScrollView,
          tipDetailsSharedButton, tipDetailsTitle, tipDetailsToolbarTitle, toolbarTipOfTheDay);
    }
    // getResourceName returns the form package:type/entry, for example
    // br.com.lanlelin.jaya.vagas:id/appbar when the app bar is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is a NullPointerException carrying the resource name, so callers that want to
    // handle a missing view must catch that type; no binding object exists when it is thrown.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
