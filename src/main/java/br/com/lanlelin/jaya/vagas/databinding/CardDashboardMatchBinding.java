/*
 * Holds typed references to the views of the card_dashboard_match layout, whose root must be a
 * CardView. The inflate methods inflate that layout and pass the result to bind, and bind can also
 * be called on a view inflated elsewhere. bind looks up eighteen required descendants by ID in a
 * fixed order and constructs the object only when none is null, otherwise it throws with the
 * resource name of the first absent one. Unlike the other card bindings in this package, no field
 * aliases the root; getRoot is the only way to reach it.
 */
package br.com.lanlelin.jaya.vagas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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

/**
 * Each public field is final and annotated non-null; instances come only from bind, so a caller
 * holding one can use every view without checking it.
 */
public final class CardDashboardMatchBinding implements ViewBinding {
  /**
   * Private and returned unchanged by getRoot; bind casts the view it received to CardView to fill
   * it.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final RelativeLayout cardMatchProgressView;

  @NonNull
  public final AppCompatImageView detailsHiringTypeHeaderImage;

  @NonNull
  public final AppCompatImageView detailsLocalHeaderImage;

  @NonNull
  public final AppCompatImageView detailsSalaryHeaderImage;

  @NonNull
  public final LinearLayout header;

  @NonNull
  public final AppCompatImageView matchCompanyPicture;

  @NonNull
  public final RelativeLayout pictures;

  /**
   * Declared with the CircularProgressBar type from its library, so the layout must use that exact
   * class, or a subclass, under the progressView ID.
   */
  @NonNull
  public final CircularProgressBar progressView;

  @NonNull
  public final Button seeJobDetails;

  @NonNull
  public final TextView vacancyOtdCompanyName;

  @NonNull
  public final TextView vacancyOtdDetailsLocal;

  @NonNull
  public final TextView vacancyOtdDetailsSalary;

  @NonNull
  public final LinearLayout vacancyOtdHiringTypeDescription;

  @NonNull
  public final TextView vacancyOtdHiringTypeDetails;

  @NonNull
  public final TextView vacancyOtdJobLevel;

  @NonNull
  public final LinearLayout vacancyOtdLocalDescription;

  @NonNull
  public final TextView vacancyOtdRoleName;

  @NonNull
  public final LinearLayout vacancyOtdSalary;

