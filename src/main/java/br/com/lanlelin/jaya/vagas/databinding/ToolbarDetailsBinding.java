/*
 * Holds typed references to the seven children of a Toolbar layout: a title, subtitle and code
 * text, search and share buttons, and two ConstraintLayout groups. inflate builds the layout and
 * hands its root to bind. bind finds each child by ID in a fixed order and returns a binding with
 * all of them, or throws a NullPointerException naming the first ID not found. The root is cast to
 * Toolbar only after all lookups succeed.
 */
package br.com.lanlelin.jaya.vagas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.lanlelin.jaya.vagas.R;

public final class ToolbarDetailsBinding implements ViewBinding {
  /**
   * The inflated root; getRoot returns it typed as Toolbar.
   */
  @NonNull
  private final Toolbar rootView;

  @NonNull
  public final TextView detailsToolbarCode;

  @NonNull
  public final ConstraintLayout detailsToolbarContent;

  @NonNull
  public final AppCompatImageButton detailsToolbarSearch;

  @NonNull
  public final AppCompatImageButton detailsToolbarShare;

  @NonNull
  public final TextView detailsToolbarSubtitle;

  @NonNull
  public final ConstraintLayout detailsToolbarTextsLayout;

  @NonNull
  public final TextView detailsToolbarTitle;

  /**
   * Private, so instances exist only through bind, once all seven views are found.
   */
  private ToolbarDetailsBinding(@NonNull Toolbar rootView, @NonNull TextView detailsToolbarCode,
      @NonNull ConstraintLayout detailsToolbarContent,
      @NonNull AppCompatImageButton detailsToolbarSearch,
      @NonNull AppCompatImageButton detailsToolbarShare, @NonNull TextView detailsToolbarSubtitle,
      @NonNull ConstraintLayout detailsToolbarTextsLayout, @NonNull TextView detailsToolbarTitle) {
    this.rootView = rootView;
    this.detailsToolbarCode = detailsToolbarCode;
    this.detailsToolbarContent = detailsToolbarContent;
    this.detailsToolbarSearch = detailsToolbarSearch;
    this.detailsToolbarShare = detailsToolbarShare;
    this.detailsToolbarSubtitle = detailsToolbarSubtitle;
    this.detailsToolbarTextsLayout = detailsToolbarTextsLayout;
    this.detailsToolbarTitle = detailsToolbarTitle;
  }

  @Override
  @NonNull
  public Toolbar getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds a detached toolbar: with no parent, the root gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view the layout root for bind. parent is used only for layout
    // params here.
    View root = inflater.inflate(R.layout.toolbar_details, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarDetailsBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its ID, which goes into the error message.
    int id;
    // Lookups run in the order below. With both detailsToolbarShare and detailsToolbarTitle
    // absent, the message names detailsToolbarShare because it is checked first.
    missingId: {
      id = R.id.detailsToolbarCode;
      // findChildViewById searches below the root, and its result is cast to the declared type. A
      // view with this ID but another class therefore throws ClassCastException rather than being
      // reported missing.
      TextView detailsToolbarCode = ViewBindings.findChildViewById(rootView, id);
      if (detailsToolbarCode == null) {
        break missingId;
      }

      id = R.id.detailsToolbarContent;
      ConstraintLayout detailsToolbarContent = ViewBindings.findChildViewById(rootView, id);
      if (detailsToolbarContent == null) {
        break missingId;
      }

      id = R.id.detailsToolbarSearch;
      AppCompatImageButton detailsToolbarSearch = ViewBindings.findChildViewById(rootView, id);
      if (detailsToolbarSearch == null) {
        break missingId;
      }

      id = R.id.detailsToolbarShare;
      AppCompatImageButton detailsToolbarShare = ViewBindings.findChildViewById(rootView, id);
      if (detailsToolbarShare == null) {
        break missingId;
      }

      id = R.id.detailsToolbarSubtitle;
      TextView detailsToolbarSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (detailsToolbarSubtitle == null) {
        break missingId;
      }

      id = R.id.detailsToolbarTextsLayout;
      ConstraintLayout detailsToolbarTextsLayout = ViewBindings.findChildViewById(rootView, id);
      if (detailsToolbarTextsLayout == null) {
        break missingId;
      }

      id = R.id.detailsToolbarTitle;
      TextView detailsToolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (detailsToolbarTitle == null) {
        break missingId;
      }

      // The Toolbar cast runs only after every lookup succeeds. A root of another type with all
      // children present fails here with ClassCastException.
      return new ToolbarDetailsBinding((Toolbar) rootView, detailsToolbarCode,
          detailsToolbarContent, detailsToolbarSearch, detailsToolbarShare, detailsToolbarSubtitle,
          detailsToolbarTextsLayout, detailsToolbarTitle);
    }
    // The reported name looks like "br.com.lanlelin.jaya.vagas:id/detailsToolbarTitle".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
