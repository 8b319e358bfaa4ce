/*
 * Builds the main screen from four fragments in a pager, with the three web tabs given local asset
 * pages. The pager's page follows whichever radio button is checked. The last-created instance is
 * kept in a static field, so other code, such as the page bridge, can switch tabs through
 * changePage without holding a reference. onDestroy clears that field only when it still points at
 * this instance. After setup, a non-empty pushUrl opens a separate page screen.
 */
package com.dorvitro.jzt.webview.activity;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.RadioGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.dorvitro.jzt.R;
import com.dorvitro.jzt.adapter.FragmentAdapter;
import com.dorvitro.jzt.webview.fragment.IndexWebFragment;
import com.dorvitro.jzt.webview.fragment.MineFragment;
import com.dorvitro.jzt.webview.fragment.WebviewFragment;
import com.dorvitro.jzt.webview.utils.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * The signed-in main screen: four tabs (home, 办事, 互动, 我的) in a pager that only the tab bar
 * turns. A "pushUrl" extra (from a deep link or a push) opens that page on top.
 */
public class AWebViewActivity extends AppCompatActivity {

    /**
     * Root of the bundled web pages; each web tab's page is a path under it.
     */
    public static final String WWW = "file:///android_asset/apps/H5345E3C4/www/";

    /**
     * Set in onCreate and cleared in onDestroy, so it is null when no main screen exists.
     */
    public static AWebViewActivity instance;

    /**
     * The order matches the pager's pages, so changePage maps an index to a button id through this
     * array.
     */
    private static final int[] TAB_IDS = {R.id.main_home, R.id.main_banshi, R.id.main_interaction, R.id.main_my};

    private NoScrollViewPager viewPager;
    private RadioGroup radioGrop;
    public IndexWebFragment fragment1;
    public WebviewFragment fragment2;
    public WebviewFragment fragment3;
    public MineFragment fragment4;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aweb_view);
        instance = this;
        viewPager = findViewById(R.id.viewPager);
        radioGrop = findViewById(R.id.radioGrop);

        fragment1 = new IndexWebFragment();
        fragment1.setArguments(pageArgs(WWW + "view/home/home.html"));
        fragment2 = new WebviewFragment();
        fragment2.setArguments(pageArgs(WWW + "view/government/government.html"));
        fragment3 = new WebviewFragment();
        fragment3.setArguments(pageArgs(WWW + "view/interaction/interaction.html"));
        fragment4 = new MineFragment();
        List<Fragment> tabs = new ArrayList<>();
        tabs.add(fragment1);
        tabs.add(fragment2);
        tabs.add(fragment3);
        tabs.add(fragment4);
        // A limit equal to the tab count keeps all four fragments alive while switching, so none
        // of them is destroyed and recreated.
        viewPager.setOffscreenPageLimit(tabs.size());
        viewPager.setAdapter(new FragmentAdapter(getSupportFragmentManager(), tabs));
        radioGrop.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.main_home) {
                    // false switches without the slide animation.
                    viewPager.setCurrentItem(0, false);
                } else if (checkedId == R.id.main_banshi) {
                    viewPager.setCurrentItem(1, false);
                } else if (checkedId == R.id.main_interaction) {
                    viewPager.setCurrentItem(2, false);
                } else if (checkedId == R.id.main_my) {
                    viewPager.setCurrentItem(3, false);
                }
            }
        });
        // Each tab's button sits in its own layout, out of the group's reach: a tap checks it in the group.
        for (int id : TAB_IDS) {
            // check on the group fires the checked-change listener above, which moves the pager.
            findViewById(id).setOnClickListener(v -> radioGrop.check(v.getId()));
        }
        // Checking home fires the listener and shows page 0 on start.
        radioGrop.check(R.id.main_home);

        String pushUrl = getIntent().getStringExtra("pushUrl");
        if (!TextUtils.isEmpty(pushUrl)) {
            // Started after the tabs are set up, so the pushed page opens above them.
            PageWebViewActivity.start(this, pushUrl, "2", "", "");
        }
    }

    /**
     * Builds the arguments each web tab reads: its url, and isShowDialog set to true.
     */
    private static Bundle pageArgs(String url) {
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putBoolean("isShowDialog", true);
        return bundle;
    }

    /**
     * Returns the static field, so it gives null once the screen has been destroyed.
     */
    public AWebViewActivity getInstance() {
        return instance;
    }

    /** Switches to tab index (0 home, 1 办事, 2 互动, 3 我的). */
    public static void changePage(int index) {
        // Called before a main screen exists or after it is gone, this does nothing.
        if (instance == null) {
            return;
        }
        // index must be 0–3; anything else throws ArrayIndexOutOfBoundsException.
        instance.radioGrop.check(TAB_IDS[index]);
    }

    /** Whether this screen is the one on top of the task. */
    public boolean isTopActivity() {
        // Newer Android returns only the caller's own tasks here, which is enough to compare
        // against this app's screen.
        ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasks = activityManager.getRunningTasks(1);
        if (tasks == null || tasks.isEmpty()) {
            return false;
        }
        ComponentName top = tasks.get(0).topActivity;
        // Class names are compared, so any instance of this class on top counts.
        return top != null && top.getClassName().equals(getClass().getName());
    }

    public void showAd(int tab, int id, int type) {
        System.out.println("AWeb_消费事件_" + tab + "_" + id);
    }

    @Override
    protected void onDestroy() {
        // A newer instance may already have replaced the static field; in that case it is left as
        // it is.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }
}
