/*
 * Shows a choice screen without a title bar: one entry opens the personnel registration layout,
 * another opens the vehicle registration layout, both through DispatcherActivity, and a close
 * button ends the screen. onChildCreateView attaches this fragment as the click listener for those
 * three views, and onClick routes each tap by view ID.
 */
package com.lantatia.video.ui.fragment;

import android.view.View;

import com.lantatia.video.R;
import com.lantatia.video.comm.mvp.BaseMvpFragment;
import com.lantatia.video.presenter.SelfHelpRegistrationPresenter;
import com.lantatia.video.ui.iview.ISelfHelpRegistrationFragment;
import com.lantatia.video.ui.main.DispatcherActivity;
import com.lantatia.video.utils.CommonUtils;
import com.lantatia.video.utils.StatusBarUtil2;

public class SelfHelpRegistrationFragment extends
    BaseMvpFragment<ISelfHelpRegistrationFragment, SelfHelpRegistrationPresenter>
    implements ISelfHelpRegistrationFragment, View.OnClickListener {

    @Override
    public int getLayoutId() {
        return R.layout.fragment_selfhelp_registration;
    }

    @Override
    public void onMessage(String message) {

    }

    @Override
    public void onChildCreateView(View view) {
        showContentLayout(false);

        findViewById(R.id.lin_personnel_registration).setOnClickListener(this);
        findViewById(R.id.lin_vehicle_registration).setOnClickListener(this);
        findViewById(R.id.tv_close_btn).setOnClickListener(this);
    }

    @Override
    public void swipeRefresh() {
    }


    @Override
    public void setTitleBar(View rootView) {
        hideTopTitle();
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }


    @Override
    public void onResume() {
        super.onResume();
        // The colour is applied in onResume rather than once at creation, so it is set again each
        // time the fragment becomes visible, including after coming back from a registration
        // screen opened below.
        StatusBarUtil2.setStatusBarColor(getActivity(), R.color.color_3f72e1);
        CommonUtils.setLightStatusBar(getActivity(), true);
    }


    @Override
    public void onClick(View v) {
        // Each registration screen is reached by passing its layout resource to
        // DispatcherActivity.buildLaunch and then calling navigation(); finish() is called here
        // only for the close button.
        if (v.getId() == R.id.lin_personnel_registration) {
            DispatcherActivity.buildLaunch(getActivity(),
                R.layout.fragment_personnel_registration).navigation();
        } else if (v.getId() == R.id.lin_vehicle_registration) {
            DispatcherActivity.buildLaunch(getActivity(),
                R.layout.fragment_vehicle_registration).navigation();

        } else if (v.getId() == R.id.tv_close_btn) {
            finish();
        }
    }
}