  /**
   * Private so that construction always goes through bind's checks; it only assigns fields and
   * accepts whatever bind passes, in the order bind lists them.
   */
  private CardDashboardMatchBinding(@NonNull CardView rootView,
      @NonNull RelativeLayout cardMatchProgressView,
      @NonNull AppCompatImageView detailsHiringTypeHeaderImage,
      @NonNull AppCompatImageView detailsLocalHeaderImage,
      @NonNull AppCompatImageView detailsSalaryHeaderImage, @NonNull LinearLayout header,
      @NonNull AppCompatImageView matchCompanyPicture, @NonNull RelativeLayout pictures,
      @NonNull CircularProgressBar progressView, @NonNull Button seeJobDetails,
      @NonNull TextView vacancyOtdCompanyName, @NonNull TextView vacancyOtdDetailsLocal,
      @NonNull TextView vacancyOtdDetailsSalary,
      @NonNull LinearLayout vacancyOtdHiringTypeDescription,
      @NonNull TextView vacancyOtdHiringTypeDetails, @NonNull TextView vacancyOtdJobLevel,
      @NonNull LinearLayout vacancyOtdLocalDescription, @NonNull TextView vacancyOtdRoleName,
      @NonNull LinearLayout vacancyOtdSalary) {
    this.rootView = rootView;
    this.cardMatchProgressView = cardMatchProgressView;
    this.detailsHiringTypeHeaderImage = detailsHiringTypeHeaderImage;
    this.detailsLocalHeaderImage = detailsLocalHeaderImage;
    this.detailsSalaryHeaderImage = detailsSalaryHeaderImage;
    this.header = header;
    this.matchCompanyPicture = matchCompanyPicture;
    this.pictures = pictures;
    this.progressView = progressView;
    this.seeJobDetails = seeJobDetails;
    this.vacancyOtdCompanyName = vacancyOtdCompanyName;
    this.vacancyOtdDetailsLocal = vacancyOtdDetailsLocal;
    this.vacancyOtdDetailsSalary = vacancyOtdDetailsSalary;
    this.vacancyOtdHiringTypeDescription = vacancyOtdHiringTypeDescription;
    this.vacancyOtdHiringTypeDetails = vacancyOtdHiringTypeDetails;
    this.vacancyOtdJobLevel = vacancyOtdJobLevel;
    this.vacancyOtdLocalDescription = vacancyOtdLocalDescription;
    this.vacancyOtdRoleName = vacancyOtdRoleName;
    this.vacancyOtdSalary = vacancyOtdSalary;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * Shortcut for inflating with no parent and no attachment; the root then has no container layout
   * params until it is added somewhere.
   */
  @NonNull
  public static CardDashboardMatchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardDashboardMatchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always false in this call, so inflation never attaches on its own; the
    // parent, if any, only supplies layout params.
    View root = inflater.inflate(R.layout.card_dashboard_match, parent, false);
    // A true attachToParent with a null parent fails with NullPointerException on the addView call
    // below.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardDashboardMatchBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported below.
    int id;
    // Any null lookup breaks out of this block with id set to the ID that failed; only a full pass
    // reaches the return inside it.
    missingId: {
      id = R.id.cardMatchProgressView;
      RelativeLayout cardMatchProgressView = ViewBindings.findChildViewById(rootView, id);
      if (cardMatchProgressView == null) {
        break missingId;
      }

      id = R.id.detailsHiringTypeHeaderImage;
      // The lookup is generic over the target type, so a view with this ID of a type other than
      // AppCompatImageView causes a ClassCastException at this assignment, not the missing-view
      // message.
      AppCompatImageView detailsHiringTypeHeaderImage = ViewBindings.findChildViewById(rootView, id);
      if (detailsHiringTypeHeaderImage == null) {
        break missingId;
      }

      id = R.id.detailsLocalHeaderImage;
      AppCompatImageView detailsLocalHeaderImage = ViewBindings.findChildViewById(rootView, id);
      if (detailsLocalHeaderImage == null) {
        break missingId;
      }

      id = R.id.detailsSalaryHeaderImage;
      AppCompatImageView detailsSalaryHeaderImage = ViewBindings.findChildViewById(rootView, id);
      if (detailsSalaryHeaderImage == null) {
        break missingId;
      }

      // The same header ID is used by the historic card binding; each binding searches only under
      // its own root, so the two do not interfere.
      id = R.id.header;
      LinearLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.matchCompanyPicture;
      AppCompatImageView matchCompanyPicture = ViewBindings.findChildViewById(rootView, id);
      if (matchCompanyPicture == null) {
        break missingId;
      }

      id = R.id.pictures;
      RelativeLayout pictures = ViewBindings.findChildViewById(rootView, id);
      if (pictures == null) {
        break missingId;
      }

      id = R.id.progressView;
      CircularProgressBar progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      // Button here and TextView elsewhere are the declared field types; a descendant declared as
      // a subclass still matches, but a sibling type does not.
      id = R.id.seeJobDetails;
      Button seeJobDetails = ViewBindings.findChildViewById(rootView, id);
      if (seeJobDetails == null) {
        break missingId;
      }

      id = R.id.vacancyOtdCompanyName;
      TextView vacancyOtdCompanyName = ViewBindings.findChildViewById(rootView, id);
      if (vacancyOtdCompanyName == null) {
        break missingId;
      }

      id = R.id.vacancyOtdDetailsLocal;
      TextView vacancyOtdDetailsLocal = ViewBindings.findChildViewById(rootView, id);
      if (vacancyOtdDetailsLocal == null) {
        break missingId;
      }

      id = R.id.vacancyOtdDetailsSalary;
      TextView vacancyOtdDetailsSalary = ViewBindings.findChildViewById(rootView, id);
      if (vacancyOtdDetailsSalary == null) {
        break missingId;
      }

      id = R.id.vacancyOtdHiringTypeDescription;
      LinearLayout vacancyOtdHiringTypeDescription = ViewBindings.findChildViewById(rootView, id);
      if (vacancyOtdHiringTypeDescription == null) {
        break missingId;
      }

      id = R.id.vacancyOtdHiringTypeDetails;
      TextView vacancyOtdHiringTypeDetails = ViewBindings.findChildViewById(rootView, id);
      if (vacancyOtdHiringTypeDetails == null) {
        break missingId;
      }

      id = R.id.vacancyOtdJobLevel;
      TextView vacancyOtdJobLevel = ViewBindings.findChildViewById(rootView, id);
      if (vacancyOtdJobLevel == null) {
        break missingId;
      }

      id = R.id.vacancyOtdLocalDescription;
      LinearLayout vacancyOtdLocalDescription = ViewBindings.findChildViewById(rootView, id);
      if (vacancyOtdLocalDescription == null) {
        break missingId;
      }

      id = R.id.vacancyOtdRoleName;
      TextView vacancyOtdRoleName = ViewBindings.findChildViewById(rootView, id);
      if (vacancyOtdRoleName == null) {
        break missingId;
      }

      id = R.id.vacancyOtdSalary;
      LinearLayout vacancyOtdSalary = ViewBindings.findChildViewById(rootView, id);
      if (vacancyOtdSalary == null) {
        break missingId;
      }

      // The root is cast to CardView only here, after all eighteen lookups succeed; a non-CardView
      // root therefore surfaces as ClassCastException only when every child is present.
      return new CardDashboardMatchBinding((CardView) rootView, cardMatchProgressView,
          detailsHiringTypeHeaderImage, detailsLocalHeaderImage, detailsSalaryHeaderImage, header,
          matchCompanyPicture, pictures, progressView, seeJobDetails, vacancyOtdCompanyName,
          vacancyOtdDetailsLocal, vacancyOtdDetailsSalary, vacancyOtdHiringTypeDescription,
          vacancyOtdHiringTypeDetails, vacancyOtdJobLevel, vacancyOtdLocalDescription,
          vacancyOtdRoleName, vacancyOtdSalary);
    }
    // For example, if vacancyOtdSalary is missing, id was last set to R.id.vacancyOtdSalary and
    // the message ends with a name like package:id/vacancyOtdSalary.
    String missingId = rootView.getResources().getResourceName(id);
    // String.concat is used on a constant prefix, so the message always starts with the same text
    // followed by the resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
