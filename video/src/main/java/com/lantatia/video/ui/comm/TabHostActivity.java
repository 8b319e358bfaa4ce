/*
 * Base activity that builds a tab bar from the Nav entries a subclass returns and shows each tab's
 * fragment class in the content container. onCreate registers the activity with AppManager, sets
 * the tabhost layout and calls initUI, which sets up the FragmentTabHost before initTabs adds the
 * tabs. Each tab's unread badge is kept in textViews in tab order, which is how updateTabsUI
 * reaches a badge later.
 */
package com.lantatia.video.ui.comm;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTabHost;

import com.lantatia.video.R;
import com.lantatia.video.comm.AppManager;
import com.lantatia.video.comm.LaunchBuild;
import com.lantatia.video.model.Nav;

import java.util.ArrayList;
import java.util.List;

public abstract class TabHostActivity extends AppCompatActivity implements TabHost.OnTabChangeListener{

    protected FragmentTabHost tabHost;
    /**
     * Unread badges, one per tab, appended in the order initTabs adds tabs, so index i is the
     * badge of tab i.
     */
    protected List<TextView> textViews = new ArrayList<>();



    protected abstract Nav[] createTabs();

    protected Nav createNav(Class clazz, int drawableId, String Name, int unReadNum, boolean isShow) {
        return new Nav(clazz, drawableId, Name, unReadNum, isShow);
    }

    private void initTabs() {
        Nav[] navs = createTabs();
        // Each Nav becomes one tab: its name is both the tab tag and the label, isShow toggles the
        // lin_home layout inside the item, and the badge shows only when unreadNum is above zero,
        // e.g. 3 shows "3" and 0 hides it.
        for (int i = 0; i < navs.length; i++) {
            Nav nav = navs[i];
            TabHost.TabSpec tabSpec = tabHost.newTabSpec(nav.name);
            View view = LayoutInflater.from(this).inflate(R.layout.view_nav_item, null);
            TextView textView = view.findViewById(R.id.tv_name);
            textView.setText(nav.name);
            RelativeLayout linhome = view.findViewById(R.id.lin_home);
            linhome.setVisibility(nav.isShow?View.VISIBLE : View.GONE);
            Drawable top = ContextCompat.getDrawable(this, nav.drawableId);
            ImageView imageView = view.findViewById(R.id.imageview);
            imageView.setImageDrawable(top);
            TextView unread_num = view.findViewById(R.id.tv_msg_unread_num);
            unread_num.setVisibility(nav.unreadNum > 0 ? View.VISIBLE : View.GONE);
            unread_num.setText(nav.unreadNum+"");
            textViews.add(unread_num);

            tabSpec.setIndicator(view);
            tabHost.addTab(tabSpec, nav.clazz, null);
            tabHost.getTabWidget().setDividerDrawable(null);
        }
        // The listener is set once all tabs exist; onTabChanged does nothing here, so a subclass
        // has to override it to react to tab switches.
        tabHost.setOnTabChangedListener(this);
    }

    @Override
    public void onTabChanged(String tabId) {}

    public void updateTabsUI(int unreadNum) {
        // Only the third tab's badge is updated, and only when at least three tabs were built; for
        // example updateTabsUI(4) shows "4" on it and updateTabsUI(0) hides it.
        if (textViews.size() > 2) {
            TextView unread_num = textViews.get(2);
            unread_num.setVisibility(unreadNum > 0 ? View.VISIBLE : View.GONE);
            unread_num.setText(unreadNum+"");
        }

    }


    private void initUI() {
        tabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);
        // setup has to run before initTabs, since addTab needs the fragment manager and the
        // R.id.content container to swap tab fragments.
        tabHost.setup(this, getSupportFragmentManager(), R.id.content);
        initTabs();
    }




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getAppManager().addActivity(this);
        setContentView(R.layout.activity_tabhost_base);
        initUI();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppManager.getAppManager().finishActivity(this);
    }

    public static LaunchBuild build(Context context, Class<?> dst) {
        return new LaunchBuild(context, dst);
    }
}
