/*
 * Binds three text inputs and two text buttons of the IP settings fragment into its fields, and
 * sends clicks on the two buttons to its onClick. unbind may run only once: it clears the fields,
 * removes both listeners and then calls the base unbind.
 */
package com.lantatia.video.ui.fragment;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lantatia.video.R;
import com.lantatia.video.comm.mvp.BaseMvpFragment_ViewBinding;

public class SettingIpFragment_ViewBinding extends BaseMvpFragment_ViewBinding {
  private SettingIpFragment target;

  private View tvConnectionTestView;

  private View tvSaveDataView;

  @UiThread
  public SettingIpFragment_ViewBinding(SettingIpFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // The inputs get no click handler. A missing view or a view that is not an EditText fails
    // here, while binding.
    target.evSettingHttp = Utils.findRequiredViewAsType(source, R.id.ev_setting_http, "field 'evSettingHttp'", EditText.class);
    target.evSettingHttpPort = Utils.findRequiredViewAsType(source, R.id.ev_setting_http_port, "field 'evSettingHttpPort'", EditText.class);
    target.evSettingOrganizationCode = Utils.findRequiredViewAsType(source, R.id.ev_setting_organization_code, "field 'evSettingOrganizationCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_connection_test, "field 'tvConnectionTest' and method 'onClick'");
    target.tvConnectionTest = Utils.castView(view, R.id.tv_connection_test, "field 'tvConnectionTest'", TextView.class);
    tvConnectionTestView = view;
    // Both buttons share target.onClick, so the fragment tells them apart by the clicked view's
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_save_data, "field 'tvSaveData' and method 'onClick'");
    target.tvSaveData = Utils.castView(view, R.id.tv_save_data, "field 'tvSaveData'", TextView.class);
    tvSaveDataView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    // The local copy keeps the fragment reachable after this.target is set to null, so its fields
    // can still be cleared.
    SettingIpFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.evSettingHttp = null;
    target.evSettingHttpPort = null;
    target.evSettingOrganizationCode = null;
    target.tvConnectionTest = null;
    target.tvSaveData = null;

    // Listeners are removed after the fields are cleared. Each one still held the fragment through
    // the captured constructor parameter.
    tvConnectionTestView.setOnClickListener(null);
    tvConnectionTestView = null;
    tvSaveDataView.setOnClickListener(null);
    tvSaveDataView = null;

    super.unbind();
  }
}
