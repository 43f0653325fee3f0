/*
 * Binds the hint-of-the-day dashboard card, exposing its photo, titles, reading-time row and two
 * progress-related views as typed fields. inflate builds the tree and passes it to bind. bind
 * looks up nine children in a fixed order and only then casts the root to CardView, so missing ids
 * are reported before a wrong root type is. The resulting fields are final and fixed for the
 * instance's lifetime.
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
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.lanlelin.jaya.vagas.R;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

public final class CardDashboardHintOfTheDayBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final RelativeLayout cardBackgroundExpanded;

  @NonNull
  public final LinearLayout cardReadingTimeLayout;

  @NonNull
  public final AppCompatImageView cardTipPhoto;

  /**
   * This is a RelativeLayout, separate from the progressView field below, and each has its own
   * required lookup.
   */
  @NonNull
  public final RelativeLayout cardTipProgressView;

  @NonNull
  public final AppCompatImageView cardTipReadingTimeImage;

  @NonNull
  public final TextView cardTipReadingTimeText;

  @NonNull
  public final TextView cardTipTitle;

  @NonNull
  public final TextView cardTipToolbarTitle;

  /**
   * Under this same id the curriculum card's binding expects an ImageView. The lookup is typed by
   * this class's field, so a tree where that id holds another type fails with ClassCastException.
   */
  @NonNull
  public final CircularProgressBar progressView;

  /**
   * This is the same object as rootView, taken by casting the root in bind.
   */
  @NonNull
  public final CardView tipCardView;

  /**
   * Only bind calls this, after all nine lookups have returned non-null.
   */
  private CardDashboardHintOfTheDayBinding(@NonNull CardView rootView,
      @NonNull RelativeLayout cardBackgroundExpanded, @NonNull LinearLayout cardReadingTimeLayout,
      @NonNull AppCompatImageView cardTipPhoto, @NonNull RelativeLayout cardTipProgressView,
      @NonNull AppCompatImageView cardTipReadingTimeImage, @NonNull TextView cardTipReadingTimeText,
      @NonNull TextView cardTipTitle, @NonNull TextView cardTipToolbarTitle,
      @NonNull CircularProgressBar progressView, @NonNull CardView tipCardView) {
    this.rootView = rootView;
    this.cardBackgroundExpanded = cardBackgroundExpanded;
    this.cardReadingTimeLayout = cardReadingTimeLayout;
    this.cardTipPhoto = cardTipPhoto;
    this.cardTipProgressView = cardTipProgressView;
    this.cardTipReadingTimeImage = cardTipReadingTimeImage;
    this.cardTipReadingTimeText = cardTipReadingTimeText;
    this.cardTipTitle = cardTipTitle;
    this.cardTipToolbarTitle = cardTipToolbarTitle;
    this.progressView = progressView;
    this.tipCardView = tipCardView;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CardDashboardHintOfTheDayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardDashboardHintOfTheDayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only decides the root's layout params. The addView below needs it
    // non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.card_dashboard_hint_of_the_day, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardDashboardHintOfTheDayBinding bind(@NonNull View rootView) {
    // A missing required view leaves the block with its id kept for the error below.
    int id;
    // Each lookup sets id before searching, so the error below can name the failing view. For
    // example, if cardTipPhoto is missing, the two earlier views are found, the third search
    // fails, and the message names cardTipPhoto.
    missingId: {
      id = R.id.cardBackgroundExpanded;
      RelativeLayout cardBackgroundExpanded = ViewBindings.findChildViewById(rootView, id);
      if (cardBackgroundExpanded == null) {
        break missingId;
      }

      id = R.id.cardReadingTimeLayout;
      LinearLayout cardReadingTimeLayout = ViewBindings.findChildViewById(rootView, id);
      if (cardReadingTimeLayout == null) {
        break missingId;
      }

      id = R.id.cardTipPhoto;
      AppCompatImageView cardTipPhoto = ViewBindings.findChildViewById(rootView, id);
      if (cardTipPhoto == null) {
        break missingId;
      }

      id = R.id.cardTipProgressView;
      RelativeLayout cardTipProgressView = ViewBindings.findChildViewById(rootView, id);
      if (cardTipProgressView == null) {
        break missingId;
      }

      id = R.id.cardTipReadingTimeImage;
      AppCompatImageView cardTipReadingTimeImage = ViewBindings.findChildViewById(rootView, id);
      if (cardTipReadingTimeImage == null) {
        break missingId;
      }

      id = R.id.cardTipReadingTimeText;
      TextView cardTipReadingTimeText = ViewBindings.findChildViewById(rootView, id);
      if (cardTipReadingTimeText == null) {
        break missingId;
      }

      id = R.id.cardTipTitle;
      TextView cardTipTitle = ViewBindings.findChildViewById(rootView, id);
      if (cardTipTitle == null) {
        break missingId;
      }

      id = R.id.cardTipToolbarTitle;
      TextView cardTipToolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (cardTipToolbarTitle == null) {
        break missingId;
      }

      // This is the last child lookup. Passing it means all nine required descendants were found.
      id = R.id.progressView;
      CircularProgressBar progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      // The root's own view is not searchable with findChildViewById, so it comes from this cast,
      // which throws ClassCastException if the root isn't a CardView.
      CardView tipCardView = (CardView) rootView;

      return new CardDashboardHintOfTheDayBinding((CardView) rootView, cardBackgroundExpanded,
          cardReadingTimeLayout, cardTipPhoto, cardTipProgressView, cardTipReadingTimeImage, cardTipReadingTimeText, cardTipTitle, cardTipToolbarTitle, progressView, tipCardView);
    }
    // getResourceName turns the numeric id into its full resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
