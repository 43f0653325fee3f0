/*
 * Binds the fragment_menu layout, a CoordinatorLayout holding a bottom navigation bar and a
 * ViewPager2, to typed fields. inflate builds the layout and hands its root to bind, which finds
 * both children by id and throws an error naming the first one that is missing.
 */
package br.com.lanlelin.jaya.vagas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import br.com.lanlelin.jaya.vagas.R;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;

public final class FragmentMenuBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AHBottomNavigation bottomNavigationView;

  @NonNull
  public final ViewPager2 bottomViewPager;

  private FragmentMenuBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AHBottomNavigation bottomNavigationView, @NonNull ViewPager2 bottomViewPager) {
    this.rootView = rootView;
    this.bottomNavigationView = bottomNavigationView;
    this.bottomViewPager = bottomViewPager;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached root without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_menu, parent, false);
    // The view is added manually, so parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMenuBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order; a null result breaks to the error path with id naming that view.
    missingId: {
      id = R.id.bottomNavigationView;
      AHBottomNavigation bottomNavigationView = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavigationView == null) {
        break missingId;
      }

      id = R.id.bottomViewPager;
      ViewPager2 bottomViewPager = ViewBindings.findChildViewById(rootView, id);
      if (bottomViewPager == null) {
        break missingId;
      }

      // The root cast runs last, after both lookups have succeeded.
      return new FragmentMenuBinding((CoordinatorLayout) rootView, bottomNavigationView,
          bottomViewPager);
    }
    // For example, if bottomViewPager is absent, id is R.id.bottomViewPager and the
    // NullPointerException message carries its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
