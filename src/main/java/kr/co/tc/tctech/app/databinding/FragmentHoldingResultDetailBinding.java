/*
 * Exposes typed, non-null references to the twenty-seven child views of the
 * fragment_holding_result_detail layout, plus its FrameLayout root. Callers either use inflate,
 * which builds the view tree from that layout resource and passes its root to bind, or call bind
 * directly on a tree they already hold. bind resolves every required ID beneath the root in a
 * fixed order, and it calls the private constructor only when all of them are present. The first
 * absent ID ends the lookup with an exception that names it. Once built, the object holds nothing
 * but these final references.
 */
package kr.co.tc.tctech.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;

import kr.co.tc.tctech.app.R;

/**
 * Instances come only from bind, because the constructor is private, so each public field is
 * assigned once and is non-null on any instance that exists.
 */
public final class FragmentHoldingResultDetailBinding implements ViewBinding {
  /**
   * Root of the inflated tree; bind casts whatever view it was given to FrameLayout before storing
   * it here.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final LinearLayout appFooterLayout;

  @NonNull
  public final MaterialButton buttonClose;

  @NonNull
  public final ImageButton buttonPickImage;

  @NonNull
  public final AppCompatButton buttonRelease;

  @NonNull
  public final ImageButton buttonTakePhoto;

  @NonNull
  public final EditText editReleaseDetail;

  @NonNull
  public final LinearLayout holdImageSection;

  @NonNull
  public final RecyclerView recyclerHoldImages;

  @NonNull
  public final RecyclerView recyclerReleaseImages;

  @NonNull
  public final LinearLayout releaseImageHeader;

  @NonNull
  public final LinearLayout releaseInfoSection;

  @NonNull
  public final TextView textDetail;

  @NonNull
  public final TextView textGrade;

  @NonNull
  public final TextView textGubn;

  @NonNull
  public final TextView textItemCd;

  @NonNull
  public final TextView textItemNm;

  @NonNull
  public final TextView textLimitPrc;

  @NonNull
  public final TextView textReleaseDetail;

  @NonNull
  public final TextView textReleaseInfo;

  @NonNull
  public final TextView textResultWho;

  @NonNull
  public final TextView textStampNo;

  @NonNull
  public final TextView textStatus;

  @NonNull
  public final TextView textStopInfo;

  @NonNull
  public final TextView textTagDate;

  @NonNull
  public final TextView textTagNo;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Stores each argument without checking it; the non-null guarantee rests on bind having tested
   * every child view before calling here.
   */
  private FragmentHoldingResultDetailBinding(@NonNull FrameLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull LinearLayout appFooterLayout,
      @NonNull MaterialButton buttonClose, @NonNull ImageButton buttonPickImage,
      @NonNull AppCompatButton buttonRelease, @NonNull ImageButton buttonTakePhoto,
      @NonNull EditText editReleaseDetail, @NonNull LinearLayout holdImageSection,
      @NonNull RecyclerView recyclerHoldImages, @NonNull RecyclerView recyclerReleaseImages,
      @NonNull LinearLayout releaseImageHeader, @NonNull LinearLayout releaseInfoSection,
      @NonNull TextView textDetail, @NonNull TextView textGrade, @NonNull TextView textGubn,
      @NonNull TextView textItemCd, @NonNull TextView textItemNm, @NonNull TextView textLimitPrc,
      @NonNull TextView textReleaseDetail, @NonNull TextView textReleaseInfo,
      @NonNull TextView textResultWho, @NonNull TextView textStampNo, @NonNull TextView textStatus,
      @NonNull TextView textStopInfo, @NonNull TextView textTagDate, @NonNull TextView textTagNo,
      @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.appFooterLayout = appFooterLayout;
    this.buttonClose = buttonClose;
    this.buttonPickImage = buttonPickImage;
    this.buttonRelease = buttonRelease;
    this.buttonTakePhoto = buttonTakePhoto;
    this.editReleaseDetail = editReleaseDetail;
    this.holdImageSection = holdImageSection;
    this.recyclerHoldImages = recyclerHoldImages;
    this.recyclerReleaseImages = recyclerReleaseImages;
    this.releaseImageHeader = releaseImageHeader;
    this.releaseInfoSection = releaseInfoSection;
    this.textDetail = textDetail;
    this.textGrade = textGrade;
    this.textGubn = textGubn;
    this.textItemCd = textItemCd;
    this.textItemNm = textItemNm;
    this.textLimitPrc = textLimitPrc;
    this.textReleaseDetail = textReleaseDetail;
    this.textReleaseInfo = textReleaseInfo;
    this.textResultWho = textResultWho;
    this.textStampNo = textStampNo;
    this.textStatus = textStatus;
    this.textStopInfo = textStopInfo;
    this.textTagDate = textTagDate;
    this.textTagNo = textTagNo;
    this.toolbar = toolbar;
  }

