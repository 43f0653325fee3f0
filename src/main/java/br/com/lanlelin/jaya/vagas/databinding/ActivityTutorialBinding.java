/*
 * Wraps the activity_tutorial layout so callers get typed references to ten of its child views
 * instead of looking each up by ID. Callers either inflate through one of the two inflate methods,
 * which end in bind, or pass an already inflated root straight to bind. bind resolves every child
 * once and throws if any is absent, so a constructed instance holds only non-null references. All
 * fields are final and set once in the private constructor. The root must be a RelativeLayout,
 * because bind casts it.
 */
package br.com.lanlelin.jaya.vagas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import br.com.lanlelin.jaya.vagas.R;

import pl.droidsonroids.gif.GifImageView;

public final class ActivityTutorialBinding implements ViewBinding {
  /**
   * Outer view of the layout, kept private and reached through getRoot, whose return type is
   * narrowed to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout countDotsLinearLayout;

  @NonNull
  public final GifImageView iconImageView;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final LinearLayout linearLayout2;

  @NonNull
  public final Button loginUserButton;

  @NonNull
  public final RelativeLayout pageLayout;

  @NonNull
  public final Button registerUserButton;

  @NonNull
  public final Button searchOffButton;

  @NonNull
  public final RelativeLayout tutorialRelativeLayout;

  @NonNull
  public final ViewPager2 tutorialViewPager;

  /**
   * Private, so instances only come from bind, after every argument has been found under the same
   * root.
   */
  private ActivityTutorialBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout countDotsLinearLayout, @NonNull GifImageView iconImageView,
      @NonNull ImageView imageView2, @NonNull LinearLayout linearLayout2,
      @NonNull Button loginUserButton, @NonNull RelativeLayout pageLayout,
      @NonNull Button registerUserButton, @NonNull Button searchOffButton,
      @NonNull RelativeLayout tutorialRelativeLayout, @NonNull ViewPager2 tutorialViewPager) {
    this.rootView = rootView;
    this.countDotsLinearLayout = countDotsLinearLayout;
    this.iconImageView = iconImageView;
    this.imageView2 = imageView2;
    this.linearLayout2 = linearLayout2;
    this.loginUserButton = loginUserButton;
    this.pageLayout = pageLayout;
    this.registerUserButton = registerUserButton;
    this.searchOffButton = searchOffButton;
    this.tutorialRelativeLayout = tutorialRelativeLayout;
    this.tutorialViewPager = tutorialViewPager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTutorialBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the view gets no parent-derived layout params and is not
    // attached anywhere; the caller must place getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTutorialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here and attaching is done in the next step instead. If
    // attachToParent is true, parent must be non-null, or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.activity_tutorial, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTutorialBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup stores its ID in id before searching, so a break leaves id holding the ID that
    // failed. The lookups run in a fixed order, so if several views are missing only the first in
    // this order is reported. For example, if login_user_button is absent, the four earlier views
    // are found, id becomes R.id.login_user_button, and control jumps past the return to the
    // exception.
    missingId: {
      id = R.id.count_dots_linear_layout;
      LinearLayout countDotsLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (countDotsLinearLayout == null) {
        break missingId;
      }

      id = R.id.icon_image_view;
      GifImageView iconImageView = ViewBindings.findChildViewById(rootView, id);
      if (iconImageView == null) {
        break missingId;
      }

      id = R.id.imageView2;
      ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.linearLayout2;
      LinearLayout linearLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout2 == null) {
        break missingId;
      }

      id = R.id.login_user_button;
      Button loginUserButton = ViewBindings.findChildViewById(rootView, id);
      if (loginUserButton == null) {
        break missingId;
      }

      id = R.id.page_layout;
      RelativeLayout pageLayout = ViewBindings.findChildViewById(rootView, id);
      if (pageLayout == null) {
        break missingId;
      }

      id = R.id.register_user_button;
      Button registerUserButton = ViewBindings.findChildViewById(rootView, id);
      if (registerUserButton == null) {
        break missingId;
      }

      id = R.id.search_off_button;
      Button searchOffButton = ViewBindings.findChildViewById(rootView, id);
      if (searchOffButton == null) {
        break missingId;
      }

      id = R.id.tutorial_relative_layout;
      RelativeLayout tutorialRelativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (tutorialRelativeLayout == null) {
        break missingId;
      }

      id = R.id.tutorialViewPager;
      ViewPager2 tutorialViewPager = ViewBindings.findChildViewById(rootView, id);
      if (tutorialViewPager == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded. The cast throws ClassCastException if
      // rootView is not a RelativeLayout.
      return new ActivityTutorialBinding((RelativeLayout) rootView, countDotsLinearLayout,
          iconImageView, imageView2, linearLayout2, loginUserButton, pageLayout, registerUserButton,
          searchOffButton, tutorialRelativeLayout, tutorialViewPager);
    }
    // getResourceName turns the numeric ID into its full package:type/entry name, so in the traced
    // case the message ends in id/login_user_button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
