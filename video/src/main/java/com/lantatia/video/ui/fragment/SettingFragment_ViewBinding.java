/*
 * Binds the settings fragment's two switches and eight image views into its fields, and sends
 * clicks on those images and on two text buttons to its onClick. Each clickable view is also kept
 * in a private field so that unbind can detach its listener. unbind clears the fragment's fields,
 * then removes the listeners, then calls the base unbind, and it throws if it is called twice.
 */
package com.lantatia.video.ui.fragment;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.Switch;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lantatia.video.R;
import com.lantatia.video.comm.mvp.BaseMvpFragment_ViewBinding;

public class SettingFragment_ViewBinding extends BaseMvpFragment_ViewBinding {
  /**
   * Holds the fragment until unbind; null means the bindings are already cleared.
   */
  private SettingFragment target;

  /**
   * Each *View field exists so unbind can remove that view's listener. The fragment's own fields
   * for the images are nulled first, so these fields are the only path left.
   */
  private View iv320x240View;

  private View iv640x480View;

  private View iv1280x960View;

  private View iv64000128000256000View;

  private View iv128000256000512000View;

  private View iv2560005120001024000View;

  private View ivShuPingView;

  private View ivKuanPingView;

  private View tvLogoutView;

  private View tvClearCacheView;

  @UiThread
  public SettingFragment_ViewBinding(SettingFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // The switches are bound as fields only, with no click handler. The call fails if the view is
    // missing or is not a Switch.
    target.switchAudio = Utils.findRequiredViewAsType(source, R.id.switch_audio, "field 'switchAudio'", Switch.class);
    target.switchShake = Utils.findRequiredViewAsType(source, R.id.switch_shake, "field 'switchShake'", Switch.class);
    // A single lookup serves both the field and the click binding, which is why the description
    // names both. castView then checks for ImageView and throws, naming the field, if the view has
    // another type.
    view = Utils.findRequiredView(source, R.id.iv_320x240, "field 'iv_320x240' and method 'onClick'");
    target.iv_320x240 = Utils.castView(view, R.id.iv_320x240, "field 'iv_320x240'", ImageView.class);
    iv320x240View = view;
    // This listener captures the constructor's target parameter, not the field. Setting
    // this.target to null in unbind does not stop it; only removing the listener does.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_640x480, "field 'iv_640x480' and method 'onClick'");
    target.iv_640x480 = Utils.castView(view, R.id.iv_640x480, "field 'iv_640x480'", ImageView.class);
    iv640x480View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_1280x960, "field 'iv_1280x960' and method 'onClick'");
    target.iv_1280x960 = Utils.castView(view, R.id.iv_1280x960, "field 'iv_1280x960'", ImageView.class);
    iv1280x960View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // The remaining images repeat the same find, cast, store and listen steps. Each lookup is
    // independent, but every id must be present in source.
    view = Utils.findRequiredView(source, R.id.iv_64000_128000_256000, "field 'iv_64000_128000_256000' and method 'onClick'");
    target.iv_64000_128000_256000 = Utils.castView(view, R.id.iv_64000_128000_256000, "field 'iv_64000_128000_256000'", ImageView.class);
    iv64000128000256000View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_128000_256000_512000, "field 'iv_128000_256000_512000' and method 'onClick'");
    target.iv_128000_256000_512000 = Utils.castView(view, R.id.iv_128000_256000_512000, "field 'iv_128000_256000_512000'", ImageView.class);
    iv128000256000512000View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_256000_512000_1024000, "field 'iv_256000_512000_1024000' and method 'onClick'");
    target.iv_256000_512000_1024000 = Utils.castView(view, R.id.iv_256000_512000_1024000, "field 'iv_256000_512000_1024000'", ImageView.class);
    iv2560005120001024000View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_shu_ping, "field 'iv_shu_ping' and method 'onClick'");
    target.iv_shu_ping = Utils.castView(view, R.id.iv_shu_ping, "field 'iv_shu_ping'", ImageView.class);
    ivShuPingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_kuan_ping, "field 'iv_kuan_ping' and method 'onClick'");
    target.iv_kuan_ping = Utils.castView(view, R.id.iv_kuan_ping, "field 'iv_kuan_ping'", ImageView.class);
    ivKuanPingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // Logout and clear-cache only handle clicks, and the fragment gets no field for them. The
    // private view field is the only reference this class keeps.
    view = Utils.findRequiredView(source, R.id.tv_logout, "method 'onClick'");
    tvLogoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_clear_cache, "method 'onClick'");
    tvClearCacheView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    // The local copy lets this.target be set to null at once while the fragment's fields can still
    // be cleared below.
    SettingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting the fragment's view fields to null stops it from holding views of a layout that is
    // being torn down.
    target.switchAudio = null;
    target.switchShake = null;
    target.iv_320x240 = null;
    target.iv_640x480 = null;
    target.iv_1280x960 = null;
    target.iv_64000_128000_256000 = null;
    target.iv_128000_256000_512000 = null;
    target.iv_256000_512000_1024000 = null;
    target.iv_shu_ping = null;
    target.iv_kuan_ping = null;

    // Removing each listener drops the fragment reference that the anonymous class captured. After
    // that, the private field is cleared as well.
    iv320x240View.setOnClickListener(null);
    iv320x240View = null;
    iv640x480View.setOnClickListener(null);
    iv640x480View = null;
    iv1280x960View.setOnClickListener(null);
    iv1280x960View = null;
    iv64000128000256000View.setOnClickListener(null);
    iv64000128000256000View = null;
    iv128000256000512000View.setOnClickListener(null);
    iv128000256000512000View = null;
    iv2560005120001024000View.setOnClickListener(null);
    iv2560005120001024000View = null;
    ivShuPingView.setOnClickListener(null);
    ivShuPingView = null;
    ivKuanPingView.setOnClickListener(null);
    ivKuanPingView = null;
    tvLogoutView.setOnClickListener(null);
    tvLogoutView = null;
    tvClearCacheView.setOnClickListener(null);
    tvClearCacheView = null;

    // The base unbind runs last and releases whatever the parent binding holds.
    super.unbind();
  }
}
