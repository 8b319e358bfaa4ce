/*
 * Binds the scanit_dialog layout, a LinearLayout root with seventeen required children, to typed
 * final fields. The children are one ImageView, eight LinearLayouts and eight TextViews. Callers
 * inflate the layout or pass an existing root to bind. bind looks up the children one by one in
 * field order and stops at the first absent id, which it reports by name in a
 * NullPointerException. When every lookup succeeds, the root and the seventeen children go to the
 * private constructor, which stores them once. The instance keeps no other state.
 */
package com.dorvitro.jzt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorvitro.jzt.R;

public final class ScanitDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * ImClosure is the only ImageView; the Li fields are all LinearLayout children and the Tv fields
   * all TextViews, each final and non-null once constructed.
   */
  @NonNull
  public final ImageView ImClosure;

  @NonNull
  public final LinearLayout LiAddFriend;

  @NonNull
  public final LinearLayout LiAutomaticScanCode;

  @NonNull
  public final LinearLayout LiEntryAndExitRegistration;

  @NonNull
  public final LinearLayout LiLibrary;

  @NonNull
  public final LinearLayout LiPharmacy;

  @NonNull
  public final LinearLayout LiShop;

  @NonNull
  public final LinearLayout LiTravel;

  @NonNull
  public final LinearLayout LiViewOthers;

  @NonNull
  public final TextView TvCurrentA;

  @NonNull
  public final TextView TvCurrentB;

  @NonNull
  public final TextView TvCurrentC;

  @NonNull
  public final TextView TvCurrentD;

  @NonNull
  public final TextView TvCurrentE;

  @NonNull
  public final TextView TvCurrentF;

  @NonNull
  public final TextView TvCurrentG;

  @NonNull
  public final TextView TvCurrentH;

  /**
   * The parameter order must match the call at the end of bind. Eight parameters share the type
   * LinearLayout and eight share TextView, so swapping two of the same type still compiles but
   * stores the wrong view in a field.
   */
  private ScanitDialogBinding(@NonNull LinearLayout rootView, @NonNull ImageView ImClosure,
      @NonNull LinearLayout LiAddFriend, @NonNull LinearLayout LiAutomaticScanCode,
      @NonNull LinearLayout LiEntryAndExitRegistration, @NonNull LinearLayout LiLibrary,
      @NonNull LinearLayout LiPharmacy, @NonNull LinearLayout LiShop, @NonNull LinearLayout LiTravel,
      @NonNull LinearLayout LiViewOthers, @NonNull TextView TvCurrentA,
      @NonNull TextView TvCurrentB, @NonNull TextView TvCurrentC, @NonNull TextView TvCurrentD,
      @NonNull TextView TvCurrentE, @NonNull TextView TvCurrentF, @NonNull TextView TvCurrentG,
      @NonNull TextView TvCurrentH) {
    this.rootView = rootView;
    this.ImClosure = ImClosure;
    this.LiAddFriend = LiAddFriend;
    this.LiAutomaticScanCode = LiAutomaticScanCode;
    this.LiEntryAndExitRegistration = LiEntryAndExitRegistration;
    this.LiLibrary = LiLibrary;
    this.LiPharmacy = LiPharmacy;
    this.LiShop = LiShop;
    this.LiTravel = LiTravel;
    this.LiViewOthers = LiViewOthers;
    this.TvCurrentA = TvCurrentA;
    this.TvCurrentB = TvCurrentB;
    this.TvCurrentC = TvCurrentC;
    this.TvCurrentD = TvCurrentD;
    this.TvCurrentE = TvCurrentE;
    this.TvCurrentF = TvCurrentF;
    this.TvCurrentG = TvCurrentG;
    this.TvCurrentH = TvCurrentH;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScanitDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the root unattached, for callers that place the view
    // themselves, such as a dialog content view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScanitDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attachToRoot false gives the root layout params from parent;
    // the add below runs only when attachToParent is true, so parent must then be non-null.
    View root = inflater.inflate(R.layout.scanit_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScanitDialogBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id, which names it in the error.
    int id;
    missingId: {
      // Lookups run in field order, and each break skips every later one. For example, if Li_shop
      // and Tv_current_a are both absent, only Li_shop is named, and none of the Li_travel through
      // Tv_current_h lookups run.
      id = R.id.Im_closure;
      // findChildViewById searches only the views beneath rootView, so none of these ids can match
      // the root itself.
      ImageView ImClosure = ViewBindings.findChildViewById(rootView, id);
      if (ImClosure == null) {
        break missingId;
      }

      id = R.id.Li_add_friend;
      LinearLayout LiAddFriend = ViewBindings.findChildViewById(rootView, id);
      if (LiAddFriend == null) {
        break missingId;
      }

      id = R.id.Li_Automatic_scan_code;
      LinearLayout LiAutomaticScanCode = ViewBindings.findChildViewById(rootView, id);
      if (LiAutomaticScanCode == null) {
        break missingId;
      }

      id = R.id.Li_Entry_and_exit_registration;
      LinearLayout LiEntryAndExitRegistration = ViewBindings.findChildViewById(rootView, id);
      if (LiEntryAndExitRegistration == null) {
        break missingId;
      }

      id = R.id.Li_library;
      LinearLayout LiLibrary = ViewBindings.findChildViewById(rootView, id);
      if (LiLibrary == null) {
        break missingId;
      }

      id = R.id.Li_pharmacy;
      LinearLayout LiPharmacy = ViewBindings.findChildViewById(rootView, id);
      if (LiPharmacy == null) {
        break missingId;
      }

      id = R.id.Li_shop;
      LinearLayout LiShop = ViewBindings.findChildViewById(rootView, id);
      if (LiShop == null) {
        break missingId;
      }

      id = R.id.Li_travel;
      LinearLayout LiTravel = ViewBindings.findChildViewById(rootView, id);
      if (LiTravel == null) {
        break missingId;
      }

      id = R.id.Li_View_others;
      LinearLayout LiViewOthers = ViewBindings.findChildViewById(rootView, id);
      if (LiViewOthers == null) {
        break missingId;
      }

      // The eight Tv_current ids are checked a through h in sequence after the Li group, so a
      // missing text view is reported only if every Li view was found.
      id = R.id.Tv_current_a;
      TextView TvCurrentA = ViewBindings.findChildViewById(rootView, id);
      if (TvCurrentA == null) {
        break missingId;
      }

      id = R.id.Tv_current_b;
      TextView TvCurrentB = ViewBindings.findChildViewById(rootView, id);
      if (TvCurrentB == null) {
        break missingId;
      }

      id = R.id.Tv_current_c;
      TextView TvCurrentC = ViewBindings.findChildViewById(rootView, id);
      if (TvCurrentC == null) {
        break missingId;
      }

      id = R.id.Tv_current_d;
      TextView TvCurrentD = ViewBindings.findChildViewById(rootView, id);
      if (TvCurrentD == null) {
        break missingId;
      }

      id = R.id.Tv_current_e;
      TextView TvCurrentE = ViewBindings.findChildViewById(rootView, id);
      if (TvCurrentE == null) {
        break missingId;
      }

      id = R.id.Tv_current_f;
      TextView TvCurrentF = ViewBindings.findChildViewById(rootView, id);
      if (TvCurrentF == null) {
        break missingId;
      }

      id = R.id.Tv_current_g;
      TextView TvCurrentG = ViewBindings.findChildViewById(rootView, id);
      if (TvCurrentG == null) {
        break missingId;
      }

      id = R.id.Tv_current_h;
      TextView TvCurrentH = ViewBindings.findChildViewById(rootView, id);
      if (TvCurrentH == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; any other root type throws ClassCastException here
      // even though all seventeen children were found.
      return new ScanitDialogBinding((LinearLayout) rootView, ImClosure, LiAddFriend,
          LiAutomaticScanCode, LiEntryAndExitRegistration, LiLibrary, LiPharmacy, LiShop, LiTravel,
          LiViewOthers, TvCurrentA, TvCurrentB, TvCurrentC, TvCurrentD, TvCurrentE, TvCurrentF,
          TvCurrentG, TvCurrentH);
    }
    // getResourceName maps the stored id back to its full package:type/entry name, which is
    // appended to the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
