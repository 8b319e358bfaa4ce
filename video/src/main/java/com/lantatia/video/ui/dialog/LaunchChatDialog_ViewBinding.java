/*
 * Attaches a debounced click listener to the iv_chat_close view that forwards to
 * LaunchChatDialog.onClick; unbind removes it and throws if called a second time.
 */
package com.lantatia.video.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lantatia.video.R;

public class LaunchChatDialog_ViewBinding implements Unbinder {
  private LaunchChatDialog target;

  private View ivChatCloseView;

  @UiThread
  public LaunchChatDialog_ViewBinding(final LaunchChatDialog target, View source) {
    this.target = target;

    View view;
    // Fails at bind time if the layout has no iv_chat_close view; the dialog keeps no field for
    // it, only the handler.
    view = Utils.findRequiredView(source, R.id.iv_chat_close, "method 'onClick'");
    ivChatCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LaunchChatDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    ivChatCloseView.setOnClickListener(null);
    ivChatCloseView = null;
  }
}
