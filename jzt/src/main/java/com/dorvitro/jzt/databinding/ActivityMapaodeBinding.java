/*
 * Binds the views of the activity_mapaode layout to typed final fields, so callers reach them
 * without their own findViewById calls. An instance comes from inflate, which builds the view tree
 * from R.layout.activity_mapaode and passes its root to bind, or from calling bind on a tree that
 * is already inflated. bind looks up 63 child views by resource ID in a fixed order and builds the
 * object only when every lookup finds a view. The first missing view ends the search and is
 * reported by resource name in a NullPointerException. The fields never change after construction,
 * so an instance always mirrors the one tree it was bound to.
 */
package com.dorvitro.jzt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.amap.api.maps.MapView;
import com.quanodor.ui.CustomLayout;
import com.dorvitro.jzt.R;
import com.dorvitro.jzt.webview.view.MRatingBar.ScaleRatingBar;

public final class ActivityMapaodeBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot. It is the same object passed to bind, cast to
   * CoordinatorLayout, so a layout whose root is another type fails with a ClassCastException in
   * bind.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final EditText EdKeywords;

  @NonNull
  public final ImageView ImClosure;

  @NonNull
  public final ImageView ImClosures;

  @NonNull
  public final ImageView ImDisappear;

  @NonNull
  public final ImageView ImOne;

  @NonNull
  public final ImageView ImThree;

  @NonNull
  public final ImageView ImTwo;

  @NonNull
  public final LinearLayout LiAddPopupwindows;

  @NonNull
  public final LinearLayout LiAddTrace;

  @NonNull
  public final LinearLayout LiDingwei;

  @NonNull
  public final LinearLayout LiDistance;

  @NonNull
  public final LinearLayout LiDynamic;

  @NonNull
  public final LinearLayout LiMapBusinesSunit;

  /**
   * Typed as the project's CustomLayout rather than a LinearLayout. The lookup in bind must use
   * the same type, or the assignment there fails when the view is found.
   */
  @NonNull
  public final CustomLayout LiMapCategory;

  @NonNull
  public final LinearLayout LiMapEnterprise;

  @NonNull
  public final LinearLayout LiMapFeedback;

  @NonNull
  public final LinearLayout LiMapMenuFunction;

  @NonNull
  public final LinearLayout LiMapMore;

  @NonNull
  public final LinearLayout LiMapOrgan;

  @NonNull
  public final LinearLayout LiMapOrganCaidan;

  @NonNull
  public final LinearLayout LiMapSearch;

  @NonNull
  public final LinearLayout LiMapSearchEd;

  @NonNull
  public final LinearLayout LiNodata;

  @NonNull
  public final LinearLayout LiPopupwindows;

  @NonNull
  public final LinearLayout LiSort;

  @NonNull
  public final LinearLayout LiTitZhuangtai;

  @NonNull
  public final LinearLayout LiWeatherClick;

  /**
   * A RecyclerView despite the Listview prefix. Callers must give it a RecyclerView adapter and
   * layout manager, not a ListView adapter.
   */
  @NonNull
  public final RecyclerView ListviewMaplist;

  @NonNull
  public final TextView TvCancel;

  @NonNull
  public final TextView TvDefault;

  @NonNull
  public final TextView TvFirstCategory;

  @NonNull
  public final TextView TvSecondCategory;

  @NonNull
  public final TextView TvThirdCategory;

  /**
   * Declared as a plain View, so only View methods are reachable through this field without a
   * cast.
   */
  @NonNull
  public final View ViewHti;

  @NonNull
  public final LinearLayout bottomSheet;

  @NonNull
  public final Button dingwei;

  @NonNull
  public final Button enlarge;

  @NonNull
  public final Button fankui;

  @NonNull
  public final ImageView ivSearchBack;

  @NonNull
  public final TextView listBrandTxt;

  @NonNull
  public final LinearLayout listListType;

  @NonNull
  public final ImageView listListTypeIcon;

  @NonNull
  public final TextView listListTypeTxt;

  @NonNull
  public final ListView listLvDynamicOne;

  @NonNull
  public final ListView listLvDynamicTwo;

  @NonNull
  public final LinearLayout llListBrand;

  @NonNull
  public final ImageView llListBrandIcon;

  @NonNull
  public final LinearLayout llListDefault;

  @NonNull
  public final ImageView llListDefaultIcon;

  @NonNull
  public final TextView llListDefaultTxt;

  @NonNull
  public final NestedScrollView mNestedScrollView;

  /**
   * A second CoordinatorLayout, distinct from rootView. It is found by its own ID under the root,
   * so it is never the root object itself.
   */
  @NonNull
  public final CoordinatorLayout mScrollLayout;

  /**
   * The map view from the com.amap.api.maps library. Binding it only finds the view; nothing here
   * forwards activity lifecycle calls to it.
   */
  @NonNull
  public final MapView map;

  @NonNull
  public final TextView mapAddress;

  @NonNull
  public final TextView mapName;

  @NonNull
  public final ListView popwinSupplierListLv;

  @NonNull
  public final ListView popwinSupplierListLvs;

  @NonNull
  public final ListView popwinSupplierListSort;

  /**
   * A rating bar type from the project's webview view package. bind looks it up with this exact
   * type.
   */
  @NonNull
  public final ScaleRatingBar scaleRatingBar;

  @NonNull
  public final ImageView weatherImg;

  @NonNull
  public final TextView weatherName;

  @NonNull
  public final TextView xiangxi;

  @NonNull
  public final Button zoomout;

  /**
   * Only stores references, with no checks of its own. Its parameter order must match the argument
   * order at the end of bind, because many parameters share a type and a swap would still compile.
   */
  private ActivityMapaodeBinding(@NonNull CoordinatorLayout rootView, @NonNull EditText EdKeywords,
      @NonNull ImageView ImClosure, @NonNull ImageView ImClosures, @NonNull ImageView ImDisappear,
      @NonNull ImageView ImOne, @NonNull ImageView ImThree, @NonNull ImageView ImTwo,
      @NonNull LinearLayout LiAddPopupwindows, @NonNull LinearLayout LiAddTrace,
      @NonNull LinearLayout LiDingwei, @NonNull LinearLayout LiDistance,
      @NonNull LinearLayout LiDynamic, @NonNull LinearLayout LiMapBusinesSunit,
      @NonNull CustomLayout LiMapCategory, @NonNull LinearLayout LiMapEnterprise,
      @NonNull LinearLayout LiMapFeedback, @NonNull LinearLayout LiMapMenuFunction,
      @NonNull LinearLayout LiMapMore, @NonNull LinearLayout LiMapOrgan,
      @NonNull LinearLayout LiMapOrganCaidan, @NonNull LinearLayout LiMapSearch,
      @NonNull LinearLayout LiMapSearchEd, @NonNull LinearLayout LiNodata,
      @NonNull LinearLayout LiPopupwindows, @NonNull LinearLayout LiSort,
      @NonNull LinearLayout LiTitZhuangtai, @NonNull LinearLayout LiWeatherClick,
      @NonNull RecyclerView ListviewMaplist, @NonNull TextView TvCancel,
      @NonNull TextView TvDefault, @NonNull TextView TvFirstCategory,
      @NonNull TextView TvSecondCategory, @NonNull TextView TvThirdCategory,
      @NonNull View ViewHti, @NonNull LinearLayout bottomSheet, @NonNull Button dingwei,
      @NonNull Button enlarge, @NonNull Button fankui, @NonNull ImageView ivSearchBack,
      @NonNull TextView listBrandTxt, @NonNull LinearLayout listListType,
      @NonNull ImageView listListTypeIcon, @NonNull TextView listListTypeTxt,
      @NonNull ListView listLvDynamicOne, @NonNull ListView listLvDynamicTwo,
      @NonNull LinearLayout llListBrand, @NonNull ImageView llListBrandIcon,
      @NonNull LinearLayout llListDefault, @NonNull ImageView llListDefaultIcon,
      @NonNull TextView llListDefaultTxt, @NonNull NestedScrollView mNestedScrollView,
      @NonNull CoordinatorLayout mScrollLayout, @NonNull MapView map,
      @NonNull TextView mapAddress, @NonNull TextView mapName,
      @NonNull ListView popwinSupplierListLv, @NonNull ListView popwinSupplierListLvs,
      @NonNull ListView popwinSupplierListSort, @NonNull ScaleRatingBar scaleRatingBar,
      @NonNull ImageView weatherImg, @NonNull TextView weatherName, @NonNull TextView xiangxi,
      @NonNull Button zoomout) {
    // rootView is assigned first, then the children in the same order as the parameter list, which
    // is also the order bind looks them up.
    this.rootView = rootView;
    this.EdKeywords = EdKeywords;
    this.ImClosure = ImClosure;
    this.ImClosures = ImClosures;
    this.ImDisappear = ImDisappear;
    this.ImOne = ImOne;
    this.ImThree = ImThree;
    this.ImTwo = ImTwo;
    this.LiAddPopupwindows = LiAddPopupwindows;
    this.LiAddTrace = LiAddTrace;
    this.LiDingwei = LiDingwei;
    this.LiDistance = LiDistance;
    this.LiDynamic = LiDynamic;
    this.LiMapBusinesSunit = LiMapBusinesSunit;
    this.LiMapCategory = LiMapCategory;
    this.LiMapEnterprise = LiMapEnterprise;
    this.LiMapFeedback = LiMapFeedback;
    this.LiMapMenuFunction = LiMapMenuFunction;
    this.LiMapMore = LiMapMore;
    this.LiMapOrgan = LiMapOrgan;
    this.LiMapOrganCaidan = LiMapOrganCaidan;
    this.LiMapSearch = LiMapSearch;
    this.LiMapSearchEd = LiMapSearchEd;
    this.LiNodata = LiNodata;
    this.LiPopupwindows = LiPopupwindows;
    this.LiSort = LiSort;
    this.LiTitZhuangtai = LiTitZhuangtai;
    this.LiWeatherClick = LiWeatherClick;
    this.ListviewMaplist = ListviewMaplist;
    this.TvCancel = TvCancel;
    this.TvDefault = TvDefault;
    this.TvFirstCategory = TvFirstCategory;
    this.TvSecondCategory = TvSecondCategory;
    this.TvThirdCategory = TvThirdCategory;
    this.ViewHti = ViewHti;
    this.bottomSheet = bottomSheet;
    this.dingwei = dingwei;
    this.enlarge = enlarge;
    this.fankui = fankui;
    this.ivSearchBack = ivSearchBack;
    this.listBrandTxt = listBrandTxt;
    this.listListType = listListType;
    this.listListTypeIcon = listListTypeIcon;
    this.listListTypeTxt = listListTypeTxt;
    this.listLvDynamicOne = listLvDynamicOne;
    this.listLvDynamicTwo = listLvDynamicTwo;
    this.llListBrand = llListBrand;
    this.llListBrandIcon = llListBrandIcon;
    this.llListDefault = llListDefault;
    this.llListDefaultIcon = llListDefaultIcon;
    this.llListDefaultTxt = llListDefaultTxt;
    this.mNestedScrollView = mNestedScrollView;
    this.mScrollLayout = mScrollLayout;
    this.map = map;
    this.mapAddress = mapAddress;
    this.mapName = mapName;
    this.popwinSupplierListLv = popwinSupplierListLv;
    this.popwinSupplierListLvs = popwinSupplierListLvs;
    this.popwinSupplierListSort = popwinSupplierListSort;
    this.scaleRatingBar = scaleRatingBar;
    this.weatherImg = weatherImg;
    this.weatherName = weatherName;
    this.xiangxi = xiangxi;
    this.zoomout = zoomout;
  }

  /**
   * Returns the root captured at bind time. For the one-argument inflate this is the view the
   * caller passes to setContentView or adds to a container.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience form for callers with no parent, such as an activity that will call setContentView
   * with getRoot().
   */
  @NonNull
  public static ActivityMapaodeBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with attachToParent false means the root gets no layout params from a parent
    // and is added nowhere.
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, or parent.addView throws a
   * NullPointerException after the layout has been inflated.
   */
  @NonNull
  public static ActivityMapaodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent but always false for attach. The inflater can then build layout params for the
    // root from the parent, while adding the view stays under this method's control below.
    View root = inflater.inflate(R.layout.activity_mapaode, parent, false);
    // Attaches only after a successful inflate. bind runs after addView, so a missing view still
    // throws even though the root is already in the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // The whole inflated tree goes to bind, which does all the ID lookups and the root cast.
    return bind(root);
  }

  /**
   * Works on any view tree, not only one made by inflate. The tree must contain every one of the
   * 63 IDs below with views of the declared types, and its root must be a CoordinatorLayout.
   */
  @NonNull
  public static ActivityMapaodeBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so it survives a break. It always holds the ID of the
    // lookup that failed when control reaches the error path after the block.
    int id;
    // A labeled block stands in for a chain of nested ifs: any null lookup breaks out of it and
    // skips the return, so the code after the block runs only on failure.
    missingId: {
      // Each step sets id before the lookup, so a break leaves id naming the view that was not
      // found.
      id = R.id.Ed_keywords;
      // The generic lookup returns null when no view under rootView has this ID. A found view of a
      // different class fails its cast in this assignment with a ClassCastException instead of
      // taking the missing-view path.
      EditText EdKeywords = ViewBindings.findChildViewById(rootView, id);
      // Stops at the first absent view. Later views are never looked up, so when several are
      // missing only this earlier one is reported.
      if (EdKeywords == null) {
        break missingId;
      }

      id = R.id.Im_closure;
      ImageView ImClosure = ViewBindings.findChildViewById(rootView, id);
      if (ImClosure == null) {
        break missingId;
      }

      id = R.id.Im_closures;
      ImageView ImClosures = ViewBindings.findChildViewById(rootView, id);
      if (ImClosures == null) {
        break missingId;
      }

      id = R.id.Im_disappear;
      ImageView ImDisappear = ViewBindings.findChildViewById(rootView, id);
      if (ImDisappear == null) {
        break missingId;
      }

      id = R.id.Im_one;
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

      id = R.id.Li_Add_popupwindows;
      LinearLayout LiAddPopupwindows = ViewBindings.findChildViewById(rootView, id);
      if (LiAddPopupwindows == null) {
        break missingId;
      }

      id = R.id.Li_add_trace;
      LinearLayout LiAddTrace = ViewBindings.findChildViewById(rootView, id);
      if (LiAddTrace == null) {
        break missingId;
      }

      id = R.id.Li_dingwei;
      LinearLayout LiDingwei = ViewBindings.findChildViewById(rootView, id);
      if (LiDingwei == null) {
        break missingId;
      }

      id = R.id.Li_distance;
      LinearLayout LiDistance = ViewBindings.findChildViewById(rootView, id);
      if (LiDistance == null) {
        break missingId;
      }

      id = R.id.Li_dynamic;
      LinearLayout LiDynamic = ViewBindings.findChildViewById(rootView, id);
      if (LiDynamic == null) {
        break missingId;
      }

      id = R.id.Li_map_Busines_sunit;
      LinearLayout LiMapBusinesSunit = ViewBindings.findChildViewById(rootView, id);
      if (LiMapBusinesSunit == null) {
        break missingId;
      }

      // The only lookup typed as CustomLayout. A plain LinearLayout under Li_map_category would
      // throw ClassCastException here rather than be reported as missing.
      id = R.id.Li_map_category;
      CustomLayout LiMapCategory = ViewBindings.findChildViewById(rootView, id);
      if (LiMapCategory == null) {
        break missingId;
      }

      id = R.id.Li_map_Enterprise;
      LinearLayout LiMapEnterprise = ViewBindings.findChildViewById(rootView, id);
      if (LiMapEnterprise == null) {
        break missingId;
      }

      id = R.id.Li_map_feedback;
      LinearLayout LiMapFeedback = ViewBindings.findChildViewById(rootView, id);
      if (LiMapFeedback == null) {
        break missingId;
      }

      id = R.id.Li_map_Menu_function;
      LinearLayout LiMapMenuFunction = ViewBindings.findChildViewById(rootView, id);
      if (LiMapMenuFunction == null) {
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

      id = R.id.Li_map_search;
      LinearLayout LiMapSearch = ViewBindings.findChildViewById(rootView, id);
      if (LiMapSearch == null) {
        break missingId;
      }

      id = R.id.Li_map_search_ed;
      LinearLayout LiMapSearchEd = ViewBindings.findChildViewById(rootView, id);
      if (LiMapSearchEd == null) {
        break missingId;
      }

      id = R.id.Li_nodata;
      LinearLayout LiNodata = ViewBindings.findChildViewById(rootView, id);
      if (LiNodata == null) {
        break missingId;
      }

      id = R.id.Li_popupwindows;
      LinearLayout LiPopupwindows = ViewBindings.findChildViewById(rootView, id);
      if (LiPopupwindows == null) {
        break missingId;
      }

      id = R.id.Li_sort;
      LinearLayout LiSort = ViewBindings.findChildViewById(rootView, id);
      if (LiSort == null) {
        break missingId;
      }

      id = R.id.Li_tit_zhuangtai;
      LinearLayout LiTitZhuangtai = ViewBindings.findChildViewById(rootView, id);
      if (LiTitZhuangtai == null) {
        break missingId;
      }

      id = R.id.Li_weather_click;
      LinearLayout LiWeatherClick = ViewBindings.findChildViewById(rootView, id);
      if (LiWeatherClick == null) {
        break missingId;
      }

      // Found as a RecyclerView, matching the field type rather than the Listview in its ID.
      id = R.id.Listview_maplist;
      RecyclerView ListviewMaplist = ViewBindings.findChildViewById(rootView, id);
      if (ListviewMaplist == null) {
        break missingId;
      }

      id = R.id.Tv_Cancel;
      TextView TvCancel = ViewBindings.findChildViewById(rootView, id);
      if (TvCancel == null) {
        break missingId;
      }

      id = R.id.Tv_default;
      TextView TvDefault = ViewBindings.findChildViewById(rootView, id);
      if (TvDefault == null) {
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

      // Declared as View, so any view class with the ID View_hti satisfies this lookup.
      id = R.id.View_hti;
      View ViewHti = ViewBindings.findChildViewById(rootView, id);
      if (ViewHti == null) {
        break missingId;
      }

      id = R.id.bottom_sheet;
      LinearLayout bottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheet == null) {
        break missingId;
      }

      id = R.id.dingwei;
      Button dingwei = ViewBindings.findChildViewById(rootView, id);
      if (dingwei == null) {
        break missingId;
      }

      id = R.id.enlarge;
      Button enlarge = ViewBindings.findChildViewById(rootView, id);
      if (enlarge == null) {
        break missingId;
      }

      id = R.id.fankui;
      Button fankui = ViewBindings.findChildViewById(rootView, id);
      if (fankui == null) {
        break missingId;
      }

      id = R.id.iv_search_back;
      ImageView ivSearchBack = ViewBindings.findChildViewById(rootView, id);
      if (ivSearchBack == null) {
        break missingId;
      }

      id = R.id.list_brand_txt;
      TextView listBrandTxt = ViewBindings.findChildViewById(rootView, id);
      if (listBrandTxt == null) {
        break missingId;
      }

      id = R.id.list_list_type;
      LinearLayout listListType = ViewBindings.findChildViewById(rootView, id);
      if (listListType == null) {
        break missingId;
      }

      id = R.id.list_list_type_icon;
      ImageView listListTypeIcon = ViewBindings.findChildViewById(rootView, id);
      if (listListTypeIcon == null) {
        break missingId;
      }

      id = R.id.list_list_type_txt;
      TextView listListTypeTxt = ViewBindings.findChildViewById(rootView, id);
      if (listListTypeTxt == null) {
        break missingId;
      }

      id = R.id.list_lv_dynamic_one;
      ListView listLvDynamicOne = ViewBindings.findChildViewById(rootView, id);
      if (listLvDynamicOne == null) {
        break missingId;
      }

      id = R.id.list_lv_dynamic_two;
      ListView listLvDynamicTwo = ViewBindings.findChildViewById(rootView, id);
      if (listLvDynamicTwo == null) {
        break missingId;
      }

      id = R.id.ll_list_brand;
      LinearLayout llListBrand = ViewBindings.findChildViewById(rootView, id);
      if (llListBrand == null) {
        break missingId;
      }

      id = R.id.ll_list_brand_icon;
      ImageView llListBrandIcon = ViewBindings.findChildViewById(rootView, id);
      if (llListBrandIcon == null) {
        break missingId;
      }

      id = R.id.ll_list_default;
      LinearLayout llListDefault = ViewBindings.findChildViewById(rootView, id);
      if (llListDefault == null) {
        break missingId;
      }

      id = R.id.ll_list_default_icon;
      ImageView llListDefaultIcon = ViewBindings.findChildViewById(rootView, id);
      if (llListDefaultIcon == null) {
        break missingId;
      }

      id = R.id.ll_list_default_txt;
      TextView llListDefaultTxt = ViewBindings.findChildViewById(rootView, id);
      if (llListDefaultTxt == null) {
        break missingId;
      }

      id = R.id.mNestedScrollView;
      NestedScrollView mNestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (mNestedScrollView == null) {
        break missingId;
      }

      // The search runs under rootView, so this CoordinatorLayout must be a descendant. The root's
      // own ID, if it were mScrollLayout, would not satisfy it.
      id = R.id.mScrollLayout;
      CoordinatorLayout mScrollLayout = ViewBindings.findChildViewById(rootView, id);
      if (mScrollLayout == null) {
        break missingId;
      }

      // Any failure in the map view's own setup happens during inflate, before this lookup runs.
      id = R.id.map;
      MapView map = ViewBindings.findChildViewById(rootView, id);
      if (map == null) {
        break missingId;
      }

      id = R.id.map_address;
      TextView mapAddress = ViewBindings.findChildViewById(rootView, id);
      if (mapAddress == null) {
        break missingId;
      }

      id = R.id.map_name;
      TextView mapName = ViewBindings.findChildViewById(rootView, id);
      if (mapName == null) {
        break missingId;
      }

      id = R.id.popwin_supplier_list_lv;
      ListView popwinSupplierListLv = ViewBindings.findChildViewById(rootView, id);
      if (popwinSupplierListLv == null) {
        break missingId;
      }

      id = R.id.popwin_supplier_list_lvs;
      ListView popwinSupplierListLvs = ViewBindings.findChildViewById(rootView, id);
      if (popwinSupplierListLvs == null) {
        break missingId;
      }

      id = R.id.popwin_supplier_list_sort;
      ListView popwinSupplierListSort = ViewBindings.findChildViewById(rootView, id);
      if (popwinSupplierListSort == null) {
        break missingId;
      }

      // Requires the custom ScaleRatingBar class at this ID; a stock rating bar would fail the
      // cast.
      id = R.id.scaleRatingBar;
      ScaleRatingBar scaleRatingBar = ViewBindings.findChildViewById(rootView, id);
      if (scaleRatingBar == null) {
        break missingId;
      }

      id = R.id.weather_img;
      ImageView weatherImg = ViewBindings.findChildViewById(rootView, id);
      if (weatherImg == null) {
        break missingId;
      }

      id = R.id.weather_name;
      TextView weatherName = ViewBindings.findChildViewById(rootView, id);
      if (weatherName == null) {
        break missingId;
      }

      id = R.id.xiangxi;
      TextView xiangxi = ViewBindings.findChildViewById(rootView, id);
      if (xiangxi == null) {
        break missingId;
      }

      // Last of the 63 lookups. Reaching the return below proves every local is non-null, which is
      // what the @NonNull fields promise.
      id = R.id.zoomout;
      Button zoomout = ViewBindings.findChildViewById(rootView, id);
      if (zoomout == null) {
        break missingId;
      }

      // The cast of rootView happens only here, after all lookups succeed, so a wrong root type
      // with a missing child is reported as the missing child.
      return new ActivityMapaodeBinding((CoordinatorLayout) rootView, EdKeywords, ImClosure,
          ImClosures, ImDisappear, ImOne, ImThree, ImTwo, LiAddPopupwindows, LiAddTrace, LiDingwei,
          LiDistance, LiDynamic, LiMapBusinesSunit, LiMapCategory, LiMapEnterprise, LiMapFeedback,
          LiMapMenuFunction, LiMapMore, LiMapOrgan, LiMapOrganCaidan, LiMapSearch, LiMapSearchEd,
          LiNodata, LiPopupwindows, LiSort, LiTitZhuangtai, LiWeatherClick, ListviewMaplist,
          TvCancel, TvDefault, TvFirstCategory, TvSecondCategory, TvThirdCategory, ViewHti,
          bottomSheet, dingwei, enlarge, fankui, ivSearchBack, listBrandTxt, listListType,
          listListTypeIcon, listListTypeTxt, listLvDynamicOne, listLvDynamicTwo, llListBrand,
          llListBrandIcon, llListDefault, llListDefaultIcon, llListDefaultTxt, mNestedScrollView,
          mScrollLayout, map, mapAddress, mapName, popwinSupplierListLv, popwinSupplierListLvs,
          popwinSupplierListSort, scaleRatingBar, weatherImg, weatherName, xiangxi, zoomout);
    }
    // Reached only by a break. getResourceName turns the int ID into a package:type/entry string;
    // for example, a missing Im_closure stops the second lookup and yields a name ending in
    // id/Im_closure.
    String missingId = rootView.getResources().getResourceName(id);
    // Fails loudly instead of returning a partly filled binding. In the Im_closure example the
    // message is the fixed prefix followed by that resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
