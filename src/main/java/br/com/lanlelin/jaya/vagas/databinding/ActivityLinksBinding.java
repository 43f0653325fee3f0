/*
 * Holds typed references to the views of the activity_links layout, so callers can reach the web
 * view, its title text, the close icon, the two progress bars and the app bar without repeated
 * lookups. Both inflate overloads build the layout and hand its root to bind. bind looks up each
 * child by ID in a fixed order and either builds an instance or throws with the name of the first
 * ID it could not find. Every field is assigned once in the private constructor and never changes
 * afterwards.
 */
package br.com.lanlelin.jaya.vagas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.lanlelin.jaya.vagas.R;

import com.google.android.material.appbar.AppBarLayout;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;
import fr.castorflex.android.smoothprogressbar.SmoothProgressBar;

public final class ActivityLinksBinding implements ViewBinding {
  /**
   * Outermost view of the layout, returned by getRoot as the ViewBinding contract requires.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout2;

  @NonNull
  public final ImageView closeImageView;

  /**
   * Refers to the same object as rootView, because bind takes it from the root instead of
   * searching the children.
   */
  @NonNull
  public final ConstraintLayout linksContentView;

  @NonNull
  public final CircularProgressBar linksFullProgressView;

  @NonNull
  public final SmoothProgressBar progressbar;

  @NonNull
  public final TextView titleWebView;

  @NonNull
  public final WebView webview;

  /**
   * ConstraintLayout appears twice in this positional list, so swapping rootView and
   * linksContentView would still compile; keep the order in step with the call in bind.
   */
  private ActivityLinksBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBarLayout2, @NonNull ImageView closeImageView,
      @NonNull ConstraintLayout linksContentView,
      @NonNull CircularProgressBar linksFullProgressView,
      @NonNull SmoothProgressBar progressbar, @NonNull TextView titleWebView,
      @NonNull WebView webview) {
    this.rootView = rootView;
    this.appBarLayout2 = appBarLayout2;
    this.closeImageView = closeImageView;
    this.linksContentView = linksContentView;
    this.linksFullProgressView = linksFullProgressView;
    this.progressbar = progressbar;
    this.titleWebView = titleWebView;
    this.webview = webview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLinksBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLinksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater derive layout params from it, while attachToRoot false
    // keeps the layout's own root as the returned view, so bind always receives that root and
    // never the parent. With attachToParent true, parent must not be null or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.activity_links, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLinksBinding bind(@NonNull View rootView) {
    // id is updated before every lookup, so when a break leaves the labeled block it still holds
    // the ID that was not found.
    int id;
    missingId: {
      id = R.id.appBarLayout2;
      AppBarLayout appBarLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout2 == null) {
        break missingId;
      }

      id = R.id.closeImageView;
      ImageView closeImageView = ViewBindings.findChildViewById(rootView, id);
      if (closeImageView == null) {
        break missingId;
      }

      // The root itself carries this view, so it is cast rather than looked up; a root of another
      // type fails here with ClassCastException, but only after the first two lookups have passed.
      ConstraintLayout linksContentView = (ConstraintLayout) rootView;

      id = R.id.linksFullProgressView;
      CircularProgressBar linksFullProgressView = ViewBindings.findChildViewById(rootView, id);
      if (linksFullProgressView == null) {
        break missingId;
      }

      id = R.id.progressbar;
      SmoothProgressBar progressbar = ViewBindings.findChildViewById(rootView, id);
      if (progressbar == null) {
        break missingId;
      }

      id = R.id.titleWebView;
      TextView titleWebView = ViewBindings.findChildViewById(rootView, id);
      if (titleWebView == null) {
        break missingId;
      }

      id = R.id.webview;
      WebView webview = ViewBindings.findChildViewById(rootView, id);
      if (webview == null) {
        break missingId;
      }

      return new ActivityLinksBinding((ConstraintLayout) rootView, appBarLayout2, closeImageView,
          linksContentView, linksFullProgressView, progressbar, titleWebView, webview);
    }
    // Only the first failure is reported: if both closeImageView and webview are absent, the block
    // breaks at closeImageView and the message names only that ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
