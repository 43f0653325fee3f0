/*
 * Holds typed references to the views of the card_dashboard_historic layout, whose root must be a
 * CardView. Callers either use one of the inflate methods, which end in bind, or call bind on a
 * view they inflated themselves. bind finds twelve required descendants by ID in a fixed order and
 * builds the object only if every one is present; otherwise it throws with the first absent ID.
 * After that, each field is final and set once, so callers can read views directly without
 * repeated lookups or null checks.
 */
package br.com.lanlelin.jaya.vagas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.lanlelin.jaya.vagas.R;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

/**
 * An instance can only be made through bind, so holding one means all thirteen views were found
 * and had the expected types when it was built.
 */
public final class CardDashboardHistoricBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which the ViewBinding interface requires; it is
   * the same object that bind received.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final RelativeLayout cardHistoricEmptyDescriptionLayout;

  @NonNull
  public final LinearLayout cardHistoricEmptyHeaderLayout;

  @NonNull
  public final RelativeLayout cardHistoricProgressView;

  @NonNull
  public final RelativeLayout cardItemsLayout;

  /**
   * Not looked up by ID: bind fills it from the root view itself, so it and getRoot() return the
   * same CardView.
   */
  @NonNull
  public final CardView dashboardCardView;

  @NonNull
  public final LinearLayout header;

  @NonNull
  public final RelativeLayout historicCardEmptyLayout;

  @NonNull
  public final RelativeLayout historicCardLayout;

  @NonNull
  public final RecyclerView historicRecyclerView;

  @NonNull
  public final CircularProgressBar progressView;

  @NonNull
  public final TextView quantityTextView;

  @NonNull
  public final AppCompatButton searchMoreJobs;

  @NonNull
  public final AppCompatButton seeMoreHistoric;

  /**
   * Private, so bind is the only caller; it stores the references as given and does no checking of
   * its own, relying on bind to pass only non-null views.
   */
  private CardDashboardHistoricBinding(@NonNull CardView rootView,
      @NonNull RelativeLayout cardHistoricEmptyDescriptionLayout,
      @NonNull LinearLayout cardHistoricEmptyHeaderLayout,
      @NonNull RelativeLayout cardHistoricProgressView,
      @NonNull RelativeLayout cardItemsLayout, @NonNull CardView dashboardCardView,
      @NonNull LinearLayout header, @NonNull RelativeLayout historicCardEmptyLayout,
      @NonNull RelativeLayout historicCardLayout, @NonNull RecyclerView historicRecyclerView,
      @NonNull CircularProgressBar progressView, @NonNull TextView quantityTextView,
      @NonNull AppCompatButton searchMoreJobs, @NonNull AppCompatButton seeMoreHistoric) {
    this.rootView = rootView;
    this.cardHistoricEmptyDescriptionLayout = cardHistoricEmptyDescriptionLayout;
    this.cardHistoricEmptyHeaderLayout = cardHistoricEmptyHeaderLayout;
    this.cardHistoricProgressView = cardHistoricProgressView;
    this.cardItemsLayout = cardItemsLayout;
    this.dashboardCardView = dashboardCardView;
    this.header = header;
    this.historicCardEmptyLayout = historicCardEmptyLayout;
    this.historicCardLayout = historicCardLayout;
    this.historicRecyclerView = historicRecyclerView;
    this.progressView = progressView;
    this.quantityTextView = quantityTextView;
    this.searchMoreJobs = searchMoreJobs;
    this.seeMoreHistoric = seeMoreHistoric;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container; use the
   * three-argument form when the card will sit inside a known ViewGroup.
   */
  @NonNull
  public static CardDashboardHistoricBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardDashboardHistoricBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here keeps control of attachment in this method; the parent, when given, is
    // used only to build the root's layout params.
    View root = inflater.inflate(R.layout.card_dashboard_historic, parent, false);
    // When attachToParent is true, parent must not be null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardDashboardHistoricBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported below.
    int id;
    // The labeled block lets a failed lookup jump past the constructor call to the error path,
    // with id still holding that lookup's ID; the block itself cannot finish normally because it
    // ends in a return.
    missingId: {
      id = R.id.cardHistoricEmptyDescriptionLayout;
      // findChildViewById is generic, so if a view with this ID exists but is not a
      // RelativeLayout, the implicit cast throws ClassCastException instead of taking the
      // missing-view path.
      RelativeLayout cardHistoricEmptyDescriptionLayout = ViewBindings.findChildViewById(rootView, id);
      if (cardHistoricEmptyDescriptionLayout == null) {
        break missingId;
      }

      id = R.id.cardHistoricEmptyHeaderLayout;
      LinearLayout cardHistoricEmptyHeaderLayout = ViewBindings.findChildViewById(rootView, id);
      if (cardHistoricEmptyHeaderLayout == null) {
        break missingId;
      }

      id = R.id.cardHistoricProgressView;
      RelativeLayout cardHistoricProgressView = ViewBindings.findChildViewById(rootView, id);
      if (cardHistoricProgressView == null) {
        break missingId;
      }

      id = R.id.cardItemsLayout;
      RelativeLayout cardItemsLayout = ViewBindings.findChildViewById(rootView, id);
      if (cardItemsLayout == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a CardView; it runs only
      // after the first four lookups succeed, so a missing earlier child is reported first.
      CardView dashboardCardView = (CardView) rootView;

      id = R.id.header;
      LinearLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.historicCardEmptyLayout;
      RelativeLayout historicCardEmptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (historicCardEmptyLayout == null) {
        break missingId;
      }

      id = R.id.historicCardLayout;
      RelativeLayout historicCardLayout = ViewBindings.findChildViewById(rootView, id);
      if (historicCardLayout == null) {
        break missingId;
      }

      id = R.id.historicRecyclerView;
      RecyclerView historicRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (historicRecyclerView == null) {
        break missingId;
      }

      id = R.id.progressView;
      CircularProgressBar progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      id = R.id.quantityTextView;
      TextView quantityTextView = ViewBindings.findChildViewById(rootView, id);
      if (quantityTextView == null) {
        break missingId;
      }

      id = R.id.searchMoreJobs;
      AppCompatButton searchMoreJobs = ViewBindings.findChildViewById(rootView, id);
      if (searchMoreJobs == null) {
        break missingId;
      }

      id = R.id.seeMoreHistoric;
      AppCompatButton seeMoreHistoric = ViewBindings.findChildViewById(rootView, id);
      if (seeMoreHistoric == null) {
        break missingId;
      }

      // Reached only when all twelve lookups returned non-null; the root is cast once more for the
      // private rootView field.
      return new CardDashboardHistoricBinding((CardView) rootView,
          cardHistoricEmptyDescriptionLayout, cardHistoricEmptyHeaderLayout,
          cardHistoricProgressView, cardItemsLayout, dashboardCardView, header,
          historicCardEmptyLayout, historicCardLayout, historicRecyclerView, progressView,
          quantityTextView, searchMoreJobs, seeMoreHistoric);
    }
    // For example, if historicRecyclerView is absent, id still holds R.id.historicRecyclerView and
    // getResourceName yields a string of the form package:id/historicRecyclerView.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException carries the failure here, so callers that catch other exception types
    // will not see a layout mismatch.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
