/*
 * Wraps one inflated copy of the content_search_details layout and holds a typed reference to 54
 * of its views plus the root, so callers can reach them without their own findViewById calls.
 * Creation goes through one of two paths. The inflate overloads turn the layout resource into a
 * view tree and then hand it to bind. The bind method resolves every view by resource ID and
 * throws if any one is absent. Every field is assigned once in the private constructor and never
 * changes, so a binding stays tied to the one view tree it was built from.
 */
package br.com.lanlelin.jaya.vagas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import br.com.lanlelin.jaya.vagas.R;

import com.google.android.gms.ads.AdView;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

/**
 * Implements ViewBinding so the object can be passed wherever a generic binding is expected;
 * getRoot is the only member that interface requires. Instances can only come from inflate or
 * bind, because the constructor is private.
 */
public final class ContentSearchDetailsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Resolved from R.id.adLoadView; typed with the third-party CircularProgressBar class, so the
   * layout must declare that exact widget class or bind fails with a cast error.
   */
  @NonNull
  public final CircularProgressBar adLoadView;

  @NonNull
  public final RelativeLayout bannerLayout;

  @NonNull
  public final View bannerTopLineSeparator;

  /**
   * Resolved from R.id.bannerView as a Google Mobile Ads AdView; this class only holds the
   * reference and never loads or destroys an ad, so any ad lifecycle calls belong to the caller.
   */
  @NonNull
  public final AdView bannerView;

  @NonNull
  public final TextView detailsAlertText;

  @NonNull
  public final ConstraintLayout detailsAlertView;

  @NonNull
  public final TextView detailsBenefitsHeader;

  @NonNull
  public final ConstraintLayout detailsBenefitsLayout;

  /**
   * Holds the RecyclerView only; a RecyclerView shows nothing until the caller gives it a
   * LayoutManager and an adapter, and this class sets neither.
   */
  @NonNull
  public final RecyclerView detailsBenefitsRecyclerView;

  @NonNull
  public final ConstraintLayout detailsButtonLayout;

  /**
   * Distinct from detailsCompanyButtonFixed because the two come from different resource IDs, so a
   * listener or state change applied to one is not applied to the other.
   */
  @NonNull
  public final Button detailsCompanyButton;

  @NonNull
  public final Button detailsCompanyButtonFixed;

  @NonNull
  public final View detailsCompanyButtonIndicator;

  @NonNull
  public final View detailsCompanyButtonIndicatorFixed;

  @NonNull
  public final TextView detailsCompanyDescription;

  @NonNull
  public final ConstraintLayout detailsCompanyDescriptionLayout;

  @NonNull
  public final TextView detailsCompanyName;

  @NonNull
  public final AppCompatImageView detailsCompanyPicture;

  @NonNull
  public final ConstraintLayout detailsContentView;

  /**
   * Same pairing as the company buttons: this and detailsDescriptionButtonFixed are two separate
   * Button objects, and each of their indicator Views is also separate, giving four views to keep
   * in step.
   */
  @NonNull
  public final Button detailsDescriptionButton;

  @NonNull
  public final Button detailsDescriptionButtonFixed;

  @NonNull
  public final View detailsDescriptionButtonIndicator;

  @NonNull
  public final View detailsDescriptionButtonIndicatorFixed;

  @NonNull
  public final ConstraintLayout detailsDescriptionLayout;

  @NonNull
  public final AppCompatImageView detailsHeaderCompanyPicture;

  @NonNull
  public final ConstraintLayout detailsHeaderJob;

  @NonNull
  public final TextView detailsHierarchyName;

  @NonNull
  public final TextView detailsHiringType;

  @NonNull
  public final AppCompatImageView detailsHiringTypeHeaderImage;

  @NonNull
  public final ConstraintLayout detailsHiringTypeHeaderLayout;

  @NonNull
  public final AppCompatImageView detailsInfoExpireHeaderImage;

  @NonNull
  public final ConstraintLayout detailsInfoExpireHeaderLayout;

  @NonNull
  public final TextView detailsJob;

  @NonNull
  public final View detailsLineSeparator;

  @NonNull
  public final TextView detailsLocal;

  @NonNull
  public final AppCompatImageView detailsLocalHeaderImage;

  @NonNull
  public final ConstraintLayout detailsLocalHeaderLayout;

  @NonNull
  public final ConstraintLayout detailsMenuFixed;

  @NonNull
  public final TextView detailsPcd;

  @NonNull
  public final AppCompatImageView detailsPcdHeaderImage;

  @NonNull
  public final ConstraintLayout detailsPcdHeaderLayout;

  @NonNull
  public final TextView detailsRoleName;

  @NonNull
  public final TextView detailsSalary;

  @NonNull
  public final AppCompatImageView detailsSalaryHeaderImage;

  @NonNull
  public final ConstraintLayout detailsSalaryHeaderLayout;

  /**
   * The NestedScrollView found under R.id.detailsScrollView; it is a descendant of rootView rather
   * than the root itself, since getRoot returns a ConstraintLayout.
   */
  @NonNull
  public final NestedScrollView detailsScrollView;

  @NonNull
  public final ConstraintLayout detailsSimilarLayout;

  /**
   * A classic androidx ViewPager, not ViewPager2, so it needs a PagerAdapter from the caller
   * before it shows any pages.
   */
  @NonNull
  public final ViewPager detailsSimilarPager;

  @NonNull
  public final TextView detailsSimilarTitle;

  @NonNull
  public final TextView detailsTimeRemaining;

  @NonNull
  public final ConstraintLayout detailsTopInfosLayout;

  /**
   * Bound from R.id.imageView4 like every other field, and just as required: if the layout drops
   * that ID, bind throws for it.
   */
  @NonNull
  public final AppCompatImageView imageView4;

  @NonNull
  public final ImageView infoIcon;

  @NonNull
  public final ConstraintLayout localContainer;

  /**
   * Stores each argument as given without checking it; the non-null guarantee rests on bind, which
   * returns early with an exception before this constructor is reached if any lookup came back
   * null.
   */
  private ContentSearchDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircularProgressBar adLoadView, @NonNull RelativeLayout bannerLayout,
      @NonNull View bannerTopLineSeparator, @NonNull AdView bannerView,
      @NonNull TextView detailsAlertText, @NonNull ConstraintLayout detailsAlertView,
      @NonNull TextView detailsBenefitsHeader, @NonNull ConstraintLayout detailsBenefitsLayout,
      @NonNull RecyclerView detailsBenefitsRecyclerView,
      @NonNull ConstraintLayout detailsButtonLayout, @NonNull Button detailsCompanyButton,
      @NonNull Button detailsCompanyButtonFixed, @NonNull View detailsCompanyButtonIndicator,
      @NonNull View detailsCompanyButtonIndicatorFixed,
      @NonNull TextView detailsCompanyDescription,
      @NonNull ConstraintLayout detailsCompanyDescriptionLayout,
      @NonNull TextView detailsCompanyName, @NonNull AppCompatImageView detailsCompanyPicture,
      @NonNull ConstraintLayout detailsContentView, @NonNull Button detailsDescriptionButton,
      @NonNull Button detailsDescriptionButtonFixed, @NonNull View detailsDescriptionButtonIndicator,
      @NonNull View detailsDescriptionButtonIndicatorFixed,
      @NonNull ConstraintLayout detailsDescriptionLayout,
      @NonNull AppCompatImageView detailsHeaderCompanyPicture,
      @NonNull ConstraintLayout detailsHeaderJob, @NonNull TextView detailsHierarchyName,
      @NonNull TextView detailsHiringType,
      @NonNull AppCompatImageView detailsHiringTypeHeaderImage,
      @NonNull ConstraintLayout detailsHiringTypeHeaderLayout,
      @NonNull AppCompatImageView detailsInfoExpireHeaderImage,
      @NonNull ConstraintLayout detailsInfoExpireHeaderLayout, @NonNull TextView detailsJob,
      @NonNull View detailsLineSeparator, @NonNull TextView detailsLocal,
      @NonNull AppCompatImageView detailsLocalHeaderImage,
      @NonNull ConstraintLayout detailsLocalHeaderLayout,
      @NonNull ConstraintLayout detailsMenuFixed, @NonNull TextView detailsPcd,
      @NonNull AppCompatImageView detailsPcdHeaderImage,
      @NonNull ConstraintLayout detailsPcdHeaderLayout, @NonNull TextView detailsRoleName,
      @NonNull TextView detailsSalary, @NonNull AppCompatImageView detailsSalaryHeaderImage,
      @NonNull ConstraintLayout detailsSalaryHeaderLayout,
      @NonNull NestedScrollView detailsScrollView,
      @NonNull ConstraintLayout detailsSimilarLayout, @NonNull ViewPager detailsSimilarPager,
      @NonNull TextView detailsSimilarTitle, @NonNull TextView detailsTimeRemaining,
      @NonNull ConstraintLayout detailsTopInfosLayout, @NonNull AppCompatImageView imageView4,
      @NonNull ImageView infoIcon, @NonNull ConstraintLayout localContainer) {
    // Parameters are matched by position to the call in bind, and many share a type
    // (ConstraintLayout, TextView, AppCompatImageView, View), so swapping two of them would still
    // compile but wire a field to the wrong view.
    this.rootView = rootView;
    this.adLoadView = adLoadView;
    this.bannerLayout = bannerLayout;
    this.bannerTopLineSeparator = bannerTopLineSeparator;
    this.bannerView = bannerView;
    this.detailsAlertText = detailsAlertText;
    this.detailsAlertView = detailsAlertView;
    this.detailsBenefitsHeader = detailsBenefitsHeader;
    this.detailsBenefitsLayout = detailsBenefitsLayout;
    this.detailsBenefitsRecyclerView = detailsBenefitsRecyclerView;
    this.detailsButtonLayout = detailsButtonLayout;
    this.detailsCompanyButton = detailsCompanyButton;
    this.detailsCompanyButtonFixed = detailsCompanyButtonFixed;
    this.detailsCompanyButtonIndicator = detailsCompanyButtonIndicator;
    this.detailsCompanyButtonIndicatorFixed = detailsCompanyButtonIndicatorFixed;
    this.detailsCompanyDescription = detailsCompanyDescription;
    this.detailsCompanyDescriptionLayout = detailsCompanyDescriptionLayout;
    this.detailsCompanyName = detailsCompanyName;
    this.detailsCompanyPicture = detailsCompanyPicture;
    this.detailsContentView = detailsContentView;
    this.detailsDescriptionButton = detailsDescriptionButton;
    this.detailsDescriptionButtonFixed = detailsDescriptionButtonFixed;
    this.detailsDescriptionButtonIndicator = detailsDescriptionButtonIndicator;
    this.detailsDescriptionButtonIndicatorFixed = detailsDescriptionButtonIndicatorFixed;
    this.detailsDescriptionLayout = detailsDescriptionLayout;
    this.detailsHeaderCompanyPicture = detailsHeaderCompanyPicture;
    this.detailsHeaderJob = detailsHeaderJob;
    this.detailsHierarchyName = detailsHierarchyName;
    this.detailsHiringType = detailsHiringType;
    this.detailsHiringTypeHeaderImage = detailsHiringTypeHeaderImage;
    this.detailsHiringTypeHeaderLayout = detailsHiringTypeHeaderLayout;
    this.detailsInfoExpireHeaderImage = detailsInfoExpireHeaderImage;
    this.detailsInfoExpireHeaderLayout = detailsInfoExpireHeaderLayout;
    this.detailsJob = detailsJob;
    this.detailsLineSeparator = detailsLineSeparator;
    this.detailsLocal = detailsLocal;
    this.detailsLocalHeaderImage = detailsLocalHeaderImage;
    this.detailsLocalHeaderLayout = detailsLocalHeaderLayout;
    this.detailsMenuFixed = detailsMenuFixed;
    this.detailsPcd = detailsPcd;
    this.detailsPcdHeaderImage = detailsPcdHeaderImage;
    this.detailsPcdHeaderLayout = detailsPcdHeaderLayout;
    this.detailsRoleName = detailsRoleName;
    this.detailsSalary = detailsSalary;
    this.detailsSalaryHeaderImage = detailsSalaryHeaderImage;
    this.detailsSalaryHeaderLayout = detailsSalaryHeaderLayout;
    this.detailsScrollView = detailsScrollView;
    this.detailsSimilarLayout = detailsSimilarLayout;
    this.detailsSimilarPager = detailsSimilarPager;
    this.detailsSimilarTitle = detailsSimilarTitle;
    this.detailsTimeRemaining = detailsTimeRemaining;
    this.detailsTopInfosLayout = detailsTopInfosLayout;
    this.imageView4 = imageView4;
    this.infoIcon = infoIcon;
    this.localContainer = localContainer;
  }

  /**
   * Returns the stored root with its ConstraintLayout type, which is narrower than the View the
   * ViewBinding interface declares, so callers need no cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut that inflates with no parent and no attaching; because the inflater gets no parent,
   * the root's layout_ attributes are not turned into LayoutParams until the caller adds the view
   * to some container.
   */
  @NonNull
  public static ContentSearchDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: when attachToParent is true, parent must be non-null, because the code calls
   * parent.addView directly. With attachToParent false, parent may be null and serves only to
   * build LayoutParams for the root.
   */
  @NonNull
  public static ContentSearchDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes attachToParent as false even when the caller asked for attaching, because with true
    // the inflater returns the parent instead of the inflated root, and bind would then run its
    // lookups and its ConstraintLayout cast on the wrong view.
    View root = inflater.inflate(R.layout.content_search_details, parent, false);
    // Attaching is done by hand after inflation so that root stays the inflated layout; the view
    // is added to parent before bind runs, so if bind then throws, the half-bound view is already
    // in the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // Delegates all lookups to bind, so inflate and bind give the same result and fail in the same
    // way on a missing ID.
    return bind(root);
  }

  /**
   * Looks up each required view by ID in a fixed order and builds the binding only if all 54
   * lookups succeed. It can be used on a tree that was inflated elsewhere, as long as its root is
   * a ConstraintLayout holding every one of these IDs.
   */
  @NonNull
  public static ContentSearchDetailsBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the ID of the
    // lookup that failed and can be turned into a name for the error message.
    int id;
    // Each failed lookup breaks out of this labeled block and skips the return, so control reaches
    // the exception only on failure. Only the first missing ID in this order is reported: if
    // bannerLayout and detailsJob were both absent, the message would name bannerLayout alone.
    missingId: {
      id = R.id.adLoadView;
      // findChildViewById looks among rootView's descendants, and its generic result is cast to
      // the declared local type, so a view with the right ID but an incompatible class throws
      // ClassCastException here instead of returning null and reaching the missing-ID path.
      CircularProgressBar adLoadView = ViewBindings.findChildViewById(rootView, id);
      if (adLoadView == null) {
        break missingId;
      }

      id = R.id.bannerLayout;
      // Each lookup follows the same three steps: set id first, then search, then break on null.
      // Keeping id updated before the search is what makes the error message name the right view.
      RelativeLayout bannerLayout = ViewBindings.findChildViewById(rootView, id);
      if (bannerLayout == null) {
        break missingId;
      }

      id = R.id.bannerTopLineSeparator;
      View bannerTopLineSeparator = ViewBindings.findChildViewById(rootView, id);
      if (bannerTopLineSeparator == null) {
        break missingId;
      }

      id = R.id.bannerView;
      AdView bannerView = ViewBindings.findChildViewById(rootView, id);
      if (bannerView == null) {
        break missingId;
      }

      id = R.id.detailsAlertText;
      TextView detailsAlertText = ViewBindings.findChildViewById(rootView, id);
      if (detailsAlertText == null) {
        break missingId;
      }

      id = R.id.detailsAlertView;
      ConstraintLayout detailsAlertView = ViewBindings.findChildViewById(rootView, id);
      if (detailsAlertView == null) {
        break missingId;
      }

      id = R.id.detailsBenefitsHeader;
      TextView detailsBenefitsHeader = ViewBindings.findChildViewById(rootView, id);
      if (detailsBenefitsHeader == null) {
        break missingId;
      }

      id = R.id.detailsBenefitsLayout;
      ConstraintLayout detailsBenefitsLayout = ViewBindings.findChildViewById(rootView, id);
      if (detailsBenefitsLayout == null) {
        break missingId;
      }

      id = R.id.detailsBenefitsRecyclerView;
      // Lookups are independent of one another, so the order only decides which missing ID is
      // reported first, not whether binding succeeds when all IDs are present.
      RecyclerView detailsBenefitsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (detailsBenefitsRecyclerView == null) {
        break missingId;
      }

      id = R.id.detailsButtonLayout;
      ConstraintLayout detailsButtonLayout = ViewBindings.findChildViewById(rootView, id);
      if (detailsButtonLayout == null) {
        break missingId;
      }

      id = R.id.detailsCompanyButton;
      Button detailsCompanyButton = ViewBindings.findChildViewById(rootView, id);
      if (detailsCompanyButton == null) {
        break missingId;
      }

      id = R.id.detailsCompanyButtonFixed;
      Button detailsCompanyButtonFixed = ViewBindings.findChildViewById(rootView, id);
      if (detailsCompanyButtonFixed == null) {
        break missingId;
      }

      id = R.id.detailsCompanyButtonIndicator;
      View detailsCompanyButtonIndicator = ViewBindings.findChildViewById(rootView, id);
      if (detailsCompanyButtonIndicator == null) {
        break missingId;
      }

      id = R.id.detailsCompanyButtonIndicatorFixed;
      View detailsCompanyButtonIndicatorFixed = ViewBindings.findChildViewById(rootView, id);
      if (detailsCompanyButtonIndicatorFixed == null) {
        break missingId;
      }

      id = R.id.detailsCompanyDescription;
      TextView detailsCompanyDescription = ViewBindings.findChildViewById(rootView, id);
      if (detailsCompanyDescription == null) {
        break missingId;
      }

      id = R.id.detailsCompanyDescriptionLayout;
      // Each lookup searches the tree from rootView again, so the cost grows with both the number
      // of fields and the size of the layout; bind is meant to run once per inflated tree, not on
      // every redraw.
      ConstraintLayout detailsCompanyDescriptionLayout = ViewBindings.findChildViewById(rootView, id);
      if (detailsCompanyDescriptionLayout == null) {
        break missingId;
      }

      id = R.id.detailsCompanyName;
      TextView detailsCompanyName = ViewBindings.findChildViewById(rootView, id);
      if (detailsCompanyName == null) {
        break missingId;
      }

      id = R.id.detailsCompanyPicture;
      AppCompatImageView detailsCompanyPicture = ViewBindings.findChildViewById(rootView, id);
      if (detailsCompanyPicture == null) {
        break missingId;
      }

      id = R.id.detailsContentView;
      ConstraintLayout detailsContentView = ViewBindings.findChildViewById(rootView, id);
      if (detailsContentView == null) {
        break missingId;
      }

      id = R.id.detailsDescriptionButton;
      Button detailsDescriptionButton = ViewBindings.findChildViewById(rootView, id);
      if (detailsDescriptionButton == null) {
        break missingId;
      }

      id = R.id.detailsDescriptionButtonFixed;
      Button detailsDescriptionButtonFixed = ViewBindings.findChildViewById(rootView, id);
      if (detailsDescriptionButtonFixed == null) {
        break missingId;
      }

      id = R.id.detailsDescriptionButtonIndicator;
      View detailsDescriptionButtonIndicator = ViewBindings.findChildViewById(rootView, id);
      if (detailsDescriptionButtonIndicator == null) {
        break missingId;
      }

      id = R.id.detailsDescriptionButtonIndicatorFixed;
      View detailsDescriptionButtonIndicatorFixed = ViewBindings.findChildViewById(rootView, id);
      if (detailsDescriptionButtonIndicatorFixed == null) {
        break missingId;
      }

      id = R.id.detailsDescriptionLayout;
      ConstraintLayout detailsDescriptionLayout = ViewBindings.findChildViewById(rootView, id);
      if (detailsDescriptionLayout == null) {
        break missingId;
      }

      id = R.id.detailsHeaderCompanyPicture;
      AppCompatImageView detailsHeaderCompanyPicture = ViewBindings.findChildViewById(rootView, id);
      if (detailsHeaderCompanyPicture == null) {
        break missingId;
      }

      id = R.id.detailsHeaderJob;
      ConstraintLayout detailsHeaderJob = ViewBindings.findChildViewById(rootView, id);
      if (detailsHeaderJob == null) {
        break missingId;
      }

      id = R.id.detailsHierarchyName;
      TextView detailsHierarchyName = ViewBindings.findChildViewById(rootView, id);
      if (detailsHierarchyName == null) {
        break missingId;
      }

      id = R.id.detailsHiringType;
      TextView detailsHiringType = ViewBindings.findChildViewById(rootView, id);
      if (detailsHiringType == null) {
        break missingId;
      }

      id = R.id.detailsHiringTypeHeaderImage;
      AppCompatImageView detailsHiringTypeHeaderImage = ViewBindings.findChildViewById(rootView, id);
      if (detailsHiringTypeHeaderImage == null) {
        break missingId;
      }

      id = R.id.detailsHiringTypeHeaderLayout;
      ConstraintLayout detailsHiringTypeHeaderLayout = ViewBindings.findChildViewById(rootView, id);
      if (detailsHiringTypeHeaderLayout == null) {
        break missingId;
      }

      id = R.id.detailsInfoExpireHeaderImage;
      AppCompatImageView detailsInfoExpireHeaderImage = ViewBindings.findChildViewById(rootView, id);
      if (detailsInfoExpireHeaderImage == null) {
        break missingId;
      }

      id = R.id.detailsInfoExpireHeaderLayout;
      ConstraintLayout detailsInfoExpireHeaderLayout = ViewBindings.findChildViewById(rootView, id);
      if (detailsInfoExpireHeaderLayout == null) {
        break missingId;
      }

      id = R.id.detailsJob;
      TextView detailsJob = ViewBindings.findChildViewById(rootView, id);
      if (detailsJob == null) {
        break missingId;
      }

      id = R.id.detailsLineSeparator;
      View detailsLineSeparator = ViewBindings.findChildViewById(rootView, id);
      if (detailsLineSeparator == null) {
        break missingId;
      }

      id = R.id.detailsLocal;
      TextView detailsLocal = ViewBindings.findChildViewById(rootView, id);
      if (detailsLocal == null) {
        break missingId;
      }

      id = R.id.detailsLocalHeaderImage;
      AppCompatImageView detailsLocalHeaderImage = ViewBindings.findChildViewById(rootView, id);
      if (detailsLocalHeaderImage == null) {
        break missingId;
      }

      id = R.id.detailsLocalHeaderLayout;
      ConstraintLayout detailsLocalHeaderLayout = ViewBindings.findChildViewById(rootView, id);
      if (detailsLocalHeaderLayout == null) {
        break missingId;
      }

      id = R.id.detailsMenuFixed;
      // The fixed menu container is required like the inline button layout; both must be present
      // in the layout for bind to succeed, even if only one is visible at a time.
      ConstraintLayout detailsMenuFixed = ViewBindings.findChildViewById(rootView, id);
      if (detailsMenuFixed == null) {
        break missingId;
      }

      id = R.id.detailsPcd;
      TextView detailsPcd = ViewBindings.findChildViewById(rootView, id);
      if (detailsPcd == null) {
        break missingId;
      }

      id = R.id.detailsPcdHeaderImage;
      AppCompatImageView detailsPcdHeaderImage = ViewBindings.findChildViewById(rootView, id);
      if (detailsPcdHeaderImage == null) {
        break missingId;
      }

      id = R.id.detailsPcdHeaderLayout;
      ConstraintLayout detailsPcdHeaderLayout = ViewBindings.findChildViewById(rootView, id);
      if (detailsPcdHeaderLayout == null) {
        break missingId;
      }

      id = R.id.detailsRoleName;
      TextView detailsRoleName = ViewBindings.findChildViewById(rootView, id);
      if (detailsRoleName == null) {
        break missingId;
      }

      id = R.id.detailsSalary;
      TextView detailsSalary = ViewBindings.findChildViewById(rootView, id);
      if (detailsSalary == null) {
        break missingId;
      }

      id = R.id.detailsSalaryHeaderImage;
      AppCompatImageView detailsSalaryHeaderImage = ViewBindings.findChildViewById(rootView, id);
      if (detailsSalaryHeaderImage == null) {
        break missingId;
      }

      id = R.id.detailsSalaryHeaderLayout;
      ConstraintLayout detailsSalaryHeaderLayout = ViewBindings.findChildViewById(rootView, id);
      if (detailsSalaryHeaderLayout == null) {
        break missingId;
      }

      id = R.id.detailsScrollView;
      NestedScrollView detailsScrollView = ViewBindings.findChildViewById(rootView, id);
      if (detailsScrollView == null) {
        break missingId;
      }

      id = R.id.detailsSimilarLayout;
      ConstraintLayout detailsSimilarLayout = ViewBindings.findChildViewById(rootView, id);
      if (detailsSimilarLayout == null) {
        break missingId;
      }

      id = R.id.detailsSimilarPager;
      // If the layout declares ViewPager2 or another class under this ID, the cast fails with
      // ClassCastException rather than the missing-view exception below.
      ViewPager detailsSimilarPager = ViewBindings.findChildViewById(rootView, id);
      if (detailsSimilarPager == null) {
        break missingId;
      }

      id = R.id.detailsSimilarTitle;
      TextView detailsSimilarTitle = ViewBindings.findChildViewById(rootView, id);
      if (detailsSimilarTitle == null) {
        break missingId;
      }

      id = R.id.detailsTimeRemaining;
      TextView detailsTimeRemaining = ViewBindings.findChildViewById(rootView, id);
      if (detailsTimeRemaining == null) {
        break missingId;
      }

      id = R.id.detailsTopInfosLayout;
      ConstraintLayout detailsTopInfosLayout = ViewBindings.findChildViewById(rootView, id);
      if (detailsTopInfosLayout == null) {
        break missingId;
      }

      id = R.id.imageView4;
      AppCompatImageView imageView4 = ViewBindings.findChildViewById(rootView, id);
      if (imageView4 == null) {
        break missingId;
      }

      id = R.id.infoIcon;
      ImageView infoIcon = ViewBindings.findChildViewById(rootView, id);
      if (infoIcon == null) {
        break missingId;
      }

      id = R.id.localContainer;
      // Last required lookup; only when this also succeeds does control reach the constructor call
      // below.
      ConstraintLayout localContainer = ViewBindings.findChildViewById(rootView, id);
      if (localContainer == null) {
        break missingId;
      }

      // Only reached when every lookup found a view. The root itself is cast to ConstraintLayout
      // here, after all child lookups, so a layout whose top element has a different class passes
      // all the ID checks and then fails with ClassCastException at this point.
      return new ContentSearchDetailsBinding((ConstraintLayout) rootView, adLoadView, bannerLayout,
          bannerTopLineSeparator, bannerView, detailsAlertText, detailsAlertView,
          detailsBenefitsHeader, detailsBenefitsLayout, detailsBenefitsRecyclerView,
          detailsButtonLayout, detailsCompanyButton, detailsCompanyButtonFixed,
          detailsCompanyButtonIndicator, detailsCompanyButtonIndicatorFixed, detailsCompanyDescription,
          detailsCompanyDescriptionLayout, detailsCompanyName, detailsCompanyPicture,
          detailsContentView, detailsDescriptionButton, detailsDescriptionButtonFixed,
          detailsDescriptionButtonIndicator, detailsDescriptionButtonIndicatorFixed,
          detailsDescriptionLayout, detailsHeaderCompanyPicture, detailsHeaderJob,
          detailsHierarchyName, detailsHiringType, detailsHiringTypeHeaderImage,
          detailsHiringTypeHeaderLayout, detailsInfoExpireHeaderImage, detailsInfoExpireHeaderLayout,
          detailsJob, detailsLineSeparator, detailsLocal, detailsLocalHeaderImage,
          detailsLocalHeaderLayout, detailsMenuFixed, detailsPcd, detailsPcdHeaderImage,
          detailsPcdHeaderLayout, detailsRoleName, detailsSalary, detailsSalaryHeaderImage,
          detailsSalaryHeaderLayout, detailsScrollView, detailsSimilarLayout, detailsSimilarPager,
          detailsSimilarTitle, detailsTimeRemaining, detailsTopInfosLayout, imageView4, infoIcon,
          localContainer);
    }
    // Converts the failing numeric ID into its full resource name, in the form package:id/entry,
    // for example a name ending in :id/bannerLayout, so the message shows which ID is missing from
    // the layout instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Reports the missing view as an unchecked NullPointerException, so callers are not forced to
    // catch it. No binding object is returned, and the views already found are dropped with the
    // local variables.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
