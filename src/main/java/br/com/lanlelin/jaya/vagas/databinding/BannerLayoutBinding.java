/*
 * Gives typed access to the banner layout's progress indicator and banner container, with the root
 * also exposed under its own field. The inflate overloads produce the view tree and hand it to
 * bind. bind checks the two required children before building the instance, and throws with the
 * missing id's name if either is absent.
 */
package br.com.lanlelin.jaya.vagas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.lanlelin.jaya.vagas.R;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

public final class BannerLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CircularProgressBar adLoadView;

  @NonNull
  public final LinearLayout bannerArea;

  /**
   * This is the same object as rootView; bind takes it from a cast of the root, not from a lookup.
   */
  @NonNull
  public final ConstraintLayout bannerLayout;

  /**
   * Only bind reaches this, after both child lookups have returned non-null.
   */
  private BannerLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircularProgressBar adLoadView, @NonNull LinearLayout bannerArea,
      @NonNull ConstraintLayout bannerLayout) {
    this.rootView = rootView;
    this.adLoadView = adLoadView;
    this.bannerArea = bannerArea;
    this.bannerLayout = bannerLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BannerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BannerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here the parent only supplies layout params. Attaching, if asked for, is done by addView
    // below, which requires a non-null parent.
    View root = inflater.inflate(R.layout.banner_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BannerLayoutBinding bind(@NonNull View rootView) {
    // A missing required view leaves the block with its id kept for the error below.
    int id;
    missingId: {
      id = R.id.adLoadView;
      CircularProgressBar adLoadView = ViewBindings.findChildViewById(rootView, id);
      if (adLoadView == null) {
        break missingId;
      }

      id = R.id.bannerArea;
      LinearLayout bannerArea = ViewBindings.findChildViewById(rootView, id);
      if (bannerArea == null) {
        break missingId;
      }

      // This is reached only after both lookups succeed, so a missing child is reported before a
      // wrong root type could raise ClassCastException.
      ConstraintLayout bannerLayout = (ConstraintLayout) rootView;

      return new BannerLayoutBinding((ConstraintLayout) rootView, adLoadView, bannerArea,
          bannerLayout);
    }
    // id still holds the last value assigned, which is the id whose lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
