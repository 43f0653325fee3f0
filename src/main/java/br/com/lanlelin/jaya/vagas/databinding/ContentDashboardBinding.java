/*
 * Wraps the content_dashboard layout so callers reach its views through typed final fields instead
 * of repeated lookups. Both inflate overloads build the view tree from the layout resource and
 * pass its root to bind. bind looks up each child id in a fixed order and throws on the first one
 * absent; otherwise it hands every found view to the private constructor. The root LinearLayout is
 * stored twice, as rootView and as the public background field, and getRoot returns it.
 */
package br.com.lanlelin.jaya.vagas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import br.com.lanlelin.jaya.vagas.R;
import br.com.lanlelin.jaya.vagas.presentation.components.conventional.VagasCompatButton;

public final class ContentDashboardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as the root view: bind casts rootView itself instead of searching for a child, so
   * this field cannot point to a different view than getRoot.
   */
  @NonNull
  public final LinearLayout background;

  @NonNull
  public final ViewPager2 cardsViewPager;

  @NonNull
  public final VagasCompatButton dashCurriculumButton;

  @NonNull
  public final RelativeLayout dashboardPhotoLayout;

  @NonNull
  public final ImageView photo;

  @NonNull
  public final View photoBackground;

  @NonNull
  public final TextView title;

  @NonNull
  public final RelativeLayout userPictureProgressView;

  /**
   * Only bind calls this, and only after every lookup has returned non-null, so no field is ever
   * null in a built instance.
   */
  private ContentDashboardBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout background,
      @NonNull ViewPager2 cardsViewPager, @NonNull VagasCompatButton dashCurriculumButton,
      @NonNull RelativeLayout dashboardPhotoLayout, @NonNull ImageView photo,
      @NonNull View photoBackground, @NonNull TextView title,
      @NonNull RelativeLayout userPictureProgressView) {
    this.rootView = rootView;
    this.background = background;
    this.cardsViewPager = cardsViewPager;
    this.dashCurriculumButton = dashCurriculumButton;
    this.dashboardPhotoLayout = dashboardPhotoLayout;
    this.photo = photo;
    this.photoBackground = photoBackground;
    this.title = title;
    this.userPictureProgressView = userPictureProgressView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentDashboardBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflated root gets no layout parameters from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent goes in with attachToRoot false, so the inflater can build layout parameters that
    // suit the parent while the attach choice is left to the next lines. This also makes the
    // returned view always the layout root and not the parent, which is what bind expects.
    View root = inflater.inflate(R.layout.content_dashboard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentDashboardBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its id.
    int id;
    missingId: {
      // Throws ClassCastException if the layout root is not a LinearLayout. The same object is
      // cast again as rootView when the constructor is called.
      LinearLayout background = (LinearLayout) rootView;

      id = R.id.cardsViewPager;
      // The id is set before each lookup, so on failure it names the view whose lookup returned
      // null. For example, if photo is absent, the three views before it are found, the three
      // after it are never searched, and the exception names R.id.photo.
      ViewPager2 cardsViewPager = ViewBindings.findChildViewById(rootView, id);
      if (cardsViewPager == null) {
        break missingId;
      }

      id = R.id.dashCurriculumButton;
      VagasCompatButton dashCurriculumButton = ViewBindings.findChildViewById(rootView, id);
      if (dashCurriculumButton == null) {
        break missingId;
      }

      id = R.id.dashboardPhotoLayout;
      RelativeLayout dashboardPhotoLayout = ViewBindings.findChildViewById(rootView, id);
      if (dashboardPhotoLayout == null) {
        break missingId;
      }

      id = R.id.photo;
      ImageView photo = ViewBindings.findChildViewById(rootView, id);
      if (photo == null) {
        break missingId;
      }

      id = R.id.photoBackground;
      View photoBackground = ViewBindings.findChildViewById(rootView, id);
      if (photoBackground == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.userPictureProgressView;
      RelativeLayout userPictureProgressView = ViewBindings.findChildViewById(rootView, id);
      if (userPictureProgressView == null) {
        break missingId;
      }

      return new ContentDashboardBinding((LinearLayout) rootView, background, cardsViewPager,
          dashCurriculumButton, dashboardPhotoLayout, photo, photoBackground, title,
          userPictureProgressView);
    }
    // Turns the numeric id left over from the failed lookup into its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
