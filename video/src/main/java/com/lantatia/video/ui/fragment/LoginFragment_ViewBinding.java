/*
 * Binds the login screen's views from the inflated layout `source` into fields of LoginFragment
 * and sends every click from those views to the fragment's single onClick method. The constructor
 * must run once, on the UI thread, before the fragment touches those fields. unbind then clears
 * each field and listener it set and hands off to the base binding, after which the binding cannot
 * be reused. The `target` field and the stored View references are the only state the two methods
 * share.
 */
package com.lantatia.video.ui.fragment;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lantatia.video.R;
import com.lantatia.video.comm.mvp.BaseMvpFragment_ViewBinding;

public class LoginFragment_ViewBinding extends BaseMvpFragment_ViewBinding {
  /**
   * The fragment being bound; unbind sets it to null, and that null is how a second unbind call is
   * detected.
   */
  private LoginFragment target;

  /**
   * Each clickable view is kept here only so unbind can remove its listener; two of them
   * (registered and self-help registration) have no matching field in the fragment.
   */
  private View linJizhupwdView;
  private View btnLoginView;
  private View btnOfflineLoginView;
  private View ivIsSelectView;
  private View tvSettingIpView;
  private View btnRegisteredView;
  private View rlSelfhelpRegistrationView;

  @UiThread
  public LoginFragment_ViewBinding(final LoginFragment target, View source) {
    // The base binding fills in the superclass's own views first, so this constructor only handles
    // the login layout's views.
    super(target, source);

    this.target = target;

    View view;
    // ButterKnife throws if the id is absent from `source`, naming the field and method from this
    // description string; the view is fetched untyped, then cast, so one reference serves both the
    // field and the listener.
    view = Utils.findRequiredView(source, R.id.lin_jizhupwd, "field 'linJizhupwd' and method 'onClick'");
    target.linJizhupwd = Utils.castView(view, R.id.lin_jizhupwd, "field 'linJizhupwd'", LinearLayout.class);
    linJizhupwdView = view;
    // Every clickable view forwards to the same target.onClick, which has to tell them apart by
    // the clicked view; the debouncing listener drops rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onClick'");
    target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", TextView.class);
    btnLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_offline_login, "field 'btnOfflineLogin' and method 'onClick'");
    target.btnOfflineLogin = Utils.castView(view, R.id.btn_offline_login, "field 'btnOfflineLogin'", TextView.class);
    btnOfflineLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views with no click handler are looked up and cast in a single call, and nothing is stored
    // for them here.
    target.evAccountNumber = Utils.findRequiredViewAsType(source, R.id.ev_account_number, "field 'evAccountNumber'", EditText.class);
    target.evAccountPassword = Utils.findRequiredViewAsType(source, R.id.ev_account_password, "field 'evAccountPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_is_select, "field 'ivIsSelect' and method 'onClick'");
    target.ivIsSelect = Utils.castView(view, R.id.iv_is_select, "field 'ivIsSelect'", ImageView.class);
    ivIsSelectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_setting_ip, "field 'tvSettingIp' and method 'onClick'");
    target.tvSettingIp = Utils.castView(view, R.id.tv_setting_ip, "field 'tvSettingIp'", TextView.class);
    tvSettingIpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Only a listener is attached; the fragment gets no field for this view.
    view = Utils.findRequiredView(source, R.id.btn_registered, "method 'onClick'");
    btnRegisteredView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_selfhelp_registration, "method 'onClick'");
    rlSelfhelpRegistrationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LoginFragment target = this.target;
    // A second unbind fails loudly instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the fragment from holding views once its layout is gone.
    target.linJizhupwd = null;
    target.btnLogin = null;
    target.btnOfflineLogin = null;
    target.evAccountNumber = null;
    target.evAccountPassword = null;
    target.ivIsSelect = null;
    target.tvSettingIp = null;

    // Each anonymous listener captured `target`, so a view left with its listener would keep the
    // fragment reachable after unbinding.
    this.linJizhupwdView.setOnClickListener(null);
    this.linJizhupwdView = null;
    this.btnLoginView.setOnClickListener(null);
    this.btnLoginView = null;
    this.btnOfflineLoginView.setOnClickListener(null);
    this.btnOfflineLoginView = null;
    this.ivIsSelectView.setOnClickListener(null);
    this.ivIsSelectView = null;
    this.tvSettingIpView.setOnClickListener(null);
    this.tvSettingIpView = null;
    this.btnRegisteredView.setOnClickListener(null);
    this.btnRegisteredView = null;
    this.rlSelfhelpRegistrationView.setOnClickListener(null);
    this.rlSelfhelpRegistrationView = null;

    // The base class is unbound last, the reverse of the constructor's order.
    super.unbind();
  }
}
