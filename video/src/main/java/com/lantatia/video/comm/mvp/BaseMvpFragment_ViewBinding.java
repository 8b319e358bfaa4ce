/*
 * Connects a BaseMvpFragment to its inflated layout: the constructor looks up the loading,
 * to-load, error, content and empty containers plus several image, text and button views in the
 * source view and stores them in the fragment's fields. Three of those views also get debounced
 * click listeners that call the fragment's fail, empty and toload methods. unbind may run once
 * after the constructor; it clears the fragment's fields and detaches those listeners.
 */
package com.lantatia.video.comm.mvp;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lantatia.video.R;

public class BaseMvpFragment_ViewBinding implements Unbinder {
  private BaseMvpFragment target;

  /**
   * Kept only so unbind can remove the click listener set on the iv_fail view.
   */
  private View ivFailView;

  private View tvEmptyView;

  private View btnToLoadView;

  @UiThread
  public BaseMvpFragment_ViewBinding(final BaseMvpFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from source, so a layout missing any of these
    // ids fails at bind time; the quoted text names the field in that error.
    target.viewLoading = Utils.findRequiredView(source, R.id.ll_loading, "field 'viewLoading'");
    target.viewToLoad = Utils.findRequiredView(source, R.id.ll_toload, "field 'viewToLoad'");
    target.viewError = Utils.findRequiredView(source, R.id.ll_error, "field 'viewError'");
    target.viewContent = Utils.findRequiredView(source, R.id.fl_content, "field 'viewContent'");
    target.viewEmpty = Utils.findRequiredView(source, R.id.ll_empty, "field 'viewEmpty'");
    // The same view serves as both field and click target, so it is fetched once, cast, and the
    // raw reference kept for unbind.
    view = Utils.findRequiredView(source, R.id.iv_fail, "field 'ivFail' and method 'fail'");
    target.ivFail = Utils.castView(view, R.id.iv_fail, "field 'ivFail'", ImageView.class);
    ivFailView = view;
    // DebouncingOnClickListener drops clicks that follow too closely after one it has just passed
    // on, so a fast double tap calls fail once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.fail();
      }
    });
    target.tv_Fail = Utils.findRequiredViewAsType(source, R.id.tv_fail, "field 'tv_Fail'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_empty, "field 'tv_Empty' and method 'empty'");
    target.tv_Empty = Utils.castView(view, R.id.tv_empty, "field 'tv_Empty'", TextView.class);
    tvEmptyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.empty();
      }
    });
    target.imageView13 = Utils.findRequiredViewAsType(source, R.id.imageView13, "field 'imageView13'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_to_load, "field 'btnToLoad' and method 'toload'");
    target.btnToLoad = Utils.castView(view, R.id.btn_to_load, "field 'btnToLoad'", Button.class);
    btnToLoadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toload();
      }
    });
    target.tv97 = Utils.findRequiredViewAsType(source, R.id.textView97, "field 'tv97'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseMvpFragment target = this.target;
    // A second call finds target null and throws, because the fields below were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewLoading = null;
    target.viewToLoad = null;
    target.viewError = null;
    target.viewContent = null;
    target.viewEmpty = null;
    target.ivFail = null;
    target.tv_Fail = null;
    target.tv_Empty = null;
    target.imageView13 = null;
    target.btnToLoad = null;
    target.tv97 = null;

    // Listeners are detached so the views no longer hold the anonymous listeners, which reference
    // the fragment.
    ivFailView.setOnClickListener(null);
    ivFailView = null;
    tvEmptyView.setOnClickListener(null);
    tvEmptyView = null;
    btnToLoadView.setOnClickListener(null);
    btnToLoadView = null;
  }
}
