/*
 * Holds typed references to the views of the fragment_historic_status layout, so callers need no
 * id lookups of their own. Either inflate overload builds the layout and hands its root to bind.
 * bind finds each required child by id, wraps the included toolbar in its own nested binding, and
 * passes everything to the private constructor. A binding exists only when every listed view was
 * found; otherwise bind throws before any object is made. All fields are final, so a binding keeps
 * pointing at the same views for its whole life.
 */
package br.com.lanlelin.jaya.vagas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.lanlelin.jaya.vagas.R;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

public final class FragmentHistoricStatusBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Not looked up by id: bind casts the root itself into this field, so it is the very object that
   * rootView holds and getRoot returns.
   */
  @NonNull
  public final ConstraintLayout historicStatusFrame;

  @NonNull
  public final ScrollView historicStatusLayout;

  @NonNull
  public final CircularProgressBar progressView;

  @NonNull
  public final View statusEmptyView;

  @NonNull
  public final TextView statusHeaderTitle;

  @NonNull
  public final LinearLayout statusItemLayout;

  @NonNull
  public final ConstraintLayout statusJobDetailsLayout;

  @NonNull
  public final AppCompatImageView statusJobDetailsPicture;

  @NonNull
  public final ConstraintLayout statusJobDetailsPictureLayout;

  @NonNull
  public final TextView statusJobDetailsSubtitle;

  @NonNull
  public final TextView statusJobDetailsTitle;

  @NonNull
  public final ConstraintLayout statusProgressView;

  /**
   * A nested binding rather than a view: bind wraps the included toolbar view in
   * ToolbarHistoricStatusBinding, so the toolbar's children are reached through this object.
   */
  @NonNull
  public final ToolbarHistoricStatusBinding toolbarHistoricStatus;

  /**
   * Private so instances come only from bind, after every view has been checked for null; it only
   * stores the arguments.
   */
  private FragmentHistoricStatusBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout historicStatusFrame, @NonNull ScrollView historicStatusLayout,
      @NonNull CircularProgressBar progressView, @NonNull View statusEmptyView,
      @NonNull TextView statusHeaderTitle, @NonNull LinearLayout statusItemLayout,
      @NonNull ConstraintLayout statusJobDetailsLayout,
      @NonNull AppCompatImageView statusJobDetailsPicture,
      @NonNull ConstraintLayout statusJobDetailsPictureLayout,
      @NonNull TextView statusJobDetailsSubtitle, @NonNull TextView statusJobDetailsTitle,
      @NonNull ConstraintLayout statusProgressView,
      @NonNull ToolbarHistoricStatusBinding toolbarHistoricStatus) {
    this.rootView = rootView;
    this.historicStatusFrame = historicStatusFrame;
    this.historicStatusLayout = historicStatusLayout;
    this.progressView = progressView;
    this.statusEmptyView = statusEmptyView;
    this.statusHeaderTitle = statusHeaderTitle;
    this.statusItemLayout = statusItemLayout;
    this.statusJobDetailsLayout = statusJobDetailsLayout;
    this.statusJobDetailsPicture = statusJobDetailsPicture;
    this.statusJobDetailsPictureLayout = statusJobDetailsPictureLayout;
    this.statusJobDetailsSubtitle = statusJobDetailsSubtitle;
    this.statusJobDetailsTitle = statusJobDetailsTitle;
    this.statusProgressView = statusProgressView;
    this.toolbarHistoricStatus = toolbarHistoricStatus;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root comes back detached and without layout params from any container.
   */
  @NonNull
  public static FragmentHistoricStatusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHistoricStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root; attaching is
    // left false and done by addView below, so bind always receives the layout root and not the
    // parent.
    View root = inflater.inflate(R.layout.fragment_historic_status, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHistoricStatusBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it names the view that was missing.
    int id;
    // Any failed lookup breaks out of this block to the error code after it; reaching the return
    // inside means every view was found.
    missingId: {
      // This cast comes before any lookup, so a root that is not a ConstraintLayout fails with
      // ClassCastException before any id is checked.
      ConstraintLayout historicStatusFrame = (ConstraintLayout) rootView;

      id = R.id.historicStatusLayout;
      // findChildViewById returns null when no view with this id is found; if one is found but is
      // not a ScrollView, the implicit cast on assignment throws ClassCastException instead of
      // breaking.
      ScrollView historicStatusLayout = ViewBindings.findChildViewById(rootView, id);
      if (historicStatusLayout == null) {
        break missingId;
      }

      id = R.id.progressView;
      CircularProgressBar progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      id = R.id.statusEmptyView;
      View statusEmptyView = ViewBindings.findChildViewById(rootView, id);
      if (statusEmptyView == null) {
        break missingId;
      }

      id = R.id.statusHeaderTitle;
      TextView statusHeaderTitle = ViewBindings.findChildViewById(rootView, id);
      if (statusHeaderTitle == null) {
        break missingId;
      }

      id = R.id.statusItemLayout;
      LinearLayout statusItemLayout = ViewBindings.findChildViewById(rootView, id);
      if (statusItemLayout == null) {
        break missingId;
      }

      id = R.id.statusJobDetailsLayout;
      ConstraintLayout statusJobDetailsLayout = ViewBindings.findChildViewById(rootView, id);
      if (statusJobDetailsLayout == null) {
        break missingId;
      }

      id = R.id.statusJobDetailsPicture;
      AppCompatImageView statusJobDetailsPicture = ViewBindings.findChildViewById(rootView, id);
      if (statusJobDetailsPicture == null) {
        break missingId;
      }

      id = R.id.statusJobDetailsPictureLayout;
      ConstraintLayout statusJobDetailsPictureLayout = ViewBindings.findChildViewById(rootView, id);
      if (statusJobDetailsPictureLayout == null) {
        break missingId;
      }

      id = R.id.statusJobDetailsSubtitle;
      TextView statusJobDetailsSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (statusJobDetailsSubtitle == null) {
        break missingId;
      }

      id = R.id.statusJobDetailsTitle;
      TextView statusJobDetailsTitle = ViewBindings.findChildViewById(rootView, id);
      if (statusJobDetailsTitle == null) {
        break missingId;
      }

      id = R.id.statusProgressView;
      ConstraintLayout statusProgressView = ViewBindings.findChildViewById(rootView, id);
      if (statusProgressView == null) {
        break missingId;
      }

      id = R.id.toolbarHistoricStatus;
      // Fetched as a plain View because the nested binding, not this class, checks the toolbar's
      // own children.
      View toolbarHistoricStatus = ViewBindings.findChildViewById(rootView, id);
      if (toolbarHistoricStatus == null) {
        break missingId;
      }
      // Anything the nested bind throws leaves this method unchanged, so a missing toolbar child
      // is reported from there and not by the message below.
      ToolbarHistoricStatusBinding binding_toolbarHistoricStatus = ToolbarHistoricStatusBinding.bind(toolbarHistoricStatus);

      // The root is cast again here; the result is the same object already stored as
      // historicStatusFrame.
      return new FragmentHistoricStatusBinding((ConstraintLayout) rootView,
          historicStatusFrame, historicStatusLayout, progressView, statusEmptyView,
          statusHeaderTitle, statusItemLayout, statusJobDetailsLayout, statusJobDetailsPicture,
          statusJobDetailsPictureLayout, statusJobDetailsSubtitle, statusJobDetailsTitle,
          statusProgressView, binding_toolbarHistoricStatus);
    }
    // id still names the lookup that failed; for example, with statusEmptyView absent the message
    // ends with that view's resource name, and the failure is raised as NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
