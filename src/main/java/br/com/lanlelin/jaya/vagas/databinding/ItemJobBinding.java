package br.com.lanlelin.jaya.vagas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.lanlelin.jaya.vagas.R;

/**
 * The Class ItemJobBinding.
 */
public final class ItemJobBinding implements ViewBinding {
  /**
   * The root view.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The constraint layout 3.
   */
  @NonNull
  public final ConstraintLayout constraintLayout3;

  /**
   * The job card pcd status.
   */
  @NonNull
  public final AppCompatImageView jobCardPcdStatus;

  /**
   * The job card share item.
   */
  @NonNull
  public final AppCompatImageButton jobCardShareItem;

  /**
   * The jobcard already applied.
   */
  @NonNull
  public final ConstraintLayout jobcardAlreadyApplied;

  /**
   * The jobcard already applied image.
   */
  @NonNull
  public final AppCompatImageView jobcardAlreadyAppliedImage;

  /**
   * The jobcard already applied text.
   */
  @NonNull
  public final TextView jobcardAlreadyAppliedText;

  /**
   * The jobcard company.
   */
  @NonNull
  public final TextView jobcardCompany;

  /**
   * The jobcard company picture.
   */
  @NonNull
  public final AppCompatImageView jobcardCompanyPicture;

  /**
   * The jobcard hierarchy.
   */
  @NonNull
  public final TextView jobcardHierarchy;

  /**
   * The jobcard local.
   */
  @NonNull
  public final TextView jobcardLocal;

  /**
   * The jobcard local image.
   */
  @NonNull
  public final AppCompatImageView jobcardLocalImage;

  /**
   * The jobcard local layout.
   */
  @NonNull
  public final ConstraintLayout jobcardLocalLayout;

  /**
   * The jobcard role.
   */
  @NonNull
  public final TextView jobcardRole;

  /**
   * The jobcard separator.
   */
  @NonNull
  public final View jobcardSeparator;

  /**
   * The jobcard time.
   */
  @NonNull
  public final TextView jobcardTime;

  /**
   * The jobcard time image.
   */
  @NonNull
  public final AppCompatImageView jobcardTimeImage;

  /**
   * The jobcard time layout.
   */
  @NonNull
  public final ConstraintLayout jobcardTimeLayout;