  /**
   * Returns the same FrameLayout that bind received, which is the view a caller must place in the
   * hierarchy, rather than any of the child fields.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout parameters from a container and is not
   * attached; the caller must add getRoot() to a hierarchy itself.
   */
  @NonNull
  public static FragmentHoldingResultDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing a parent lets the inflater create layout parameters suited to that parent even though
   * attachment is handled separately; attachToParent true with a null parent throws
   * NullPointerException at addView.
   */
  @NonNull
  public static FragmentHoldingResultDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so that inflate returns the layout's own root rather than
    // the parent, which bind needs both for child lookups and for the FrameLayout cast.
    View root = inflater.inflate(R.layout.fragment_holding_result_detail, parent, false);
    // Attaching by hand after inflation adds exactly the new root to the parent, while bind still
    // receives that root and not the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Searches the tree under rootView for each required child ID, in field order, and builds the
   * binding only if all twenty-seven are found; nothing is inflated here, so rootView must already
   * contain the layout.
   */
  @NonNull
  public static FragmentHoldingResultDetailBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labelled block lets any failed lookup jump straight to the error path below, while id
    // still holds the ID that was being sought.
    missingId: {
      // Each step writes id before its lookup; if appBarLayout is found but appFooterLayout is
      // not, id equals R.id.appFooterLayout at the break, and that name is the one reported.
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.appFooterLayout;
      LinearLayout appFooterLayout = ViewBindings.findChildViewById(rootView, id);
      if (appFooterLayout == null) {
        break missingId;
      }

      id = R.id.buttonClose;
      MaterialButton buttonClose = ViewBindings.findChildViewById(rootView, id);
      if (buttonClose == null) {
        break missingId;
      }

      id = R.id.buttonPickImage;
      ImageButton buttonPickImage = ViewBindings.findChildViewById(rootView, id);
      if (buttonPickImage == null) {
        break missingId;
      }

      id = R.id.buttonRelease;
      AppCompatButton buttonRelease = ViewBindings.findChildViewById(rootView, id);
      if (buttonRelease == null) {
        break missingId;
      }

      id = R.id.buttonTakePhoto;
      ImageButton buttonTakePhoto = ViewBindings.findChildViewById(rootView, id);
      if (buttonTakePhoto == null) {
        break missingId;
      }

      // The lookup result is assigned to the declared type without a check, so a view that carries
      // this ID but is not an EditText throws ClassCastException here instead of taking the break.
      id = R.id.editReleaseDetail;
      EditText editReleaseDetail = ViewBindings.findChildViewById(rootView, id);
      if (editReleaseDetail == null) {
        break missingId;
      }

      id = R.id.holdImageSection;
      LinearLayout holdImageSection = ViewBindings.findChildViewById(rootView, id);
      if (holdImageSection == null) {
        break missingId;
      }

      id = R.id.recyclerHoldImages;
      RecyclerView recyclerHoldImages = ViewBindings.findChildViewById(rootView, id);
      if (recyclerHoldImages == null) {
        break missingId;
      }

      id = R.id.recyclerReleaseImages;
      RecyclerView recyclerReleaseImages = ViewBindings.findChildViewById(rootView, id);
      if (recyclerReleaseImages == null) {
        break missingId;
      }

      id = R.id.releaseImageHeader;
      LinearLayout releaseImageHeader = ViewBindings.findChildViewById(rootView, id);
      if (releaseImageHeader == null) {
        break missingId;
      }

      id = R.id.releaseInfoSection;
      LinearLayout releaseInfoSection = ViewBindings.findChildViewById(rootView, id);
      if (releaseInfoSection == null) {
        break missingId;
      }

      id = R.id.textDetail;
      TextView textDetail = ViewBindings.findChildViewById(rootView, id);
      if (textDetail == null) {
        break missingId;
      }

      id = R.id.textGrade;
      TextView textGrade = ViewBindings.findChildViewById(rootView, id);
      if (textGrade == null) {
        break missingId;
      }

      id = R.id.textGubn;
      TextView textGubn = ViewBindings.findChildViewById(rootView, id);
      if (textGubn == null) {
        break missingId;
      }

      id = R.id.textItemCd;
      TextView textItemCd = ViewBindings.findChildViewById(rootView, id);
      if (textItemCd == null) {
        break missingId;
      }

      id = R.id.textItemNm;
      TextView textItemNm = ViewBindings.findChildViewById(rootView, id);
      if (textItemNm == null) {
        break missingId;
      }

      id = R.id.textLimitPrc;
      TextView textLimitPrc = ViewBindings.findChildViewById(rootView, id);
      if (textLimitPrc == null) {
        break missingId;
      }

      id = R.id.textReleaseDetail;
      TextView textReleaseDetail = ViewBindings.findChildViewById(rootView, id);
      if (textReleaseDetail == null) {
        break missingId;
      }

      id = R.id.textReleaseInfo;
      TextView textReleaseInfo = ViewBindings.findChildViewById(rootView, id);
      if (textReleaseInfo == null) {
        break missingId;
      }

      id = R.id.textResultWho;
      TextView textResultWho = ViewBindings.findChildViewById(rootView, id);
      if (textResultWho == null) {
        break missingId;
      }

      id = R.id.textStampNo;
      TextView textStampNo = ViewBindings.findChildViewById(rootView, id);
      if (textStampNo == null) {
        break missingId;
      }

      id = R.id.textStatus;
      TextView textStatus = ViewBindings.findChildViewById(rootView, id);
      if (textStatus == null) {
        break missingId;
      }

      id = R.id.textStopInfo;
      TextView textStopInfo = ViewBindings.findChildViewById(rootView, id);
      if (textStopInfo == null) {
        break missingId;
      }

      id = R.id.textTagDate;
      TextView textTagDate = ViewBindings.findChildViewById(rootView, id);
      if (textTagDate == null) {
        break missingId;
      }

      id = R.id.textTagNo;
      TextView textTagNo = ViewBindings.findChildViewById(rootView, id);
      if (textTagNo == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the cast of rootView to FrameLayout comes last,
      // so a root of another type throws ClassCastException only after all child IDs were found.
      return new FragmentHoldingResultDetailBinding((FrameLayout) rootView, appBarLayout,
          appFooterLayout, buttonClose, buttonPickImage, buttonRelease, buttonTakePhoto,
          editReleaseDetail, holdImageSection, recyclerHoldImages, recyclerReleaseImages,
          releaseImageHeader, releaseInfoSection, textDetail, textGrade, textGubn, textItemCd,
          textItemNm, textLimitPrc, textReleaseDetail, textReleaseInfo, textResultWho, textStampNo,
          textStatus, textStopInfo, textTagDate, textTagNo, toolbar);
    }
    // Reached only through a break; getResourceName turns the integer ID into its readable
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws rather than returning null, because every field and the return value are declared
    // non-null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
