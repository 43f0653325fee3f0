/*
 * Binds the curriculum dashboard card: a CardView root with a header row, an image and a
 * RecyclerView. inflate creates the tree and passes it to bind. bind casts the root first and then
 * looks up the three children in order, so a root of the wrong type fails before any id is
 * checked.
 */
package br.com.lanlelin.jaya.vagas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.lanlelin.jaya.vagas.R;

public final class CardDashboardCurriculumBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * This is the same object as rootView, obtained by casting the root in bind.
   */
  @NonNull
  public final CardView dashboardCardView;

  @NonNull
  public final LinearLayout header;

  @NonNull
  public final ImageView progressView;

  @NonNull
  public final RecyclerView requirementsList;

  /**
   * Only bind calls this, with every argument already checked to be non-null.
   */
  private CardDashboardCurriculumBinding(@NonNull CardView rootView,
      @NonNull CardView dashboardCardView, @NonNull LinearLayout header,
      @NonNull ImageView progressView, @NonNull RecyclerView requirementsList) {
    this.rootView = rootView;
    this.dashboardCardView = dashboardCardView;
    this.header = header;
    this.progressView = progressView;
    this.requirementsList = requirementsList;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CardDashboardCurriculumBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardDashboardCurriculumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params; attaching is done separately, and only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.card_dashboard_curriculum, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardDashboardCurriculumBinding bind(@NonNull View rootView) {
    // A missing required view leaves the block with its id kept for the error below.
    int id;
    missingId: {
      // This cast comes before any lookup, so a root that isn't a CardView throws
      // ClassCastException ahead of any missing-id error.
      CardView dashboardCardView = (CardView) rootView;

      // The search stops at the first absent child. If header exists but progressView does not,
      // the error names progressView even when requirementsList is missing too.
      id = R.id.header;
      LinearLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.progressView;
      ImageView progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      id = R.id.requirementsList;
      // The RecyclerView is only located here, with no adapter or layout manager set, so the
      // caller must configure it before it shows items.
      RecyclerView requirementsList = ViewBindings.findChildViewById(rootView, id);
      if (requirementsList == null) {
        break missingId;
      }

      return new CardDashboardCurriculumBinding((CardView) rootView, dashboardCardView, header,
          progressView, requirementsList);
    }
    // id is whichever of the three lookups returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
