/*
 * Gives typed access to the views of the activity_global_search layout, so callers need no
 * per-view lookups. Control runs from either inflate overload into bind, which looks up every
 * required child by id and only then hands them all to the private constructor; getRoot later
 * returns the layout's top view. The first absent child stops binding with a NullPointerException
 * naming that id, so a returned binding never holds a null field. Instances keep only final
 * references and add no behavior of their own.
 */
package com.dorvitro.jzt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quanodor.ui.CustomLayout;
import com.dorvitro.jzt.R;

/**
 * Implements ViewBinding, so generic code can reach the inflated layout through getRoot without
 * knowing this class.
 */
public final class ActivityGlobalSearchBinding implements ViewBinding {
  /**
   * Top view of the inflated layout; it is the same object that is later stored in rlGlobalSearch.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each public field is final and set once by the constructor, and bind constructs only after
   * every lookup has succeeded, so callers can use these views directly without null checks.
   */
  @NonNull
  public final ImageView ImOne;

  @NonNull
  public final ImageView ImThree;

  @NonNull
  public final ImageView ImTwo;

  @NonNull
  public final CustomLayout LiAddPopular;

  @NonNull
  public final LinearLayout LiClear;

  @NonNull
  public final LinearLayout LiMapBusinesSunit;

  @NonNull
  public final LinearLayout LiMapEnterprise;

  @NonNull
  public final LinearLayout LiMapMechanismS;

  @NonNull
  public final LinearLayout LiMapMore;

  @NonNull
  public final LinearLayout LiMapOrgan;

  @NonNull
  public final LinearLayout LiMapOrganCaidan;

  @NonNull
  public final LinearLayout LiSousuo;

  @NonNull
  public final TextView TvFirstCategory;

  @NonNull
  public final TextView TvSecondCategory;

  @NonNull
  public final TextView TvThirdCategory;

  @NonNull
  public final EditText etSearchContent;

  @NonNull
  public final ImageView ivSearchBack;

  @NonNull
  public final LinearLayout linSearchHistory;

  @NonNull
  public final LinearLayout qingchuLi;

  @NonNull
  public final RelativeLayout rlGlobalSearch;

  @NonNull
  public final LinearLayout rlSearchBar;

  @NonNull
  public final RecyclerView rlSearchHistory;

  @NonNull
  public final TextView tvSearchClear;

  @NonNull
  public final TextView tvSearchSubmit;

