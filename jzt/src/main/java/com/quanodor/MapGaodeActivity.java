/*
 * Shows an AMap map centred on the device, searches a remote endpoint for places around a point,
 * and shows the results both as map markers and as a paged list. Every search goes through
 * getSearch, which combines the shared filter fields (page, sort, distance, mKeyword, catId1,
 * mTatId2 and the area code mCode) with the current Longitude and Latitude. A page-1 reply
 * replaces mDataList and all result markers, while later pages are appended. The filters change
 * through three mutually exclusive dropdown panels, three category shortcuts, the search box,
 * EventBus events and long presses on the map. The first search waits for the first location
 * result: init() makes setUpMap register this activity as the location source, the map then calls
 * activate(), and onLocationChanged issues the request.
 */
package com.quanodor;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.fence.GeoFence;
import com.amap.api.fence.GeoFenceListener;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.MapsInitializer;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.bumptech.glide.Glide;
import com.quanodor.Dialog.ClickmapDialog;
import com.quanodor.Dialog.SearchDialog;
import com.quanodor.activity.ClassificationActivity;
import com.quanodor.adapter.DropdownmenuAdapter;
import com.quanodor.adapter.Dropdownmenu_newAdapter;
import com.quanodor.adapter.RadioAdapter;
import com.quanodor.adapter.SendPacketListAdapter;
import com.quanodor.adapter.Two_DropdownmenuAdapter;
import com.quanodor.adapter.Two_Dropdownmenu_newAdapter;
import com.quanodor.entities.PlotModel;
import com.quanodor.mise.LinearSpacesItemDecoration;
import com.quanodor.subscription.Popupmap;
import com.quanodor.subscription.Searchpop;
import com.quanodor.ui.CustomLayout;
import com.quanodor.utils.CityUtil;
import com.quanodor.utils.ConfigUtil;
import com.google.gson.Gson;
import com.dorvitro.jzt.Config;
import com.dorvitro.jzt.R;
import com.dorvitro.jzt.entity.GetSearchEntity;
import com.dorvitro.jzt.entity.GetTreeListEntity;
import com.dorvitro.jzt.entity.GetTweatherEntity;
import com.dorvitro.jzt.entity.GetchildListEntity;
import com.dorvitro.jzt.entity.SearchEntity;
import com.dorvitro.jzt.utils.LogUtils;
import com.dorvitro.jzt.webview.activity.PageWebViewActivity;
import com.dorvitro.jzt.webview.request.BaseParam;
import com.dorvitro.jzt.webview.utils.SharePreferenceUtils;
import com.dorvitro.jzt.webview.utils.StatusBarUtil;
import com.dorvitro.jzt.webview.view.MRatingBar.ScaleRatingBar;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Des:高德地图
 */
