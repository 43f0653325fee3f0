/*
 * Binds the fragment_off_dashboard layout to typed fields for its buttons, indicator views,
 * toolbar, filter scroll area, text views and tab ViewPager2. inflate creates the layout and
 * passes its root to bind. bind finds thirteen children by id in field order and builds the
 * binding only if all are present; the first absent one ends bind with a NullPointerException
 * naming it. commonSearchLayout is not looked up: it is the root view itself, cast to
 * ConstraintLayout.
 */
package br.com.lanlelin.jaya.vagas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import br.com.lanlelin.jaya.vagas.R;

public final class FragmentOffDashboardBinding implements ViewBinding {
  /**
   * Same object as commonSearchLayout; getRoot returns it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button commonSearchButton;

  /**
   * Declared as a plain View, so a view of any type with this id passes bind.
   */
  @NonNull
  public final View commonSearchButtonIndicator;

  /**
   * Filled from the root rather than from an id lookup.
   */
  @NonNull
  public final ConstraintLayout commonSearchLayout;

  @NonNull
  public final LinearLayout dashboardOffMainView;

  @NonNull
  public final Toolbar dashboardToolbar;

  @NonNull
  public final ScrollView filterLayout;

  @NonNull
  public final Button jobSearchButton;

  @NonNull
  public final View jobSearchButtonIndicator;

  @NonNull
  public final Button loginUserButton;

  @NonNull
  public final AppCompatTextView messageTextView;

  @NonNull
  public final Button registerUserButton;

  @NonNull
  public final AppCompatTextView searchTextView;

  @NonNull
  public final LinearLayout tabsManagerView;

  @NonNull
  public final ViewPager2 tabsViewPager;

  /**
   * Private; only bind calls it, with every argument already checked non-null.
   */
  private FragmentOffDashboardBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button commonSearchButton, @NonNull View commonSearchButtonIndicator,
      @NonNull ConstraintLayout commonSearchLayout, @NonNull LinearLayout dashboardOffMainView,
      @NonNull Toolbar dashboardToolbar, @NonNull ScrollView filterLayout,
      @NonNull Button jobSearchButton, @NonNull View jobSearchButtonIndicator,
      @NonNull Button loginUserButton, @NonNull AppCompatTextView messageTextView,
      @NonNull Button registerUserButton, @NonNull AppCompatTextView searchTextView,
      @NonNull LinearLayout tabsManagerView, @NonNull ViewPager2 tabsViewPager) {
    this.rootView = rootView;
    this.commonSearchButton = commonSearchButton;
    this.commonSearchButtonIndicator = commonSearchButtonIndicator;
    this.commonSearchLayout = commonSearchLayout;
    this.dashboardOffMainView = dashboardOffMainView;
    this.dashboardToolbar = dashboardToolbar;
    this.filterLayout = filterLayout;
    this.jobSearchButton = jobSearchButton;
    this.jobSearchButtonIndicator = jobSearchButtonIndicator;
    this.loginUserButton = loginUserButton;
    this.messageTextView = messageTextView;
    this.registerUserButton = registerUserButton;
    this.searchTextView = searchTextView;
    this.tabsManagerView = tabsManagerView;
    this.tabsViewPager = tabsViewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOffDashboardBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is detached and has no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOffDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag is withheld from the inflater and applied by addView, so bind gets the
    // layout root.
    View root = inflater.inflate(R.layout.fragment_off_dashboard, parent, false);
    // parent must be non-null when this is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOffDashboardBinding bind(@NonNull View rootView) {
    int id;
    // Each null lookup leaves the block with id still set to that view's id.
    missingId: {
      id = R.id.commonSearchButton;
      Button commonSearchButton = ViewBindings.findChildViewById(rootView, id);
      if (commonSearchButton == null) {
        break missingId;
      }

      id = R.id.commonSearchButtonIndicator;
      View commonSearchButtonIndicator = ViewBindings.findChildViewById(rootView, id);
      if (commonSearchButtonIndicator == null) {
        break missingId;
      }

      // This cast sits between lookups, so a root of another type throws ClassCastException only
      // after commonSearchButton and commonSearchButtonIndicator were both found; if either is
      // missing, the NullPointerException comes first.
      ConstraintLayout commonSearchLayout = (ConstraintLayout) rootView;

      id = R.id.dashboardOffMainView;
      LinearLayout dashboardOffMainView = ViewBindings.findChildViewById(rootView, id);
      if (dashboardOffMainView == null) {
        break missingId;
      }

      id = R.id.dashboardToolbar;
      Toolbar dashboardToolbar = ViewBindings.findChildViewById(rootView, id);
      if (dashboardToolbar == null) {
        break missingId;
      }

      id = R.id.filterLayout;
      ScrollView filterLayout = ViewBindings.findChildViewById(rootView, id);
      if (filterLayout == null) {
        break missingId;
      }

      id = R.id.jobSearchButton;
      Button jobSearchButton = ViewBindings.findChildViewById(rootView, id);
      if (jobSearchButton == null) {
        break missingId;
      }

      id = R.id.jobSearchButtonIndicator;
      View jobSearchButtonIndicator = ViewBindings.findChildViewById(rootView, id);
      if (jobSearchButtonIndicator == null) {
        break missingId;
      }

      id = R.id.loginUserButton;
      Button loginUserButton = ViewBindings.findChildViewById(rootView, id);
      if (loginUserButton == null) {
        break missingId;
      }

      id = R.id.messageTextView;
      // A view with this id that is not an AppCompatTextView fails the implicit cast with
      // ClassCastException rather than breaking to the error path.
      AppCompatTextView messageTextView = ViewBindings.findChildViewById(rootView, id);
      if (messageTextView == null) {
        break missingId;
      }

      id = R.id.registerUserButton;
      Button registerUserButton = ViewBindings.findChildViewById(rootView, id);
      if (registerUserButton == null) {
        break missingId;
      }

      id = R.id.searchTextView;
      AppCompatTextView searchTextView = ViewBindings.findChildViewById(rootView, id);
      if (searchTextView == null) {
        break missingId;
      }

      id = R.id.tabsManagerView;
      LinearLayout tabsManagerView = ViewBindings.findChildViewById(rootView, id);
      if (tabsManagerView == null) {
        break missingId;
      }

      id = R.id.tabsViewPager;
      ViewPager2 tabsViewPager = ViewBindings.findChildViewById(rootView, id);
      if (tabsViewPager == null) {
        break missingId;
      }

      // The root cast repeats the earlier one and yields the same object as commonSearchLayout.
      return new FragmentOffDashboardBinding((ConstraintLayout) rootView, commonSearchButton,
          commonSearchButtonIndicator, commonSearchLayout, dashboardOffMainView, dashboardToolbar,
          filterLayout, jobSearchButton, jobSearchButtonIndicator, loginUserButton, messageTextView,
          registerUserButton, searchTextView, tabsManagerView, tabsViewPager);
    }
    // For example, with registerUserButton absent the message ends in that id's resource name, and
    // the lookups after it are never tried.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