  /**
   * Constructor do item job binding.
   *
   * @param rootView the root view
   * @param constraintLayout3 the constraint layout 3
   * @param jobCardPcdStatus the job card pcd status
   * @param jobCardShareItem the job card share item
   * @param jobcardAlreadyApplied the jobcard already applied
   * @param jobcardAlreadyAppliedImage the jobcard already applied image
   * @param jobcardAlreadyAppliedText the jobcard already applied text
   * @param jobcardCompany the jobcard company
   * @param jobcardCompanyPicture the jobcard company picture
   * @param jobcardHierarchy the jobcard hierarchy
   * @param jobcardLocal the jobcard local
   * @param jobcardLocalImage the jobcard local image
   * @param jobcardLocalLayout the jobcard local layout
   * @param jobcardRole the jobcard role
   * @param jobcardSeparator the jobcard separator
   * @param jobcardTime the jobcard time
   * @param jobcardTimeImage the jobcard time image
   * @param jobcardTimeLayout the jobcard time layout
   */
  private ItemJobBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final ConstraintLayout constraintLayout3,
      @NonNull final AppCompatImageView jobCardPcdStatus,
      @NonNull final AppCompatImageButton jobCardShareItem,
      @NonNull final ConstraintLayout jobcardAlreadyApplied,
      @NonNull final AppCompatImageView jobcardAlreadyAppliedImage,
      @NonNull final TextView jobcardAlreadyAppliedText,
      @NonNull final TextView jobcardCompany,
      @NonNull final AppCompatImageView jobcardCompanyPicture,
      @NonNull final TextView jobcardHierarchy, @NonNull final TextView jobcardLocal,
      @NonNull final AppCompatImageView jobcardLocalImage,
      @NonNull final ConstraintLayout jobcardLocalLayout, @NonNull final TextView jobcardRole,
      @NonNull final View jobcardSeparator, @NonNull final TextView jobcardTime,
      @NonNull final AppCompatImageView jobcardTimeImage,
      @NonNull final ConstraintLayout jobcardTimeLayout) {
    // Fields are final and assigned once, so the binding never switches to another view tree.
    this.rootView = rootView;
    this.constraintLayout3 = constraintLayout3;
    this.jobCardPcdStatus = jobCardPcdStatus;
    this.jobCardShareItem = jobCardShareItem;
    this.jobcardAlreadyApplied = jobcardAlreadyApplied;
    this.jobcardAlreadyAppliedImage = jobcardAlreadyAppliedImage;
    this.jobcardAlreadyAppliedText = jobcardAlreadyAppliedText;
    this.jobcardCompany = jobcardCompany;
    this.jobcardCompanyPicture = jobcardCompanyPicture;
    this.jobcardHierarchy = jobcardHierarchy;
    this.jobcardLocal = jobcardLocal;
    this.jobcardLocalImage = jobcardLocalImage;
    this.jobcardLocalLayout = jobcardLocalLayout;
    this.jobcardRole = jobcardRole;
    this.jobcardSeparator = jobcardSeparator;
    this.jobcardTime = jobcardTime;
    this.jobcardTimeImage = jobcardTimeImage;
    this.jobcardTimeLayout = jobcardTimeLayout;
  }

  /**
   * Obtem o root view.
   *
   * @return root view
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflate.
   *
   * @param inflater the inflater
   * @return o ItemJobBinding
   */
  @NonNull
  public static ItemJobBinding inflate(@NonNull final LayoutInflater inflater) {
    // No container is used, so the root has no parent layout params and is left detached.
    return inflate(inflater, null, false);
  }

  /**
   * Inflate.
   *
   * @param inflater the inflater
   * @param parent the parent
   * @param attachToParent the attach to parent
   * @return o ItemJobBinding
   */
  @NonNull
  public static ItemJobBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // Attach stays false here so the returned view is this layout's root and not parent. Layout
    // params are still computed from parent when one is given.
    final View view = inflater.inflate(R.layout.item_job, parent, false);
    if (attachToParent) {
      // parent must not be null when attachToParent is true.
      parent.addView(view);
    }
    return bind(view);
  }

  /**
   * Bind.
   *
   * @param rootView the root view
   * @return o ItemJobBinding
   */
  @NonNull
  public static ItemJobBinding bind(@NonNull final View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in field order and the first missing view ends the search. With several views
    // missing, only the first one checked is reported.
    missingId:
    {
      // id is reassigned before every lookup so that after a break it still names the view whose
      // search failed.
      id = R.id.constraintLayout3;
      final ConstraintLayout constraintLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout3 == null) {
        break missingId;
      }

      id = R.id.jobCardPcdStatus;
      final AppCompatImageView jobCardPcdStatus = ViewBindings.findChildViewById(rootView, id);
      if (jobCardPcdStatus == null) {
        break missingId;
      }

      id = R.id.jobCardShareItem;
      // findChildViewById casts to the declared type, so if the layout changes this view to
      // another widget class, this line throws ClassCastException.
      final AppCompatImageButton jobCardShareItem = ViewBindings.findChildViewById(rootView, id);
      if (jobCardShareItem == null) {
        break missingId;
      }

      id = R.id.jobcardAlreadyApplied;
      final ConstraintLayout jobcardAlreadyApplied = ViewBindings.findChildViewById(rootView, id);
      if (jobcardAlreadyApplied == null) {
        break missingId;
      }

      id = R.id.jobcardAlreadyAppliedImage;
      final AppCompatImageView jobcardAlreadyAppliedImage = ViewBindings.findChildViewById(rootView, id);
      if (jobcardAlreadyAppliedImage == null) {
        break missingId;
      }

      id = R.id.jobcardAlreadyAppliedText;
      final TextView jobcardAlreadyAppliedText = ViewBindings.findChildViewById(rootView, id);
      if (jobcardAlreadyAppliedText == null) {
        break missingId;
      }

      id = R.id.jobcardCompany;
      final TextView jobcardCompany = ViewBindings.findChildViewById(rootView, id);
      if (jobcardCompany == null) {
        break missingId;
      }

      id = R.id.jobcardCompanyPicture;
      final AppCompatImageView jobcardCompanyPicture = ViewBindings.findChildViewById(rootView, id);
      if (jobcardCompanyPicture == null) {
        break missingId;
      }

      id = R.id.jobcardHierarchy;
      final TextView jobcardHierarchy = ViewBindings.findChildViewById(rootView, id);
      if (jobcardHierarchy == null) {
        break missingId;
      }

      id = R.id.jobcardLocal;
      final TextView jobcardLocal = ViewBindings.findChildViewById(rootView, id);
      if (jobcardLocal == null) {
        break missingId;
      }

      id = R.id.jobcardLocalImage;
      final AppCompatImageView jobcardLocalImage = ViewBindings.findChildViewById(rootView, id);
      if (jobcardLocalImage == null) {
        break missingId;
      }

      id = R.id.jobcardLocalLayout;
      final ConstraintLayout jobcardLocalLayout = ViewBindings.findChildViewById(rootView, id);
      if (jobcardLocalLayout == null) {
        break missingId;
      }

      id = R.id.jobcardRole;
      final TextView jobcardRole = ViewBindings.findChildViewById(rootView, id);
      if (jobcardRole == null) {
        break missingId;
      }

      id = R.id.jobcardSeparator;
      // Declared as a plain View, so any widget type in the layout is accepted for the separator.
      final View jobcardSeparator = ViewBindings.findChildViewById(rootView, id);
      if (jobcardSeparator == null) {
        break missingId;
      }

      id = R.id.jobcardTime;
      final TextView jobcardTime = ViewBindings.findChildViewById(rootView, id);
      if (jobcardTime == null) {
        break missingId;
      }

      id = R.id.jobcardTimeImage;
      final AppCompatImageView jobcardTimeImage = ViewBindings.findChildViewById(rootView, id);
      if (jobcardTimeImage == null) {
        break missingId;
      }

      id = R.id.jobcardTimeLayout;
      final ConstraintLayout jobcardTimeLayout = ViewBindings.findChildViewById(rootView, id);
      if (jobcardTimeLayout == null) {
        break missingId;
      }

      // All seventeen child views are required; removing or renaming any of their ids in the
      // layout makes bind throw instead of returning. The root must be a ConstraintLayout.
      return new ItemJobBinding((ConstraintLayout) rootView, constraintLayout3, jobCardPcdStatus,
          jobCardShareItem, jobcardAlreadyApplied, jobcardAlreadyAppliedImage,
          jobcardAlreadyAppliedText, jobcardCompany, jobcardCompanyPicture, jobcardHierarchy,
          jobcardLocal, jobcardLocalImage, jobcardLocalLayout, jobcardRole, jobcardSeparator,
          jobcardTime, jobcardTimeImage, jobcardTimeLayout);
    }
    // Only reachable through a break; id then holds the first missing view, e.g. jobcardRole if
    // every earlier lookup succeeded.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
