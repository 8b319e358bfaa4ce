/*
 * Hosts a single screen chosen by a layout id passed in the launching intent. onCreate reads the
 * id, createFragment maps it to a new fragment, and replaceFragment commits that fragment into the
 * base container. Back presses go first to the fragment registered through setSelectedFragment.
 * Key events go to the created fragment when it is a call or group chat screen. Static fields hold
 * selection and member data that outlive any single instance and are shared by every instance of
 * this activity.
 */
package com.lantatia.video.ui.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.lantatia.video.R;
import com.lantatia.video.comm.BackHandledInterface;
import com.lantatia.video.comm.BaseActivity;
import com.lantatia.video.comm.LaunchBuild;
import com.lantatia.video.comm.mvp.BaseMvpFragment;
import com.lantatia.video.model.MemberInfo;
import com.lantatia.video.ui.fragment.AudioVideoCallFragment;
import com.lantatia.video.ui.fragment.DepartChildFragment;
import com.lantatia.video.ui.fragment.DepartFragment;
import com.lantatia.video.ui.fragment.GroupChatFragment;
import com.lantatia.video.ui.fragment.HomeFragment;
import com.lantatia.video.ui.fragment.LoginFragment;
import com.lantatia.video.ui.fragment.PersonalCenterFragment;
import com.lantatia.video.ui.fragment.PersonnelRegistrationFragment;
import com.lantatia.video.ui.fragment.SelfHelpRegistrationFragment;
import com.lantatia.video.ui.fragment.SettingFragment;
import com.lantatia.video.ui.fragment.SettingIpFragment;
import com.lantatia.video.ui.fragment.TextChatFragment;
import com.lantatia.video.ui.fragment.UserInfoFragment;
import com.lantatia.video.ui.fragment.VehicleRegistrationFragment;
import com.lantatia.video.ui.fragment.WaitVideoCallFragment;
import com.lantatia.video.utils.StatusBarUtil2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DispatcherActivity extends BaseActivity implements BackHandledInterface {
    /**
     * Layout id read from the intent extra "fragmentId". It is -1 when the extra is absent, which
     * matches no branch in createFragment.
     */
    private int fragmentId;
    /**
     * Stays null until setSelectedFragment is called. onBackPressed asks this fragment first.
     */
    private BaseMvpFragment selectedFragment;
    /**
     * Fragment built by the most recent createFragment call; onKeyDown routes keys by its type.
     */
    private BaseMvpFragment createdFragment;
    /**
     * Static copy of createdFragment, reachable without an activity reference. Each createFragment
     * call overwrites it, with null when the id is unknown.
     */
    public static BaseMvpFragment activeFragment;

    /**
     * Static, so one list is shared by every instance and outlives the activity; getSelectedIds
     * returns this same object, not a copy.
     */
    public static List<String> selectedIds = new ArrayList<>();

    /**
     * Static like selectedIds; getMemberMap hands out this same map, so changes made through it
     * are seen everywhere.
     */
    public static Map<String, MemberInfo> memberMap = new HashMap<>();
    public static boolean isMeetingStarted = false;



    /**
     * 构建Luancher对象
     *
     * @param context
     * @param fragmentId 要显示的页面布局 id
     * @return
     */
    public static LaunchBuild buildLaunch(Context context, int fragmentId) {
        // Only the layout ids listed in createFragment produce a screen; any other id leaves the
        // container empty.
        return new LaunchBuild(context, fragmentId, DispatcherActivity.class);
    }


    /**
     * Uses replace without addToBackStack, so this commit adds no back stack entry and the first
     * back press with an empty stack reaches the default handler.
     */
    private void replaceFragment(Fragment fragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.base, fragment);
        transaction.commit();
    }


    /**
     * Builds a new instance on each call. createdFragment is cleared first, so an unknown id
     * leaves both it and activeFragment null. Every listed class must extend BaseMvpFragment, or
     * the cast below throws ClassCastException.
     */
    public Fragment createFragment() {
        Fragment fragment = null;
        createdFragment = null;
        if (fragmentId == R.layout.fragment_login) {
            fragment = new LoginFragment();
        } else if (fragmentId == R.layout.fragment_home) {
            fragment = new HomeFragment();
        } else if (fragmentId == R.layout.fragment_personal_center) {
            fragment = new PersonalCenterFragment();
        } else if (fragmentId == R.layout.fragment_setting) {
            fragment = new SettingFragment();
        } else if (fragmentId == R.layout.fragment_userinfo) {
            fragment = new UserInfoFragment();
        } else if (fragmentId == R.layout.fragment_depart) {
            fragment = new DepartFragment();
        } else if (fragmentId == R.layout.fragment_depart_child) {
            fragment = new DepartChildFragment();


        } else if (fragmentId == R.layout.fragment_wait_video_call) {
            fragment = new WaitVideoCallFragment();

        } else if (fragmentId == R.layout.fragment_setting_ip) {
            fragment = new SettingIpFragment();

        } else if (fragmentId == R.layout.fragment_audio_video_call) {
            fragment = new AudioVideoCallFragment();

        } else if (fragmentId == R.layout.fragment_text_chat) {
            fragment = new TextChatFragment();

        } else if (fragmentId == R.layout.fragment_selfhelp_registration) {
            fragment = new SelfHelpRegistrationFragment();

        } else if (fragmentId == R.layout.fragment_personnel_registration) {
            fragment = new PersonnelRegistrationFragment();

        } else if (fragmentId == R.layout.fragment_vehicle_registration) {
            fragment = new VehicleRegistrationFragment();
        } else if (fragmentId == R.layout.fragment_group_chat) {
            fragment = new GroupChatFragment();
        }
        // Casting null is allowed, so an unmatched id returns null without an exception.
        createdFragment = (BaseMvpFragment) fragment;
        activeFragment = createdFragment;
        return fragment;
    }

    /**
     * The Bundle argument is not read; the id comes only from the intent.
     */
    public void readFragmentId(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null) {
            fragmentId = intent.getIntExtra("fragmentId", -1);
        }
    }

    public Map<String, MemberInfo> getMemberMap() {
        return DispatcherActivity.memberMap;
    }

    public List<String> getSelectedIds() {
        return DispatcherActivity.selectedIds;
    }


    @Override
    public void onBackPressed() {
        // currentFragment either != null or == null, if child
        // fragment not handle back button event
        if (selectedFragment == null || !selectedFragment.onBackPressed()) {
            if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
                super.onBackPressed();
            } else {
                getSupportFragmentManager().popBackStack();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base);
        // FLAG_SECURE keeps this window out of screenshots and off non-secure displays for every
        // screen hosted here.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        readFragmentId(savedInstanceState);
        // The first call only tests for null and its instance is discarded; the second call builds
        // the instance that is committed. Because each call overwrites createdFragment and
        // activeFragment, both end up referring to the committed fragment.
        if (createFragment() != null) {
            replaceFragment(createFragment());
        }
        initBind();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // These two screens' return values replace default handling entirely; super.onKeyDown runs
        // only for other screens or when no fragment was created.
        if (createdFragment instanceof AudioVideoCallFragment) {
            return ((AudioVideoCallFragment) createdFragment).onKeyDown(keyCode, event);
        } else if (createdFragment instanceof GroupChatFragment) {
            return ((GroupChatFragment) createdFragment).onKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatusBarUtil2.setStatusBarColor(this, R.color.white);
    }

    @Override
    public void setSelectedFragment(BaseMvpFragment selectedFragment) {
        this.selectedFragment = selectedFragment;
    }
}