  /**
   * Private so that bind is the only way to build an instance. Arguments are stored purely by
   * position, and many adjacent parameters share a type, so a swapped argument in bind would still
   * compile but bind the wrong view.
   */
  private ActivityGlobalSearchBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ImOne,
      @NonNull ImageView ImThree, @NonNull ImageView ImTwo, @NonNull CustomLayout LiAddPopular,
      @NonNull LinearLayout LiClear, @NonNull LinearLayout LiMapBusinesSunit,
      @NonNull LinearLayout LiMapEnterprise, @NonNull LinearLayout LiMapMechanismS,
      @NonNull LinearLayout LiMapMore, @NonNull LinearLayout LiMapOrgan,
      @NonNull LinearLayout LiMapOrganCaidan, @NonNull LinearLayout LiSousuo,
      @NonNull TextView TvFirstCategory, @NonNull TextView TvSecondCategory,
      @NonNull TextView TvThirdCategory, @NonNull EditText etSearchContent,
      @NonNull ImageView ivSearchBack, @NonNull LinearLayout linSearchHistory,
      @NonNull LinearLayout qingchuLi, @NonNull RelativeLayout rlGlobalSearch,
      @NonNull LinearLayout rlSearchBar, @NonNull RecyclerView rlSearchHistory,
      @NonNull TextView tvSearchClear, @NonNull TextView tvSearchSubmit) {
    this.rootView = rootView;
    this.ImOne = ImOne;
    this.ImThree = ImThree;
    this.ImTwo = ImTwo;
    this.LiAddPopular = LiAddPopular;
    this.LiClear = LiClear;
    this.LiMapBusinesSunit = LiMapBusinesSunit;
    this.LiMapEnterprise = LiMapEnterprise;
    this.LiMapMechanismS = LiMapMechanismS;
    this.LiMapMore = LiMapMore;
    this.LiMapOrgan = LiMapOrgan;
    this.LiMapOrganCaidan = LiMapOrganCaidan;
    this.LiSousuo = LiSousuo;
    this.TvFirstCategory = TvFirstCategory;
    this.TvSecondCategory = TvSecondCategory;
    this.TvThirdCategory = TvThirdCategory;
    this.etSearchContent = etSearchContent;
    this.ivSearchBack = ivSearchBack;
    this.linSearchHistory = linSearchHistory;
    this.qingchuLi = qingchuLi;
    this.rlGlobalSearch = rlGlobalSearch;
    this.rlSearchBar = rlSearchBar;
    this.rlSearchHistory = rlSearchHistory;
    this.tvSearchClear = tvSearchClear;
    this.tvSearchSubmit = tvSearchSubmit;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns rootView typed as RelativeLayout, which matches the cast that bind applies to the
    // root.
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, exactly as inflate(inflater, null, false).
   */
  @NonNull
  public static ActivityGlobalSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false, because it is dereferenced to add the
   * root whenever attaching is requested.
   */
  @NonNull
  public static ActivityGlobalSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, because with true LayoutInflater returns the parent
    // instead of the inflated view, and bind would then receive the wrong root. Passing parent
    // still lets the inflater build LayoutParams for the root from it.
    View root = inflater.inflate(R.layout.activity_global_search, parent, false);
    if (attachToParent) {
      // Attaching is done by hand after inflation, so root remains the inflated layout that is
      // passed on to bind.
      parent.addView(root);
    }
    // The root is already in parent at this point, so if bind throws for a missing view it stays
    // attached.
    return bind(root);
  }

  /**
   * rootView must be a RelativeLayout whose descendants carry every id looked up below; otherwise
   * binding throws instead of returning.
   */
  @NonNull
  public static ActivityGlobalSearchBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its id, which is reported below.
    int id;
    // The labeled block lets each failed lookup jump straight to the error path while id still
    // holds the id just searched. Lookups run in this fixed order, so when several views are
    // absent only the first is reported. For example, if both Im_three and tv_search_clear are
    // missing, the message names Im_three.
    missingId: {
      id = R.id.Im_one;
      // The result type of findChildViewById is inferred from the variable, so a view that has
      // this id but a different class fails with ClassCastException at the assignment rather than
      // returning null.
      ImageView ImOne = ViewBindings.findChildViewById(rootView, id);
      if (ImOne == null) {
        break missingId;
      }

      id = R.id.Im_three;
      ImageView ImThree = ViewBindings.findChildViewById(rootView, id);
      if (ImThree == null) {
        break missingId;
      }

      id = R.id.Im_two;
      ImageView ImTwo = ViewBindings.findChildViewById(rootView, id);
      if (ImTwo == null) {
        break missingId;
      }

      id = R.id.Li_add_popular;
      CustomLayout LiAddPopular = ViewBindings.findChildViewById(rootView, id);
      if (LiAddPopular == null) {
        break missingId;
      }

      id = R.id.Li_clear;
      LinearLayout LiClear = ViewBindings.findChildViewById(rootView, id);
      if (LiClear == null) {
        break missingId;
      }

      id = R.id.Li_map_Busines_sunit;
      LinearLayout LiMapBusinesSunit = ViewBindings.findChildViewById(rootView, id);
      if (LiMapBusinesSunit == null) {
        break missingId;
      }

      id = R.id.Li_map_Enterprise;
      LinearLayout LiMapEnterprise = ViewBindings.findChildViewById(rootView, id);
      if (LiMapEnterprise == null) {
        break missingId;
      }

      id = R.id.Li_map_mechanism_s;
      LinearLayout LiMapMechanismS = ViewBindings.findChildViewById(rootView, id);
      if (LiMapMechanismS == null) {
        break missingId;
      }

      id = R.id.Li_map_More;
      LinearLayout LiMapMore = ViewBindings.findChildViewById(rootView, id);
      if (LiMapMore == null) {
        break missingId;
      }

      id = R.id.Li_map_organ;
      LinearLayout LiMapOrgan = ViewBindings.findChildViewById(rootView, id);
      if (LiMapOrgan == null) {
        break missingId;
      }

      id = R.id.Li_map_organ_caidan;
      LinearLayout LiMapOrganCaidan = ViewBindings.findChildViewById(rootView, id);
      if (LiMapOrganCaidan == null) {
        break missingId;
      }

      id = R.id.Li_sousuo;
      LinearLayout LiSousuo = ViewBindings.findChildViewById(rootView, id);
      if (LiSousuo == null) {
        break missingId;
      }

      id = R.id.Tv_first_category;
      TextView TvFirstCategory = ViewBindings.findChildViewById(rootView, id);
      if (TvFirstCategory == null) {
        break missingId;
      }

      id = R.id.Tv_second_category;
      TextView TvSecondCategory = ViewBindings.findChildViewById(rootView, id);
      if (TvSecondCategory == null) {
        break missingId;
      }

      id = R.id.Tv_third_category;
      TextView TvThirdCategory = ViewBindings.findChildViewById(rootView, id);
      if (TvThirdCategory == null) {
        break missingId;
      }

      id = R.id.et_search_content;
      EditText etSearchContent = ViewBindings.findChildViewById(rootView, id);
      if (etSearchContent == null) {
        break missingId;
      }

      id = R.id.iv_search_back;
      ImageView ivSearchBack = ViewBindings.findChildViewById(rootView, id);
      if (ivSearchBack == null) {
        break missingId;
      }

      id = R.id.lin_search_history;
      LinearLayout linSearchHistory = ViewBindings.findChildViewById(rootView, id);
      if (linSearchHistory == null) {
        break missingId;
      }

      id = R.id.qingchu_li;
      LinearLayout qingchuLi = ViewBindings.findChildViewById(rootView, id);
      if (qingchuLi == null) {
        break missingId;
      }

      // The root itself serves as rlGlobalSearch instead of a lookup, so id is not updated and no
      // null check follows. If rootView is not a RelativeLayout, this cast throws
      // ClassCastException before the remaining views are checked.
      RelativeLayout rlGlobalSearch = (RelativeLayout) rootView;

      id = R.id.rl_search_bar;
      LinearLayout rlSearchBar = ViewBindings.findChildViewById(rootView, id);
      if (rlSearchBar == null) {
        break missingId;
      }

      id = R.id.rl_search_history;
      RecyclerView rlSearchHistory = ViewBindings.findChildViewById(rootView, id);
      if (rlSearchHistory == null) {
        break missingId;
      }

      id = R.id.tv_search_clear;
      TextView tvSearchClear = ViewBindings.findChildViewById(rootView, id);
      if (tvSearchClear == null) {
        break missingId;
      }

      id = R.id.tv_search_submit;
      TextView tvSearchSubmit = ViewBindings.findChildViewById(rootView, id);
      if (tvSearchSubmit == null) {
        break missingId;
      }

      // Reached only when all 23 lookups returned a view. rootView is passed twice, as the root
      // and as rlGlobalSearch.
      return new ActivityGlobalSearchBinding((RelativeLayout) rootView, ImOne, ImThree, ImTwo,
          LiAddPopular, LiClear, LiMapBusinesSunit, LiMapEnterprise, LiMapMechanismS, LiMapMore,
          LiMapOrgan, LiMapOrganCaidan, LiSousuo, TvFirstCategory, TvSecondCategory, TvThirdCategory,
          etSearchContent, ivSearchBack, linSearchHistory, qingchuLi, rlGlobalSearch, rlSearchBar,
          rlSearchHistory, tvSearchClear, tvSearchSubmit);
    }
    // This is reached only through a break, so id holds the first absent view's id.
    // getResourceName gives the full "package:type/entry" form, for example
    // "com.dorvitro.jzt:id/Im_one", not just the entry name.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is unchecked, so bind and both inflate overloads pass it to their
    // callers without declaring it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