public class MapGaodeActivity extends AppCompatActivity implements  AMapLocationListener, GeoFenceListener,LocationSource, View.OnClickListener,AMap.OnMapLongClickListener {
    private MapView mMapView = null;
    private AMap mAMap;
    /**
     * Search centre; both stay 0.0 until the first successful location result or a long press, and
     * every getSearch call outside onLocationChanged reads these two fields.
     */
    private double Latitude;
    private double Longitude;
    private ImageView iv_search_back;
    private LatLng centerLatLng = null;
    private LinearLayout Li_distance, Li_sort,Li_add_trace,Li_Add_popupwindows,Li_dynamic,Li_weather_click,Li_popupwindows;
    private ListView mAreaList,mDistanceList, mSingleList,popwin_supplier_list_sort,mDistanceListone,mAreaListone,list_lv_dynamic_one,list_lv_dynamic_two;
    /**
     * Open flags of the three header panels: mAswitch for Li_distance, mBswitch for Li_dynamic and
     * mCswitch for Li_sort. Every onClick case closes the other two before toggling its own, and
     * OnStateChanged closes all of them, so at most one is true.
     */
    private boolean mAswitch = false,mBswitch = false,mCswitch = false;
    private CoordinatorLayout mScrollLayout;
    private DropdownmenuAdapter mDropdownmenuAdapter;
    private SendPacketListAdapter sendPacketListAdapter;
    private boolean defaultMenuOpen = true;
    private TextView ll_list_default_txt,list_brand_txt,list_list_type_txt,weather_name;
    private RadioAdapter mRadioAdapter;
    private Two_DropdownmenuAdapter mTtwo_dropdownmenuAdapter;
    /**
     * Sort labels for Li_sort, filled by initData. Their row positions 0–3 do not equal the
     * orderType codes, which is why the sort listener maps labels to codes.
     */
    private List<String> datas = new ArrayList<>();
    private ImageView ll_list_default_icon,ll_list_brand_icon,list_list_type_icon,Im_closure,Im_disappear,weather_img,Im_one,Im_two,Im_three;
    private LinearLayout ll_list_default,ll_list_brand,bottom_sheet,list_list_type,Li_map_search,Li_map_More,Li_map_Busines_sunit,Li_map_Enterprise,Li_map_organ,Li_map_organ_caidan,Li_nodata;
    private LinearLayout Li_map_search_ed,Li_map_Menu_function;
    private TextView Tv_Cancel,xiangxi,map_name,map_address,Tv_default,Tv_first_category,Tv_second_category,Tv_third_category;
    private EditText Ed_keywords;
    private SearchDialog mSearchDialog;
    private Two_Dropdownmenu_newAdapter mTwo_dropdownmenu_newAdapter;
    private RecyclerView Listview_maplist;
    private LocationSource.OnLocationChangedListener mListener;//定位监听器
    private AMapLocationClient mlocationClient;
    private AMapLocationClientOption mLocationOption;
    private NestedScrollView mNestedScrollView;
    private Dropdownmenu_newAdapter mDropdownmenu_newAdapter;
    private CustomLayout Li_map_category;
    private MarkerOptions markerOption = null;//定位的标签
    private String Tracelongitude, Tracelatitude;
    private String Tracename;
    private List<String> tags;
    private ScaleRatingBar scaleRatingBar;
    /**
     * page is the result page to request: 1 replaces the list and markers, and higher values
     * append. sort is the orderType code. distance is the value sent as the distance parameter;
     * the clear button resets it to 1000000.
     */
    private int mClassificationPage,page=1, sort=1, distance=1000000;
    /**
     * Replaced by onGeoFenceCreateFinished whenever a fence creation reports error code 0.
     */
    List<GeoFence> fenceList = new ArrayList<GeoFence>();
    private SearchEntity mSearchEntity;
    private ClickmapDialog mClickmapDialog;
    /**
     * mSuccessful lets only the first location result start a search. mcustomSwitch, set by a long
     * press, makes the next location result search again around the device. mpositionSwitch, also
     * set by a long press, makes the locate button clear the result markers.
     */
    private boolean mSuccessful = false,mcustomSwitch = false,mpositionSwitch = false;//定位
    private GetTreeListEntity jsonRootBean;
    private GetchildListEntity getchildListEntity;
    /**
     * mTatId2 goes out as catId2, mCode as areaCode unless it equals mParentCode, and mKeyword as
     * keyword. mLevel and mEdpyte come from a search-dialog result and decide which parameter a
     * long-press search fills.
     */
    private String mTatId2="",mCode = "",mParentCode = "",mLevel = null,mEdpyte = null,mKeyword = "";//筛选接带的参数
    /**
     * The single long-press pin. It is never put into mResultMarkers, so clearMarkers leaves it;
     * only a new long press or the locate button removes it.
     */
    private Marker marker;
    /**
     * Markers drawn by drawPoint for the loaded records; clearMarkers empties this list before
     * each redraw.
     */
    private List<Marker> mResultMarkers = new ArrayList<>();
    /**
     * Sent as catId1. The category shortcuts and the numeric Searchpop pages set it; the clear and
     * cancel actions empty it.
     */
    private String catId1="";//机构类型
    /**
     * Cards for the marker tapped last. A marker click rebuilds it, and the card click listeners
     * read it at click time.
     */
    private List<PlotModel> mPlotModels;
    /**
     * Every record loaded so far, page 1 followed by any appended pages; marker clicks search it
     * by coordinates.
     */
    private SearchEntity.DataBean.RecordsBean[] mDataList;
    private Button fankui,enlarge,zoomout,dingwei;
    private LinearLayout Li_map_feedback,Li_tit_zhuangtai;
    @Override
    protected void onCreate( Bundle savedInstanceState) {
        super.onCreate( savedInstanceState);
        setContentView(R.layout.activity_mapaode);
        // The AMap SDK needs these privacy-consent flags set before the map view is started and
        // before any location client is built, so they come ahead of mMapView.onCreate and
        // activate.
        MapsInitializer.updatePrivacyAgree(this, true);
        MapsInitializer.updatePrivacyShow(this,true,true);
        initStatusBar(true);
        // Registered here and unregistered in onDestroy; the two onMoonEvent methods receive their
        // events on the main thread.
        EventBus.getDefault().register(this);
        mMapView = (MapView) findViewById(R.id.map);
        // Must run before init() calls getMap() inside BinView. The other lifecycle calls are
        // forwarded in onResume, onPause, onSaveInstanceState and onDestroy.
        mMapView.onCreate(savedInstanceState);
        // These requests are asynchronous. The dynamic menu and numeric Searchpop pages read
        // jsonRootBean and getchildListEntity, which stay null until their replies arrive; the
        // category shortcuts do nothing until then.
        getTreeList();
        getchildList();
        getWeather();
        // initData only fills the sort labels. BinView wires every view and, through init(), the
        // map and the location source, which leads to the first location result and the first
        // search.
        initData();
        BinView();
        getPopularList();
    }
    private void initStatusBar(boolean isDark) {
        // With isDark false nothing changes. Otherwise the status bar becomes translucent, and the
        // colour fallback runs only when setStatusBarDarkTheme reports that it could not switch
        // the text colour.
        if (isDark) {
            // 使状态栏透明并且修改状态栏字体颜色
            StatusBarUtil.setRootViewFitsSystemWindows(this, true);
            StatusBarUtil.setTranslucentStatus(this);
            if (!StatusBarUtil.setStatusBarDarkTheme(this, false)) {
                //如果不支持设置深色风格，则设置状态栏颜色
                StatusBarUtil.setStatusBarColor(this, R.color.color_d15964);
            }
        }
    }
    /**
     * Looks up the views, attaches adapters and listeners, and calls init() to set up the map.
     * Each listener that settles a filter value resets page to 1, reissues getSearch with that
     * value plus the other stored filters, and closes the panels with OnStateChanged.
     */
    private void BinView() {
        Im_one=findViewById(R.id.Im_one);
        Im_two=findViewById(R.id.Im_two);
        Im_three=findViewById(R.id.Im_three);
        Tv_default=findViewById(R.id.Tv_default);
        fankui=findViewById(R.id.fankui);
        fankui.setOnClickListener(this);
        Li_map_feedback=findViewById(R.id.Li_map_feedback);
        Li_map_feedback.setOnClickListener(this);
        Li_weather_click=findViewById(R.id.Li_weather_click);
        Li_weather_click.setOnClickListener(this);
        weather_img=findViewById(R.id.weather_img);
        weather_name=findViewById(R.id.weather_name);
        Li_tit_zhuangtai=findViewById(R.id.Li_tit_zhuangtai);
        iv_search_back=findViewById(R.id.iv_search_back);
        iv_search_back.setOnClickListener(this);
        Li_distance =findViewById(R.id.Li_distance);
        //筛选按钮展开的布局
        mAreaListone=findViewById(R.id.popwin_supplier_list_lv);
        mDistanceListone=findViewById(R.id.popwin_supplier_list_lvs);
        mDropdownmenuAdapter=new DropdownmenuAdapter(this);
        mDropdownmenu_newAdapter=new Dropdownmenu_newAdapter(this);
        mAreaListone.setAdapter(mDropdownmenuAdapter);
        mDistanceListone.setAdapter(mDropdownmenu_newAdapter);
        //一对二的点击事件
        mDropdownmenuAdapter.setOnItemClickListener(new DropdownmenuAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int groupPosition, int childPosition) {
                LogUtils.e("点击坐标===",""+groupPosition);
                mDropdownmenu_newAdapter.setResults(CityUtil.getInstance().getCityList(MapGaodeActivity.this),groupPosition,childPosition );
            }
        });
        mDropdownmenu_newAdapter.setOnItemClickListener(new Dropdownmenu_newAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(String strid,String id,String code) {
                ll_list_default_txt.setText(strid);
                mCode=id;
                mParentCode=code;
                LogUtils.e("code",id);
                LogUtils.e("ParentCode",code);
                page=1;
                if (id.equals(code)){
                    distance=Integer.parseInt(id);
                    getSearch(1,Longitude,Latitude,1,mKeyword,catId1,distance+"","","",mTatId2);
                }else {
                    getSearch(1,Longitude,Latitude,1,mKeyword,catId1,distance+"","",id,mTatId2);
                }
                OnStateChanged();
            }
        });
        //排序
        Li_sort = (LinearLayout) findViewById(R.id.Li_sort);
        popwin_supplier_list_sort = (ListView) findViewById(R.id.popwin_supplier_list_sort);
        mRadioAdapter = new RadioAdapter(this);
        popwin_supplier_list_sort.setAdapter(mRadioAdapter);
        mRadioAdapter.setOnItemClickListener(new RadioAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(String strid, int groupPosition) {
                page=1;
                sort=groupPosition;
                if (strid.equals("距离升序")) {
                    sort=99;
                } else if (strid.equals("评分降序")) {
                    sort=2;
                } else if (strid.equals("分类升序")) {
                    sort=3;
                } else if (strid.equals("综合排序")) {
                    sort=1;
                }
                LogUtils.e("距离=",strid+"---"+groupPosition);
                if (mCode.equals(mParentCode)){
                    getSearch(page,Longitude,Latitude,sort,mKeyword,catId1,distance+"","","",mTatId2);
                }else {
                    getSearch(page, Longitude, Latitude, sort, mKeyword, catId1,distance + "", "",  mCode, mTatId2);
                }
                list_list_type_txt.setText(strid);
                OnStateChanged();
            }
        });
        //动态制表
        Li_dynamic=findViewById(R.id.Li_dynamic);
        mTtwo_dropdownmenuAdapter=new Two_DropdownmenuAdapter(this);
        mTwo_dropdownmenu_newAdapter=new Two_Dropdownmenu_newAdapter(this);
        list_lv_dynamic_one=findViewById(R.id.list_lv_dynamic_one);
        list_lv_dynamic_two=findViewById(R.id.list_lv_dynamic_two);
        list_lv_dynamic_two.setAdapter(mTwo_dropdownmenu_newAdapter);
        list_lv_dynamic_one.setAdapter(mTtwo_dropdownmenuAdapter);
        mTtwo_dropdownmenuAdapter.setOnItemClickListener(new Two_DropdownmenuAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int groupPosition, int childPosition) {
                mTwo_dropdownmenu_newAdapter.setResults(jsonRootBean.getData().get(childPosition).getChildren(),childPosition );
            }
        });
        mTwo_dropdownmenu_newAdapter.setOnItemClickListener(new Two_Dropdownmenu_newAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(String strid,String id) {
                LogUtils.e("id",id+strid);
                if(strid.length()<=6){
                    list_brand_txt.setText(strid);
                }else {
                    list_brand_txt.setText(strid.substring(0,5)+"...");
                }
                Ed_keywords.setText(strid);
                mTatId2=id+"";
                mKeyword=strid;
                page=1;
                if (mCode.equals(mParentCode)){
                    getSearch(page,Longitude,Latitude,sort,mKeyword,catId1,distance+"","","",id+"");
                }else {
                    getSearch(page,Longitude,Latitude,sort,mKeyword,catId1,distance+"","",mCode,id+"");
                }
                OnStateChanged();
            }
        });
        Li_map_category=findViewById(R.id.Li_map_category);
        markerOption = new MarkerOptions().draggable(true);//定位的标签
        Listview_maplist=findViewById(R.id.Listview_maplist);
        mNestedScrollView=findViewById(R.id.mNestedScrollView);
        mNestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if (scrollY == v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight()) {
                    page++;
                    if (mCode.equals(mParentCode)){
                        getSearch(page,Longitude,Latitude,sort,mKeyword,catId1,distance+"","","",mTatId2);
                    }else {
                        getSearch(page,Longitude,Latitude,sort,mKeyword,catId1,distance+"","",mCode,mTatId2);
                    }
                }
            }
        });
        LinearLayoutManager manager = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                //始终允许垂直滚动
                return true;
            }
        };
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        Listview_maplist.setLayoutManager(manager);
        //设置间距
        LinearSpacesItemDecoration decoration = new LinearSpacesItemDecoration(15);
        Listview_maplist.addItemDecoration(decoration);
        sendPacketListAdapter = new SendPacketListAdapter(this);
        sendPacketListAdapter.setOnItemClickListener(new SendPacketListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(String id,String name) {
                Intent intent = new Intent(MapGaodeActivity.this, PageWebViewActivity.class);
                intent.putExtra("url", "http://mobile.city-portal.example/workMap/view/detail.html?id="+id);
                intent.putExtra("title",name);
                intent.putExtra("param", "");
                intent.putExtra("showHeader", "1");
                MapGaodeActivity.this.startActivity(intent);
            }
        });
        Listview_maplist.setAdapter(sendPacketListAdapter);
        //综合条件
        ll_list_default=findViewById(R.id.ll_list_default);
        ll_list_default_txt=findViewById(R.id.ll_list_default_txt);
        ll_list_default_icon=findViewById(R.id.ll_list_default_icon);
        Im_closure=findViewById(R.id.Im_closure);
        Im_closure.setOnClickListener(this);
        ll_list_brand=findViewById(R.id.ll_list_brand);
        list_brand_txt=findViewById(R.id.list_brand_txt);
        ll_list_brand_icon=findViewById(R.id.ll_list_brand_icon);
        bottom_sheet=findViewById(R.id.bottom_sheet);
        list_list_type=findViewById(R.id.list_list_type);
        list_list_type_txt=findViewById(R.id.list_list_type_txt);
        list_list_type_icon=findViewById(R.id.list_list_type_icon);
        Ed_keywords=findViewById(R.id.Ed_keywords);
        Ed_keywords.setCursorVisible(false);
        // The cursor stays hidden until the field is touched. Returning false lets the EditText
        // still handle the touch itself, so focus and typing work as usual; Tv_Cancel hides the
        // cursor again.
        Ed_keywords.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    Ed_keywords.setCursorVisible(true);
                }
                return false;
            }
        });
        init();
        Li_nodata=findViewById(R.id.Li_nodata);
        map_name=findViewById(R.id.map_name);
        map_address=findViewById(R.id.map_address);
        xiangxi=findViewById(R.id.xiangxi);
        scaleRatingBar=findViewById(R.id.scaleRatingBar);
        Tv_first_category=findViewById(R.id.Tv_first_category);
        Tv_second_category=findViewById(R.id.Tv_second_category);
        Tv_third_category=findViewById(R.id.Tv_third_category);
        ll_list_default.setOnClickListener(this);
        ll_list_brand.setOnClickListener(this);
        list_list_type.setOnClickListener(this);
        Im_disappear=findViewById(R.id.Im_disappear);
        Im_disappear.setOnClickListener(this);
        Li_map_search=findViewById(R.id.Li_map_search);
        Li_map_More=findViewById(R.id.Li_map_More);
        Li_map_More.setOnClickListener(this);
        Li_map_Busines_sunit=findViewById(R.id.Li_map_Busines_sunit);
        Li_map_Busines_sunit.setOnClickListener(this);
        Li_map_Enterprise=findViewById(R.id.Li_map_Enterprise);
        Li_map_Enterprise.setOnClickListener(this);
        Li_map_organ=findViewById(R.id.Li_map_organ);
        Li_map_organ.setOnClickListener(this);
        Li_map_organ_caidan=findViewById(R.id.Li_map_organ_caidan);
        Li_map_organ_caidan.setOnClickListener(this);
        Li_map_search_ed=findViewById(R.id.Li_map_search_ed);
        Li_map_search_ed.setOnClickListener(this);
        Li_map_Menu_function=findViewById(R.id.Li_map_Menu_function);
        Tv_Cancel=findViewById(R.id.Tv_Cancel);
        Tv_Cancel.setOnClickListener(this);
        Li_popupwindows=findViewById(R.id.Li_popupwindows);
        Li_Add_popupwindows=findViewById(R.id.Li_Add_popupwindows);
        Li_add_trace=findViewById(R.id.Li_add_trace);
        Li_popupwindows.setOnClickListener(this);
        // 放大地图
        enlarge=findViewById(R.id.enlarge);
        // Both zoom buttons rebuild the camera from the current target and zoom, so the centre
        // stays put: a zoom of 12.5 becomes 13.5 here and 11.5 in the zoom-out handler.
        enlarge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //按钮改变地图级别；地图缩放级别+1
                float level = mAMap.getCameraPosition().zoom; //获取地图当前的缩放级别
                LatLng latLng=mAMap.getCameraPosition().target;//返回的是目前地图的中心点坐标
                mAMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, level + 1));
            }
        });
        // 缩小地图，看见更多地理位置的变化
        zoomout=findViewById(R.id.zoomout);
        zoomout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //按钮改变地图级别；底层方法-1 减少地图缩放的级别
                float level = mAMap.getCameraPosition().zoom; //获取地图当前的缩放级别
                LatLng latLng=mAMap.getCameraPosition().target;//返回的是目前地图的中心点坐标
                mAMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng,level-1));
            }
        });
        //定位我
        dingwei=findViewById(R.id.dingwei);
        dingwei.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (marker != null) {
                    marker.remove();
                }
                if (mpositionSwitch){
                    mpositionSwitch = false;
                    clearMarkers();
                }
                mLevel = null;
                mEdpyte = null;
                setUpMap();
                mlocationClient.startLocation();
            }
        });
        mScrollLayout=(CoordinatorLayout) findViewById(R.id.mScrollLayout);
        //调整布局的间距
        CoordinatorLayout.LayoutParams linearParams = (CoordinatorLayout.LayoutParams) mScrollLayout.getLayoutParams(); //取控件当前的布局参数
        // Default top margin of the list layout. The category shortcuts and search results set
        // 430, a numeric Searchpop page sets 150, and the clear button restores 140.
        linearParams.topMargin=140;
        mScrollLayout.setLayoutParams(linearParams); //使设置好的布局参数应用到控件中
    }
    private void initData() {
       // Clearing first keeps a repeated call from duplicating the four labels.
       datas.clear();
       datas.add("综合排序");
       datas.add("分类升序");
       datas.add("距离升序");
       datas.add("评分降序");
    }
    //初始化用户功能相关
    void init() {
        // The map is set up only while mAMap has not yet been fetched. zoomBy(5f) adds five levels
        // to the starting camera zoom.
        if (mAMap == null) {
            mAMap = mMapView.getMap();
            mAMap.getUiSettings().setRotateGesturesEnabled(false);//禁用旋转手势
            mAMap.moveCamera(CameraUpdateFactory.zoomBy(5f));
            setUpMap();
        }
    }
    //用户功能相关
    private void setUpMap() {
        LogUtils.e("设置一些=","123");
        UiSettings settings = mAMap.getUiSettings();
        settings.setZoomControlsEnabled(false);//地图缩放放大缩小按钮是否显示true显示
        settings.setZoomPosition(1);//地图缩放按钮的位置
        mAMap.setLocationSource(this);// 设置定位监听
        mAMap.getUiSettings().setMyLocationButtonEnabled(false);//设置地位我的位置图标true显示
        MyLocationStyle myLocationStyle = new MyLocationStyle();//创建定位样式
        myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0));//设置定位蓝点精度圆圈的边框颜色的方法。
        myLocationStyle.strokeWidth(0f);// 设置定位蓝点精度圆圈的边框宽度的方法
        myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));//设置定位蓝点精度圆圈的填充颜色的方法。
        mAMap.setMyLocationStyle(myLocationStyle);
        mAMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
        mAMap.setOnMapLongClickListener(this);  // 自带地图的长按事件
    }
    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }
    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
        // deactivate stops and destroys the location client, so no location result is handled
        // while the activity is paused.
        deactivate();
    }
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
        EventBus.getDefault().unregister(this);
        // Every request this activity sends (search, tree, child list, weather, popular list) is
        // tagged with it, so this one call cancels all of them.
        OkGo.getInstance().cancelTag(this);
        if (null != mlocationClient) {
            mlocationClient.onDestroy();
        }
    }

    @Override
    public void onGeoFenceCreateFinished(List<GeoFence> geoFenceList, int errorCode, String customId) {
        Message msg = Message.obtain();
        if (errorCode == 0) {//判断围栏是否创建成功
            fenceList = geoFenceList;
            msg.obj = customId;
            msg.what = 0;
        } else {//geoFence创建失败
            msg.arg1 = errorCode;
            msg.what = 1;
        }
    }
    //返回定位信息
    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // Acts only while activated, that is while mListener is set, and only on error code 0.
        // Each good result moves the location dot and updates the search centre. A search runs
        // only for the very first result (mSuccessful) and for the first result after a long press
        // (mcustomSwitch). Both send orderType 1 with empty category and area filters, keeping
        // only mKeyword and distance.
        if (mListener != null && amapLocation != null) {
            if (amapLocation != null && amapLocation.getErrorCode() == 0) {
                //定位成功回调信息，设置相关消息
                mListener.onLocationChanged(amapLocation);// 显示系统小蓝点
                Longitude = amapLocation.getLongitude();//获取经度
                Latitude = amapLocation.getLatitude();//获取纬度
                LogUtils.e("经纬度",amapLocation.getLongitude()+"-"+amapLocation.getLatitude());
                if (!mSuccessful){
                    mSuccessful = true;
                    getSearch(page,amapLocation.getLongitude(),amapLocation.getLatitude(),1,mKeyword,"",distance+"","","","");
                }
                if (mcustomSwitch){
                    mcustomSwitch = false;
                    page=1;
                    getSearch(page,amapLocation.getLongitude(),amapLocation.getLatitude(),1,mKeyword,"",distance+"","","","");
                }
            } else {
                //显示错误信息ErrCode是错误码，errInfo是错误信息，详见错误码表。
                String errText = "定位失败," + amapLocation.getErrorCode() + ": " + amapLocation.getErrorInfo();
            }
        }
    }

    //激活定位
    @Override
    public void activate(LocationSource.OnLocationChangedListener listener) {
        // The client is built once per activation: deactivate nulls mlocationClient, so the next
        // activate creates a fresh one. setOnceLocation(true) makes each startLocation deliver a
        // single result, so the locate button has to call startLocation again for every new
        // position.
        mListener = listener;
        if (mlocationClient == null) {
            try {
                mlocationClient = new AMapLocationClient(this);
            } catch (Exception e) {
                e.printStackTrace();
            }
            mLocationOption = new AMapLocationClientOption();
            mlocationClient.setLocationListener(this);
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);//设置高精度
            mLocationOption.setOnceLocation(true);//设置为单次定位
            mlocationClient.setLocationOption(mLocationOption);
            mlocationClient.startLocation();
            LogUtils.e("激活定位","111");
        }
    }

    /***
     * 根据经纬度绘制一个圆点
     * @param lat
     * @param lng
     */
    private void drawPoint(double lat, double lng) {
        MarkerOptions optionItem = new MarkerOptions();//实例化markerOptions
        LatLng mDestLatlng = new LatLng(lat, lng);
        optionItem.position(mDestLatlng);
        optionItem.draggable(false);
        optionItem.setFlat(false);
        optionItem.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(this.getResources(), R.drawable.dingweiicon)));
        Marker marker = mAMap.addMarker(optionItem);
        // clearMarkers removes only markers whose object is a String, so this tag is what lets a
        // redraw remove the markers drawn here.
        marker.setObject("BoundaryPoint");//marker设定标识区分绘制点
        mResultMarkers.add(marker);
        // The click listener is installed again for every point drawn; the one set last handles
        // clicks on all markers.
        mAMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                LogUtils.e("marker",String.valueOf(marker.getPosition()));
                //一种常见的方式是截取指定的字符串，得到指定的字符串后再分割
                int Start = 0,End = 0;
               String allmarker =String.valueOf(marker.getPosition());
                //第一步获取start与end
                Start = allmarker.indexOf("(");
                End = allmarker.indexOf(")");
                //第二步按照索引截取字符串
                String markerlatlng = allmarker.substring(Start, End).substring(1);
                String[] arr = markerlatlng.split(",");
                String latText = arr[0];
                String lngText =arr[1];
                //动态获取要跳转到的经纬度坐标
                LatLng DataLocation = new LatLng(Double.parseDouble(latText),Double.parseDouble(lngText));
                mAMap.moveCamera(CameraUpdateFactory.changeLatLng(DataLocation));
                mPlotModels = new ArrayList<>();
                for (int i=0;i<mDataList.length;i++){
                    if (latText.toString().equals(String.valueOf(mDataList[i].getGeo().getLat())) && lngText.toString().equals(String.valueOf(mDataList[i].getGeo().getLon()))){
                        //计算出两点之间的距离
                        float mapdistance = AMapUtils.calculateLineDistance(new LatLng(Latitude,Longitude),new LatLng(mDataList[i].getGeo().getLat(),mDataList[i].getGeo().getLon()));
                        //保留两位小数
                        float kilometers =Math.round((mapdistance/1000) * 100) / 100f;
                        //将标记点的信息填写进集合中
                        mPlotModels.add(new PlotModel(kilometers, mDataList[i].getName(),mDataList[i].getId(),mDataList[i].getName(),mDataList[i].getTags(),mDataList[i].getName(),mDataList[i].getAddress()+" 距离"+kilometers+"km",mDataList[i].getAreaName()+"  上午：9:00-11:00 下午：14:00-16:00",mDataList[i].getScore()));
                    }
                }
                Add_trace();
                //加载全部布局并显示
                Li_add_trace.setVisibility(View.VISIBLE);
                mNestedScrollView.setVisibility(View.GONE);
                // Returning false keeps the map's default marker-click handling, while the card
                // panel has already replaced the result list.
                return false;
            }
        });
    }
    //添加布局
    private void Add_trace() {
        Li_Add_popupwindows.removeAllViews();
        for (int i=0;i<mPlotModels.size();i++){
            //添加主布局
            View add_trace_view= getLayoutInflater().inflate(R.layout.item_add_trace,null);
            TextView map_name= (TextView) add_trace_view.findViewById(R.id.map_name);
            ScaleRatingBar scaleRatingBars=(ScaleRatingBar) add_trace_view.findViewById(R.id.scaleRatingBar);
            TextView map_address= (TextView) add_trace_view.findViewById(R.id.map_address);
            TextView xiangxi= (TextView) add_trace_view.findViewById(R.id.xiangxi);
            map_name.setText(mPlotModels.get(i).getMap_name());
            map_address.setText(mPlotModels.get(i).getMap_address());
            xiangxi.setText(mPlotModels.get(i).getXiangxi());
            scaleRatingBars.setRating(mPlotModels.get(i).getScaleRatingBar());
            //添加类别布局
            CustomLayout Li_map_category_new= (CustomLayout) add_trace_view.findViewById(R.id.Li_map_category);
            //点击进入详情
            LinearLayout Li_popupwindows_new=add_trace_view.findViewById(R.id.Li_popupwindows_new);
            for (int j=0;j<mPlotModels.get(i).getTags().size();j++){
                View add_category_view= getLayoutInflater().inflate(R.layout.item_add_category,null);
                TextView weeklistText = add_category_view.findViewById(R.id.Tv_tags);
                weeklistText.setText(mPlotModels.get(i).getTags().get(j).toString());
                Li_map_category_new.addView(add_category_view);
            }
            // k is an effectively final copy of i for the listener. The listener reads mPlotModels
            // when clicked, and that still lines up because the cards are rebuilt whenever the
            // list is replaced.
            int k=i;
            Li_popupwindows_new.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(MapGaodeActivity.this, PageWebViewActivity.class);
                    intent.putExtra("url", "http://mobile.city-portal.example/workMap/view/detail.html?id="+mPlotModels.get(k).getRe_id());
                    intent.putExtra("title",mPlotModels.get(k).getRe_name());
                    intent.putExtra("param", "");
                    intent.putExtra("showHeader", "1");
                    MapGaodeActivity.this.startActivity(intent);
                }
            });
            Li_Add_popupwindows.addView(add_trace_view);
        }
    }

    @Override
    public void deactivate() {
        mListener = null;
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
        }
        mlocationClient = null;
    }

    @Override
    public void onClick(View view) {
        CoordinatorLayout.LayoutParams linearParams = (CoordinatorLayout.LayoutParams) mScrollLayout.getLayoutParams(); //取控件当前的布局参数
        switch (view.getId()){
            case R.id.Im_closure://关闭添加标记点
                Li_add_trace.setVisibility(View.GONE);
                mNestedScrollView.setVisibility(View.VISIBLE);
                break;
            case R.id.iv_search_back://返回
                finish();
                break;
            // Opening loads both area lists from CityUtil with the selection positions held in
            // ConfigUtil's static fields, which Im_disappear resets. The other two panels are
            // closed first.
            case R.id.ll_list_default://距离
                if (mBswitch){
                    mBswitch = false;
                    Li_dynamic.setVisibility(View.GONE);
                }
                if(mCswitch){
                    mCswitch = false;
                    Li_sort.setVisibility(View.GONE);
                }
                if (!mAswitch){
                    Li_distance.setVisibility(View.VISIBLE);
                    mAswitch = true;
                    ll_list_default_icon.setImageResource(R.drawable.bot_sanjiao);
                    ll_list_brand_icon.setImageResource(R.drawable.top_sanjiao);
                    list_list_type_icon.setImageResource(R.drawable.top_sanjiao);
                    mDropdownmenuAdapter.setResults(CityUtil.getInstance().getCityList(this), ConfigUtil.temporarystorage4);
                    LogUtils.e("坐标===",""+ConfigUtil.freeSelectedPosition);
                    mDropdownmenu_newAdapter.setResults(CityUtil.getInstance().getCityList(this), ConfigUtil.freeSelectedPosition,ConfigUtil.temporarystorage3);
                    defaultMenuOpen = false;
                }else{
                    Li_distance.setVisibility(View.GONE);
                    ll_list_default_icon.setImageResource(R.drawable.top_sanjiao);
                    mAswitch = false;
                    defaultMenuOpen = true;
                }
                break;
            // Only toggles the panel. Its two lists are filled by the category shortcuts and the
            // numeric Searchpop pages.
            case R.id.ll_list_brand://分类
                if (mAswitch){
                    mAswitch = false;
                    Li_distance.setVisibility(View.GONE);
                }
                if(mCswitch){
                    mCswitch = false;
                    Li_sort.setVisibility(View.GONE);
                }
                if (!mBswitch){
                    Li_dynamic.setVisibility(View.VISIBLE);
                    mBswitch = true;
                    ll_list_default_icon.setImageResource(R.drawable.top_sanjiao);
                    ll_list_brand_icon.setImageResource(R.drawable.bot_sanjiao);
                    list_list_type_icon.setImageResource(R.drawable.top_sanjiao);
                }else {
                    ll_list_brand_icon.setImageResource(R.drawable.top_sanjiao);
                    mBswitch=false;
                    Li_dynamic.setVisibility(View.GONE);
                }
                break;
            // Refills the sort list from datas each time the panel opens.
            case R.id.list_list_type://排序
                if (mBswitch){
                    mBswitch = false;
                    Li_dynamic.setVisibility(View.GONE);
                }
                if(mAswitch){
                    mAswitch = false;
                    Li_distance.setVisibility(View.GONE);
                }
                if (mCswitch){
                    list_list_type_icon.setImageResource(R.drawable.top_sanjiao);
                    mCswitch=false;
                    Li_sort.setVisibility(View.GONE);
                }else {
                    mCswitch=true;
                    Li_sort.setVisibility(View.VISIBLE);
                    ll_list_default_icon.setImageResource(R.drawable.top_sanjiao);
                    ll_list_brand_icon.setImageResource(R.drawable.top_sanjiao);
                    list_list_type_icon.setImageResource(R.drawable.bot_sanjiao);
                    mRadioAdapter.setResults(datas);
                }
                break;
            // Resets every filter to its default: no category, keyword, area or catId2, sort 1,
            // distance 1000000 and page 1. It also resets the tab labels and ConfigUtil's stored
            // positions, restores the main menu and margin 140, and searches around the current
            // centre with only the distance.
            case R.id.Im_disappear://菜单按钮x
                catId1="";
                ConfigUtil.freeSelectedPosition=0;
                ConfigUtil.temporarystorage=-1;
                ConfigUtil.temporarystorage3=0;
                ConfigUtil.temporarystorage4=-1;
                ConfigUtil.temporarystorage2=-1;
                ConfigUtil.temporarystorage5=-1;
                ConfigUtil.temporarystorage6=-1;
                ConfigUtil.temporarystorage7=-1;
                mKeyword="";
                hideKeyboard();
                mCode="";
                mParentCode="";
                Li_weather_click.setVisibility(View.VISIBLE);
                linearParams.topMargin=140;
                mScrollLayout.setLayoutParams(linearParams);
                page=1;
                sort=1;
                ll_list_default_txt.setText("距离");
                distance=1000000;
                mTatId2="";
                list_brand_txt.setText("机构");
                list_list_type_txt.setText("排序");
                OnStateChanged();
                Li_map_search.setVisibility(View.GONE);
                Li_map_organ_caidan.setVisibility(View.VISIBLE);
                Li_map_search_ed.setVisibility(View.VISIBLE);
                Li_map_Menu_function.setVisibility(View.VISIBLE);
                //菜单关闭回到初始状态
                ConfigUtil.oneSelectedPosition=0;
                ConfigUtil.twoSelectedPosition=0;
                ConfigUtil.threeSelectedPosition=0;
                ConfigUtil.dreeSelectedPosition=0;
                LogUtils.e("distance===",""+distance);
                getSearch(page,Longitude,Latitude,1,mKeyword,"",distance+"","","","");
                break;
            // The three shortcuts differ only in the child-list index: this one uses 2,
            // Li_map_Enterprise 1 and Li_map_organ 0, the same entries whose names and icons
            // getchildList shows. Each does nothing until both lists have arrived. It then sets
            // catId1, writes the category name into the search box, loads the category panel with
            // the first tree node's children, switches to search mode with margin 430, and
            // searches from page 1.
            case R.id.Li_map_Busines_sunit:
                LogUtils.e("qqqq","1111");
                if (getchildListEntity == null || jsonRootBean == null) break;
                catId1=getchildListEntity.getData().get(2).getId();
                Li_weather_click.setVisibility(View.GONE);
                linearParams.topMargin=430;
                mScrollLayout.setLayoutParams(linearParams);
                Ed_keywords.setText(getchildListEntity.getData().get(2).getName());
                mClassificationPage=0;
                mTtwo_dropdownmenuAdapter.setResults(jsonRootBean.getData());
                mTwo_dropdownmenu_newAdapter.setResults(jsonRootBean.getData().get(mClassificationPage).getChildren(),0);
                Li_map_Menu_function.setVisibility(View.GONE);
                Li_map_search_ed.setVisibility(View.GONE);
                Li_map_search.setVisibility(View.VISIBLE);
                Li_map_organ_caidan.setVisibility(View.GONE);
                page=1;
                // The keyword sent is the current mKeyword; the category name written into
                // Ed_keywords is not copied into it.
                getSearch(1,Longitude,Latitude,sort,mKeyword,getchildListEntity.getData().get(2).getId()+"",distance+"","","","");
                break;
            case R.id.Li_map_Enterprise:
                LogUtils.e("qqqq","qqqq");
                if (getchildListEntity == null || jsonRootBean == null) break;
                catId1=getchildListEntity.getData().get(1).getId();
                Li_weather_click.setVisibility(View.GONE);
                linearParams.topMargin=430;
                mScrollLayout.setLayoutParams(linearParams);
                page=1;
                Ed_keywords.setText(getchildListEntity.getData().get(1).getName());
                mClassificationPage=0;
                mTtwo_dropdownmenuAdapter.setResults(jsonRootBean.getData());
                mTwo_dropdownmenu_newAdapter.setResults(jsonRootBean.getData().get(mClassificationPage).getChildren(),0);
                Li_map_Menu_function.setVisibility(View.GONE);
                Li_map_search_ed.setVisibility(View.GONE);
                Li_map_search.setVisibility(View.VISIBLE);
                Li_map_organ_caidan.setVisibility(View.GONE);
                getSearch(page,Longitude,Latitude,sort,mKeyword,getchildListEntity.getData().get(1).getId()+"",distance+"","","","");
                break;
            case R.id.Li_map_organ:
                LogUtils.e("qqqq","2222");
                if (getchildListEntity == null || jsonRootBean == null) break;
                catId1=getchildListEntity.getData().get(0).getId();
                 Li_weather_click.setVisibility(View.GONE);

                linearParams.topMargin=430;
                mScrollLayout.setLayoutParams(linearParams);
                page=1;
                Ed_keywords.setText(getchildListEntity.getData().get(0).getName());
                mClassificationPage=0;
                mTtwo_dropdownmenuAdapter.setResults(jsonRootBean.getData());
                mTwo_dropdownmenu_newAdapter.setResults(jsonRootBean.getData().get(mClassificationPage).getChildren(),0);
                Li_map_Menu_function.setVisibility(View.GONE);
                Li_map_search_ed.setVisibility(View.GONE);
                Li_map_search.setVisibility(View.VISIBLE);
                Li_map_organ_caidan.setVisibility(View.GONE);
                getSearch(page,Longitude,Latitude,sort,mKeyword,getchildListEntity.getData().get(0).getId()+"",distance+"","","","");
                break;
            case R.id.Li_map_More://分类
                startActivityForResult(new Intent(this, ClassificationActivity.class),1);
                break;
            case R.id.Li_map_search_ed://搜索
                // A new dialog is made on each tap. The list and weather stay hidden until a
                // Searchpop with page "10" or "6" shows them again.
                mSearchDialog = new SearchDialog(this);
                mSearchDialog.show();
                mNestedScrollView.setVisibility(View.GONE);
                Li_weather_click.setVisibility(View.GONE);
                break;
            // Leaves keyword editing. The trimmed box text becomes mKeyword, the category filters
            // are dropped, and the area choice is kept when mCode differs from mParentCode. The
            // request uses orderType 1, while the sort field keeps its value for later paging.
            case R.id.Tv_Cancel://取消键
                Ed_keywords.setCursorVisible(false);
                OnStateChanged();
                Li_map_search.setVisibility(View.VISIBLE);
                Li_map_organ_caidan.setVisibility(View.VISIBLE);
                Li_map_search_ed.setVisibility(View.VISIBLE);
                Li_map_Menu_function.setVisibility(View.GONE);
                //菜单关闭回到初始状态
                ConfigUtil.oneSelectedPosition=0;
                ConfigUtil.twoSelectedPosition=0;
                ConfigUtil.threeSelectedPosition=0;
                ConfigUtil.dreeSelectedPosition=0;
                page=1;
                mKeyword=Ed_keywords.getText().toString().trim();
                catId1="";
                mTatId2="";
                if (mCode.equals(mParentCode)){
                    getSearch(page,Longitude,Latitude,1,mKeyword,"",distance+"","","","");
                }else {
                    getSearch(page,Longitude,Latitude,1,mKeyword,"",distance+"","",mCode,"");
                }
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(Tv_Cancel.getWindowToken(), 0); //隐藏软键盘
                break;
            case R.id.Li_popupwindows://显示标记点信息
                Toast.makeText(this,Tracename+"-"+Tracelatitude+Tracelongitude,Toast.LENGTH_SHORT).show();
                break;
            // Opens the weather page bundled in the app's assets inside PageWebViewActivity.
            case R.id.Li_weather_click://天气
                Intent intents = new Intent(this, PageWebViewActivity.class);
                intents.putExtra("url", "file:///android_asset/apps/H5345E3C4/www/view/life/weather.html");
                intents.putExtra("title", "天气");
                intents.putExtra("param", "");
                intents.putExtra("showHeader", "true");
                startActivity(intents);
                break;
        }
    }
    //接受发过来的消息
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMoonEvent(Popupmap popupmap) {
        bottom_sheet.setVisibility(View.VISIBLE);
    }
    //接受发过来的消息
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMoonEvent(Searchpop searchpop) {
        LogUtils.e("传值",searchpop.getMtype()+"--"+searchpop.getmPage());
        if(searchpop.getmPage().toString().equals("10")){
            mKeyword="";
            mNestedScrollView.setVisibility(View.VISIBLE);
            Li_weather_click.setVisibility(View.VISIBLE);
        }else if(searchpop.getmPage().toString().equals("6")){
            LogUtils.e("搜索",searchpop.getMtype());
            Ed_keywords.setText(searchpop.getMtype());
            mNestedScrollView.setVisibility(View.VISIBLE);
            Li_map_search.setVisibility(View.VISIBLE);
            Li_map_organ_caidan.setVisibility(View.VISIBLE);
            Li_map_search_ed.setVisibility(View.VISIBLE);
            Li_map_Menu_function.setVisibility(View.GONE);
            //菜单关闭回到初始状态
            ConfigUtil.oneSelectedPosition=0;
            ConfigUtil.twoSelectedPosition=0;
            ConfigUtil.threeSelectedPosition=0;
            ConfigUtil.dreeSelectedPosition=0;
            page=1;
            mLevel=searchpop.getLevel();
            mEdpyte=searchpop.getmEdpyte();
            mKeyword=searchpop.getMtype();
            LogUtils.e("搜索=",""+searchpop.getLevel());
            // The level decides which parameter mEdpyte fills: 1 sends it as catId1, 2 as catId2
            // and 3 as catId3. In those cases the keyword sent is empty, although mKeyword keeps
            // the text. Any other level searches by the text alone. mLevel and mEdpyte are kept so
            // onMapLongClick can repeat the filter at a new point.
            if ("1".equals(searchpop.getLevel())){
                getSearch(page,Longitude,Latitude,1,"",searchpop.getmEdpyte(),distance+"","","","");
            }else if ("2".equals(searchpop.getLevel())){
                getSearch(page,Longitude,Latitude,1,"","",distance+"","","",searchpop.getmEdpyte());
            }else if ("3".equals(searchpop.getLevel())){
                getSearch(page,Longitude,Latitude,1,"","",distance+"",searchpop.getmEdpyte(),"","");
            }else {
                LogUtils.e("搜索==",searchpop.getMtype());
                getSearch(page,Longitude,Latitude,1,searchpop.getMtype(),"",distance+"","","","");
            }
            CoordinatorLayout.LayoutParams linearParams = (CoordinatorLayout.LayoutParams) mScrollLayout.getLayoutParams();
            linearParams.topMargin=430;
            mScrollLayout.setLayoutParams(linearParams);
        }else if(searchpop.getmPage().toString().equals("5")){
            Li_weather_click.setVisibility(View.VISIBLE);
            startActivityForResult(new Intent(this, ClassificationActivity.class),1);
        }else {
            // e.g. page "1" picks child-list entry 1 for the box text and catId1, and tree node 1
            // for the children shown in the category panel; this branch sets the top margin to 150
            // instead of 430.
            Ed_keywords.setText(getchildListEntity.getData().get(Integer.parseInt(searchpop.getmPage())).getName());
            mNestedScrollView.setVisibility(View.VISIBLE);
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(Tv_Cancel.getWindowToken(), 0); //隐藏软键盘
            Li_map_Menu_function.setVisibility(View.GONE);
            Li_map_search_ed.setVisibility(View.GONE);
            Li_map_search.setVisibility(View.VISIBLE);
            Li_map_organ_caidan.setVisibility(View.GONE);
            //分类
            page=1;
            mClassificationPage=Integer.parseInt(searchpop.getmPage().toString());
            catId1=getchildListEntity.getData().get(mClassificationPage).getId();
            mTtwo_dropdownmenuAdapter.setResults(jsonRootBean.getData());
            mTwo_dropdownmenu_newAdapter.setResults(jsonRootBean.getData().get(mClassificationPage).getChildren(),0);
            getSearch(page,Longitude,Latitude,1,mKeyword,catId1,distance+"","","","");
            CoordinatorLayout.LayoutParams linearParams = (CoordinatorLayout.LayoutParams) mScrollLayout.getLayoutParams();
            linearParams.topMargin=150;
            mScrollLayout.setLayoutParams(linearParams);
        }
    }
    /**
     * Closes whichever header panel is open and returns all three tab labels to black with the
     * neutral icon. Every filter choice calls it after its search.
     */
    private void OnStateChanged() {
        if (mBswitch){
            mBswitch = false;
            Li_dynamic.setVisibility(View.GONE);
        }
        if(mAswitch){
            mAswitch = false;
            Li_distance.setVisibility(View.GONE);
        }
        if(mCswitch){//排序
            mCswitch = false;
            Li_sort.setVisibility(View.GONE);
        }

        ll_list_default_txt.setTextColor(Color.parseColor("#000000"));
        ll_list_default_icon.setImageResource(R.drawable.screen_icon_normal);
        list_brand_txt.setTextColor(Color.parseColor("#000000"));
        ll_list_brand_icon.setImageResource(R.drawable.screen_icon_normal);
        list_list_type_txt.setTextColor(Color.parseColor("#000000"));
        list_list_type_icon.setImageResource(R.drawable.screen_icon_normal);
    }
    //关闭键盘事件
    public  void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Does nothing when the window's soft input mode is SOFT_INPUT_STATE_HIDDEN or no view has
        // focus, since the window token comes from the focused view.
        if(imm != null && getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            if (getCurrentFocus() == null){
                return;
            }
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),  InputMethodManager.HIDE_NOT_ALWAYS);//隐藏键盘
        }
    }
    /**
     * Works on a copy so mResultMarkers can be emptied first. Only markers whose object is a
     * String are removed, and every drawPoint marker is one. The long-press pin is never in the
     * list, so it survives. invalidate asks the MapView to redraw.
     */
    private void clearMarkers() {
        List<Marker> mapScreenMarkers = new ArrayList<>(mResultMarkers);
        mResultMarkers.clear();
        for (int i = 0; i < mapScreenMarkers.size(); i++) {
            Marker marker = mapScreenMarkers.get(i);
            if (marker.getObject() instanceof String) {
                marker.remove();
            }
        }
        mMapView.invalidate();
    }
    //搜索的方法
    private  void  getSearch( int page,double lon,double lon_lat,int soretype,String keyword,String orgType,String  total,String  propType,String areacode,String  autonymType) {
        LogUtils.e("搜索==0=",keyword);
       String token = SharePreferenceUtils.getString(getApplicationContext(), "token", "");
        OkGo.getInstance().init(getApplication());
        LogUtils.e("URL=",Config.GetBaseUrl()+ BaseParam.search+"?lon="+lon+"&current="+page+"&lat="+lon_lat+"&distance="+total+"&orderType="+soretype+"&keyword="+keyword+"&catId1="+orgType+"&catId3="+propType+"&areaCode="+areacode+"&catId2="+autonymType);
        OkGo.<String>get(Config.GetBaseUrl()+ BaseParam.search+"?lon="+lon+
                "&current="+page+"&lat="+lon_lat+
                "&distance="+total+
                "&orderType="+soretype+
                "&keyword="+Uri.encode(keyword)+
                "&catId1="+orgType+
                "&catId3="+propType+
                "&areaCode="+areacode+"&catId2="+autonymType)
                .headers("Authorization","Bearer "+token)//有请求头
                .headers("Content-type","application/json")//有请求头
                .tag(this)//设置Tag
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String result = response.body();
                        mSearchEntity = new Gson().fromJson(result, SearchEntity.class);
                        if (page==1){
                            setDataList(mSearchEntity.getData().getRecords());
                            sendPacketListAdapter.setDataList(mSearchEntity.getData().getRecords());
                            if (mSearchEntity.getData().getRecords().length==0){
                                Li_nodata.setVisibility(View.VISIBLE);
                                Listview_maplist.setVisibility(View.GONE);
                            }else {
                                Li_nodata.setVisibility(View.GONE);
                                Listview_maplist.setVisibility(View.VISIBLE);
                            }
                            sendPacketListAdapter.setLatLng(lon,lon_lat);
                        }else {
                            addResults(mSearchEntity.getData().getRecords());
                            sendPacketListAdapter.addResults(mSearchEntity.getData().getRecords());
                        }
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(Tv_Cancel.getWindowToken(), 0); //隐藏软键盘
                    }
                    @Override
                    public void onError(Response<String> response) {
                        LogUtils.e("网络数据","111111");
                    }
                });
    }
    /**
     * Replaces the records and draws one marker per record; an empty array leaves the map with no
     * result markers.
     */
    public void setDataList(SearchEntity.DataBean.RecordsBean[] dataList) {
        mDataList = dataList;
        clearMarkers();
        for (int i = 0; i < mDataList.length; i++) {
                drawPoint(mDataList[i].getGeo().getLat(), mDataList[i].getGeo().getLon());
        }
    }
    /**
     * Appends the new page after the old records, e.g. 10 held and 10 received give a 20-element
     * array. It then clears and redraws all markers, so the map shows every loaded page. It needs
     * mDataList from an earlier page-1 reply.
     */
    public void addResults(SearchEntity.DataBean.RecordsBean[] results) {
        SearchEntity.DataBean.RecordsBean[] mWrappers = new SearchEntity.DataBean.RecordsBean[mDataList.length + results.length];
        System.arraycopy(mDataList, 0, mWrappers, 0, mDataList.length);
        for (int i = 0; i < results.length; i++) {
            mWrappers[mDataList.length + i] = results[i];
        }
        mDataList = mWrappers;
        clearMarkers();
        for (int i = 0; i < mDataList.length; i++) {
                drawPoint(mDataList[i].getGeo().getLat(), mDataList[i].getGeo().getLon());
        }
    }
    //三级菜单
    private  void  getTreeList() {
        String token = SharePreferenceUtils.getString(getApplicationContext(), "token", "");
        OkGo.getInstance().init(getApplication());
        OkGo.<String>get(Config.GetBaseUrl()+ BaseParam.getTreeList)
                .headers("Authorization","Bearer "+token)//有请求头
                .headers("Content-type","application/json")//有请求头
                .tag(this)//设置Tag
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String result = response.body();
                        jsonRootBean = new Gson().fromJson(result, GetTreeListEntity.class);
                    }
                    @Override
                    public void onError(Response<String> response) {
                    }
                });
    }
    //分类图标
    private  void  getchildList() {
        String token = SharePreferenceUtils.getString(getApplicationContext(), "token", "");
        OkGo.getInstance().init(getApplication());
        OkGo.<String>get(Config.GetBaseUrl()+ BaseParam.childList)
                .headers("Authorization","Bearer "+token)//有请求头
                .headers("Content-type","application/json")//有请求头
                .tag(this)//设置Tag
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String result = response.body();
                        LogUtils.e("分类",result );
                        getchildListEntity = new Gson().fromJson(result, GetchildListEntity.class);
                        Tv_first_category.setText(getchildListEntity.getData().get(0).getName());
                        Tv_second_category.setText(getchildListEntity.getData().get(1).getName());
                        Tv_third_category.setText(getchildListEntity.getData().get(2).getName());
                        Glide.with(MapGaodeActivity.this).load(getchildListEntity.getData().get(0).getIcon()).into(Im_one);
                        Glide.with(MapGaodeActivity.this).load(getchildListEntity.getData().get(1).getIcon()).into(Im_two);
                        Glide.with(MapGaodeActivity.this).load(getchildListEntity.getData().get(2).getIcon()).into(Im_three);
                    }
                    @Override
                    public void onError(Response<String> response) {
                    }
                });
    }
    //天气
    private  void  getWeather() {
        OkGo.getInstance().init(getApplication());
        OkGo.<String>get(Config.GetBaseUrl()+ BaseParam.weather)
                .headers("Content-type","application/json")//有请求头
                .tag(this)//设置Tag
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String result = response.body();
                        GetTweatherEntity getTweatherEntity = new Gson().fromJson(result, GetTweatherEntity.class);
                        String  str=getTweatherEntity.getData().getWeathers().get(0).getWea_img();
                        if (str.equals("yun")){
                            weather_img.setBackgroundResource(R.drawable.yun);
                        }else if(str.equals("bingbao")){
                            weather_img.setBackgroundResource(R.drawable.bingbao);
                        }else if(str.equals("qing")){
                            weather_img.setBackgroundResource(R.drawable.qing);
                        }else if(str.equals("shachen")){
                            weather_img.setBackgroundResource(R.drawable.shachen);
                        }else if(str.equals("wu")){
                            weather_img.setBackgroundResource(R.drawable.wu);
                        }else if(str.equals("xue")){
                            weather_img.setBackgroundResource(R.drawable.xue);
                        }else if(str.equals("yin")){
                            weather_img.setBackgroundResource(R.drawable.yin);
                        }else if(str.equals("yu")){
                            weather_img.setBackgroundResource(R.drawable.yu);
                        }else if(str.equals("lei")){
                            weather_img.setBackgroundResource(R.drawable.lei);
                        }
                        weather_name.setText(getTweatherEntity.getData().getWeathers().get(0).getCur_tem());
                    }
                    @Override
                    public void onError(Response<String> response) {
                    }
                });
    }
    //长按事件
    @Override
    public void onMapLongClick(LatLng latLng) {
         if (marker != null) {
             marker.remove();
         }
        mpositionSwitch = true;
        mcustomSwitch = true;
        MarkerOptions mka = new MarkerOptions();
        mka.icon(BitmapDescriptorFactory.fromResource(R.drawable.dingwei_new));
        mka.position(new LatLng(latLng.latitude,latLng.longitude));
        marker = mAMap.addMarker(mka);
        LogUtils.e("长按===", "当前纬度:" + latLng.latitude+"当前经度" +latLng.longitude);
        Longitude = latLng.longitude;
        Latitude = latLng.latitude;
        page=1;
        if (mLevel == null){
            getSearch(page,Longitude,Latitude,1,mKeyword,"",distance+"","","","");
        }else if (mLevel.equals("1")){
            getSearch(page,Longitude,Latitude,1,mKeyword,mEdpyte,distance+"","","","");
        }else if (mLevel.equals("2")){
            getSearch(page,Longitude,Latitude,1,mKeyword,"",distance+"","","",mEdpyte);
        }else if (mLevel.equals("3")){
            getSearch(page,Longitude,Latitude,1,mKeyword,"",distance+"",mEdpyte,"","");
        }

    }
    //获取常用推荐的数据
    private  void  getPopularList() {
        String token = SharePreferenceUtils.getString(getApplicationContext(), "token", "");
        OkGo.getInstance().init(getApplication());
        OkGo.<String>get(Config.GetBaseUrl()+ BaseParam.searchs)
                .headers("Authorization","Bearer "+token)//有请求头
                .headers("Content-type","application/json")//有请求头
                .tag(this)//设置Tag
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String result = response.body();
                        GetSearchEntity getSearchEntity = new Gson().fromJson(result, GetSearchEntity.class);
                        Tv_default.setText(getSearchEntity.getData().get(0).getName());
                    }

                    @Override
                    public void onError(Response<String> response) {
                    }
                });
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

}
