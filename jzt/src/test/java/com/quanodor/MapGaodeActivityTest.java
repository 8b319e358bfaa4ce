/*
 * Robolectric tests for the organisation map activity, run against a StandInServer rule that
 * answers its requests. Most tests start the map from a plain activity and feed it a location fix
 * through onLocationChanged. They then wait with StandInServer.waitFor until the result list shows
 * the first page of 10 before clicking filters, scrolling or long-pressing. The list is read by
 * binding each position into a fresh view holder and reading its name text. Markers are counted
 * through ShadowAMap, which records the markers added to the map library's AMap and hands out its
 * marker-click listener. The test class instruments the library's com.amap.api.maps package so
 * that shadow can apply.
 */
package com.quanodor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.dorvitro.jzt.R;
import com.dorvitro.jzt.StandInServer;
import com.dorvitro.jzt.webview.activity.PageWebViewActivity;
import com.quanodor.activity.ClassificationActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import java.util.ArrayList;
import java.util.List;

/**
 * The organisation map against the server stand-in's map data (24 organisations around
 * 41.12, 121.13; 12 of them in the second category), started the way the page bridge starts it.
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(shadows = MapGaodeActivityTest.ShadowAMap.class, instrumentedPackages = "com.amap.api.maps")
public class MapGaodeActivityTest {
    @Rule
    public final StandInServer server = new StandInServer();

    @Test
    public void searchShowsMarkersAndListForTwoFilterSets() throws Exception {
        MapGaodeActivity map = locatedWithFirstPage();
        // Each listed organisation has one marker, so the first page gives 10.
        assertEquals(10, markers(map));

        // distance drop-down: 附近, then 1km
        map.findViewById(R.id.ll_list_default).performClick();
        // Row 0 of the first distance list opens the nearby distances, and row 0 of the second
        // list picks 1km.
        clickRow(map.findViewById(R.id.popwin_supplier_list_lv), 0);
        clickRow(map.findViewById(R.id.popwin_supplier_list_lvs), 0);
        // Within 1km of the fix there are 8 organisations, so the list and the markers both drop
        // to 8.
        awaitList(map, 8);
        assertEquals(8, markers(map));
        assertEquals("1km", ((TextView) map.findViewById(R.id.ll_list_default_txt)).getText().toString());
    }

    @Test
    public void pagingAddsTheNextPageOfTheSameCategory() throws Exception {
        MapGaodeActivity map = medicalCategoryShown();
        // Reaching the end of the scroll view asks for the next page, which is appended to the
        // shown list.
        scrollToEnd(map);
        // page 2 of the same category holds its last 2; without the category it would add 10
        awaitList(map, 12);
        assertEquals(12, markers(map));
    }

    @Test
    public void aNewSearchAfterPagingStartsAgainAtItsFirstPage() throws Exception {
        MapGaodeActivity map = locatedWithFirstPage();
        scrollToEnd(map);
        // The second page adds 10 to the first 10.
        awaitList(map, 20);
        // distance drop-down: 附近, then 10km, which holds all 24
        map.findViewById(R.id.ll_list_default).performClick();
        clickRow(map.findViewById(R.id.popwin_supplier_list_lv), 0);
        // Row 3 of the second list is 10km.
        clickRow(map.findViewById(R.id.popwin_supplier_list_lvs), 3);
        // The new filter replaces the 20 paged items with its own first page of 10, instead of
        // appending to them.
        awaitList(map, 10);
        scrollToEnd(map);
        // its page 2; page 3 would add only the last 4
        awaitList(map, 20);
        // a long press replaces the list with the first page around the pressed point
        map.onMapLongClick(new LatLng(41.102, 121.092));
        awaitList(map, 10);
    }

    @Test
    public void aKeywordSearchAfterACategoryPagesThroughTheKeywordResults() throws Exception {
        MapGaodeActivity map = medicalCategoryShown();
        // 16 organisations of the medical and the education categories
        ((EditText) map.findViewById(R.id.Ed_keywords)).setText("机构");
        map.findViewById(R.id.Tv_Cancel).performClick();
        // Both a name from the education category and a size of 10 are required, so the list shows
        // the keyword's first page and not the medical one.
        StandInServer.waitFor(() -> names(map).contains("阳光幼儿园") && names(map).size() == 10);
        scrollToEnd(map);
        // the keyword's page 2, not the medical category's last 2
        awaitList(map, 16);
    }

    @Test
    public void theShortcutsWaitForTheCategories() throws Exception {
        // created, its category requests not answered yet
        MapGaodeActivity map = Robolectric.buildActivity(MapGaodeActivity.class).create().get();
        // These clicks come before any category data has arrived. The test passes if they raise
        // nothing and the second category label is still filled afterwards.
        map.findViewById(R.id.Li_map_organ).performClick();
        map.findViewById(R.id.Li_map_Enterprise).performClick();
        map.findViewById(R.id.Li_map_Busines_sunit).performClick();
        StandInServer.waitFor(() -> ((TextView) map.findViewById(R.id.Tv_second_category)).getText().length() > 0);
    }

    @Test
    public void aCategoryChosenInClassificationFiltersTheMap() throws Exception {
        MapGaodeActivity map = locatedWithFirstPage();
        map.findViewById(R.id.Li_map_More).performClick();
        // The More tile starts ClassificationActivity for a result. Its intent is then used to
        // build a real ClassificationActivity that is fully set up.
        Intent started = shadowOf(map).getNextStartedActivityForResult().intent;
        assertEquals(ClassificationActivity.class.getName(), started.getComponent().getClassName());
        ClassificationActivity classification = Robolectric.buildActivity(ClassificationActivity.class, started).setup().get();
        ViewGroup tiles = classification.findViewById(R.id.Li_map_category);
        // The category tiles are filled only after the server answers, so the test waits before
        // clicking.
        StandInServer.waitFor(() -> tiles.getChildCount() > 0);
        // the first category's first child, 社区服务中心
        tiles.getChildAt(0).findViewById(R.id.Li_map_organa).performClick();
        // Choosing a child finishes the classification screen. The test forwards no activity
        // result, yet the map's list still changes to the three organisations below.
        assertTrue(classification.isFinishing());
        StandInServer.waitFor(() -> names(map).size() == 3);
        // The list keeps the order shown here, and each organisation gets one marker.
        assertEquals(List.of("中心区社区服务站", "北街便民服务点", "南街社区服务站"), names(map));
        assertEquals(3, markers(map));
    }

    @Test
    public void aSearchWithNoResultShowsTheEmptyState() throws Exception {
        MapGaodeActivity map = locatedWithFirstPage();
        map.findViewById(R.id.Li_map_search_ed).performClick();
        // Clicking the search field opens a dialog, which is the latest one shown.
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_search_content)).setText("没有这样的机构");
        dialog.findViewById(R.id.tv_search_submit).performClick();
        StandInServer.waitFor(() -> map.findViewById(R.id.Li_nodata).getVisibility() == View.VISIBLE);
        // When a search finds nothing, the empty-state view is shown, the list is hidden and no
        // markers remain.
        assertEquals(View.GONE, map.findViewById(R.id.Listview_maplist).getVisibility());
        assertEquals(0, markers(map));
    }

    @Test
    public void aShortcutInTheSearchDialogThenTheCategoryAndSortDropDowns() throws Exception {
        MapGaodeActivity map = locatedWithFirstPage();
        // The test waits for the categories first, so the dialog's shortcut has a category to
        // search.
        StandInServer.waitFor(() -> ((TextView) map.findViewById(R.id.Tv_second_category)).getText().length() > 0);
        map.findViewById(R.id.Li_map_search_ed).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.Li_map_Enterprise).performClick();
        // the second category (12 organisations), not the one whose id is the shortcut's index
        StandInServer.waitFor(() -> names(map).contains("中心区口腔诊所"));
        // The chosen category's name is written into the keyword field.
        assertEquals("医疗机构", ((TextView) map.findViewById(R.id.Ed_keywords)).getText().toString());
        // 机构: its second child, 诊所
        map.findViewById(R.id.ll_list_brand).performClick();
        // Row 1 of the second-level list is the clinic child of the institution category.
        clickRow(map.findViewById(R.id.list_lv_dynamic_two), 1);
        StandInServer.waitFor(() -> names(map).equals(List.of("河东社区诊所", "新华街诊所", "中心区口腔诊所", "北街社区卫生站", "南街诊所")));
        // 排序: 距离升序
        map.findViewById(R.id.list_list_type).performClick();
        // Row 2 of the sort list is ascending distance, which reorders the same five clinics.
        clickRow(map.findViewById(R.id.popwin_supplier_list_sort), 2);
        StandInServer.waitFor(() -> names(map).equals(List.of("中心区口腔诊所", "北街社区卫生站", "南街诊所", "河东社区诊所", "新华街诊所")));
        assertEquals(5, markers(map));
    }

    @Test
    public void aLongPressSearchesAroundThePressedPoint() throws Exception {
        MapGaodeActivity map = locatedWithFirstPage();
        map.findViewById(R.id.ll_list_default).performClick();
        clickRow(map.findViewById(R.id.popwin_supplier_list_lv), 0);
        clickRow(map.findViewById(R.id.popwin_supplier_list_lvs), 0);
        awaitList(map, 8);
        // the west district, 4 km from the first fix: its 4 organisations within 1km, and the pin
        map.onMapLongClick(new LatLng(41.102, 121.092));
        StandInServer.waitFor(() -> names(map).size() == 4 && names(map).contains("西山邮政所"));
        // 5 markers means the 4 organisations plus the pin at the pressed point.
        assertEquals(5, markers(map));
    }

    @Test
    public void aMarkerShowsItsCardAndTheCardAndAListItemOpenTheDetailPage() throws Exception {
        MapGaodeActivity map = locatedWithFirstPage();
        AMap aMap = ((MapView) map.findViewById(R.id.map)).getMap();
        // A real tap on a marker needs the renderer, so the test calls the listener the shadow
        // captured with the first marker.
        Marker first = aMap.getMapScreenMarkers().get(0);
        ((ShadowAMap) Shadow.extract(aMap)).markerClickListener.onMarkerClick(first);
        ViewGroup cards = map.findViewById(R.id.Li_Add_popupwindows);
        assertEquals(View.VISIBLE, map.findViewById(R.id.Li_add_trace).getVisibility());
        // A marker tap shows the trace view and adds exactly one card, for the tapped
        // organisation.
        assertEquals(1, cards.getChildCount());
        assertEquals("中心区社区服务站", ((TextView) cards.getChildAt(0).findViewById(R.id.map_name)).getText().toString());
        cards.getChildAt(0).findViewById(R.id.Li_popupwindows_new).performClick();
        Intent detail = shadowOf(map).getNextStartedActivity();
        assertEquals(PageWebViewActivity.class.getName(), detail.getComponent().getClassName());
        // The detail URL ends with the tapped organisation's id.
        assertEquals("http://mobile.city-portal.example/workMap/view/detail.html?id=1001", detail.getStringExtra("url"));

        RecyclerView list = map.findViewById(R.id.Listview_maplist);
        // Position 1 is bound into a fresh holder and its item is clicked. That opens the detail
        // page titled with the second listed name.
        RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, 0);
        bind(list.getAdapter(), holder, 1);
        holder.itemView.findViewById(R.id.Li_list_item_click).performClick();
        assertEquals("北街便民服务点", shadowOf(map).getNextStartedActivity().getStringExtra("title"));
    }

    @Test
    public void theHotKeywordAndTheWeatherShowAndTheWeatherOpensItsPage() throws Exception {
        MapGaodeActivity map = startFromPage();
        // The weather text and the hot keyword each come from the server, so each is awaited on
        // its own.
        StandInServer.waitFor(() -> ((TextView) map.findViewById(R.id.weather_name)).getText().toString().equals("12℃"));
        StandInServer.waitFor(() -> ((TextView) map.findViewById(R.id.Tv_default)).getText().toString().equals("医院"));
        map.findViewById(R.id.Li_weather_click).performClick();
        Intent page = shadowOf(map).getNextStartedActivity();
        assertEquals(PageWebViewActivity.class.getName(), page.getComponent().getClassName());
        String url = page.getStringExtra("url");
        map.getAssets().open(url.substring("file:///android_asset/".length())).close();
    }

    /** The map started from a page, located, with the first page of its search shown. */
    private static MapGaodeActivity locatedWithFirstPage() throws Exception {
        MapGaodeActivity map = startFromPage();
        locate(map);
        // It waits for the first page of 10, so callers start from a filled list.
        awaitList(map, 10);
        return map;
    }

    /** The intent the page bridge's startActivityForRoute builds from the class name. */
    /** Located with its first page, then the medical category's first page from its shortcut tile. */
    private static MapGaodeActivity medicalCategoryShown() throws Exception {
        MapGaodeActivity map = locatedWithFirstPage();
        // The category label must be filled before the shortcut is clicked, so the shortcut has a
        // category to search.
        StandInServer.waitFor(() -> ((TextView) map.findViewById(R.id.Tv_second_category)).getText().length() > 0);
        map.findViewById(R.id.Li_map_Enterprise).performClick();
        // Both a clinic name and a size of 10 are required, so the list shows the medical
        // category's first page and not the starting one.
        StandInServer.waitFor(() -> names(map).contains("中心区口腔诊所") && names(map).size() == 10);
        return map;
    }

    /**
     * A plain activity serves as the context for an intent built from the class name, looked up
     * with Class.forName. The map activity is then built from that intent and taken through setup.
     */
    private static MapGaodeActivity startFromPage() throws Exception {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        Intent intent = new Intent(page, Class.forName("com.quanodor.MapGaodeActivity"));
        return Robolectric.buildActivity(MapGaodeActivity.class, intent).setup().get();
    }

    /** The location client's fix, which the device cannot give here. */
    private static void locate(MapGaodeActivity map) {
        // The fix is placed at 41.12, 121.13, the centre of the server's organisations. It is
        // passed straight to onLocationChanged.
        AMapLocation location = new AMapLocation("gps");
        location.setLatitude(41.12);
        location.setLongitude(121.13);
        map.onLocationChanged(location);
    }

    /** Scrolls the result list to its very end, which asks for the next page. */
    private static void scrollToEnd(MapGaodeActivity map) {
        NestedScrollView scroll = map.findViewById(R.id.mNestedScrollView);
        // Idling the main looper first lets pending layout and posted work finish, so the measured
        // height is current.
        shadowOf(Looper.getMainLooper()).idle();
        // Scrolling to the top first makes the next scrollTo a real change. A scrollTo to the
        // position the view already holds reports no scroll, so a second page request would
        // otherwise be missed.
        scroll.scrollTo(0, 0);
        scroll.scrollTo(0, scroll.getChildAt(0).getMeasuredHeight());
    }

    private static void clickRow(ListView list, int position) {
        // A null convertView makes the adapter build a new row. Its selection view is clicked
        // without the row being attached to the list.
        list.getAdapter().getView(position, null, list).findViewById(R.id.Li_Seed_selection).performClick();
    }

    private static void awaitList(MapGaodeActivity map, int size) throws InterruptedException {
        // Polls through StandInServer.waitFor until the list holds exactly this many items.
        StandInServer.waitFor(() -> names(map).size() == size);
    }

    private static List<String> names(MapGaodeActivity map) {
        RecyclerView list = map.findViewById(R.id.Listview_maplist);
        List<String> names = new ArrayList<>();
        RecyclerView.Adapter<?> adapter = list.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // A fresh holder of view type 0 is created for each position and bound. The name is
            // then read from its view, which does not depend on which rows the RecyclerView has
            // laid out.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, 0);
            bind(adapter, holder, i);
            names.add(((TextView) holder.itemView.findViewById(R.id.name)).getText().toString());
        }
        return names;
    }

    /**
     * The raw adapter type allows bindViewHolder to be called on an Adapter<?> with any holder.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void bind(RecyclerView.Adapter adapter, RecyclerView.ViewHolder holder, int position) {
        adapter.bindViewHolder(holder, position);
    }

    private static int markers(MapGaodeActivity map) {
        // Counts through the shadowed getMapScreenMarkers, which returns the markers still on the
        // map.
        return ((MapView) map.findViewById(R.id.map)).getMap().getMapScreenMarkers().size();
    }

    /**
     * Without the map's renderer nothing is on screen, so getMapScreenMarkers answers empty; here
     * it answers the markers added and not yet removed.
     */
    @Implements(value = AMap.class, isInAndroidSdk = false)
    public static class ShadowAMap {
        /**
         * The AMap instance this shadow stands beside. The reflector calls go to it.
         */
        @RealObject
        private AMap real;
        /**
         * Every marker returned by addMarker is kept here until it is found removed.
         */
        private final List<Marker> markers = new ArrayList<>();
        /** The map calls it on a tap of a marker, which needs the renderer. */
        private AMap.OnMarkerClickListener markerClickListener;

        @Implementation
        protected Marker addMarker(MarkerOptions options) {
            // The real addMarker still runs and creates the marker, and the shadow only records
            // it.
            Marker marker = reflector(AMapReflector.class, real).addMarker(options);
            markers.add(marker);
            return marker;
        }

        @Implementation
        protected List<Marker> getMapScreenMarkers() {
            // Markers already removed from the map are dropped first, so cleared markers are not
            // counted. A copy is returned so callers cannot change the record.
            markers.removeIf(Marker::isRemoved);
            return new ArrayList<>(markers);
        }

        @Implementation
        protected void setOnMarkerClickListener(AMap.OnMarkerClickListener listener) {
            // The listener is kept for tests to call and still passed on to the real map.
            markerClickListener = listener;
            reflector(AMapReflector.class, real).setOnMarkerClickListener(listener);
        }

        @ForType(AMap.class)
        interface AMapReflector {
            @Direct
            Marker addMarker(MarkerOptions options);

            @Direct
            void setOnMarkerClickListener(AMap.OnMarkerClickListener listener);
        }
    }
}
