/*
 * Binds a LaunchChatActivity's chat list, function panel and message field, plus four clickable
 * views (close, album, photograph, add-function), by looking them up in the given source view with
 * Butter Knife. Each clickable view is kept in a field so unbind can detach its listener. unbind
 * clears the activity's fields and may run only once.
 */
package com.lantatia.video.ui.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lantatia.video.R;

public class LaunchChatActivity_ViewBinding implements Unbinder {
  private LaunchChatActivity target;

  private View viewIvChatClose;

  private View viewLinAlbum;

  private View viewLinPhotograph;

  private View viewIvTianjiagongneng;

  @UiThread
  public LaunchChatActivity_ViewBinding(final LaunchChatActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws, naming the quoted field or method, if its id is absent from the
    // source view, so the layout must keep all seven ids.
    target.groupChatRecyclerview = Utils.findRequiredViewAsType(source, R.id.group_chat_recyclerview, "field 'groupChatRecyclerview'", RecyclerView.class);
    target.linChatFunction = Utils.findRequiredViewAsType(source, R.id.lin_chat_function, "field 'linChatFunction'", LinearLayout.class);
    target.etSendmessage = Utils.findRequiredViewAsType(source, R.id.et_sendmessage, "field 'etSendmessage'", EditText.class);
    // One local variable is reused for each button; storing it in a field before setting the
    // listener is what lets unbind reach it later.
    view = Utils.findRequiredView(source, R.id.iv_chat_close, "method 'onClick'");
    viewIvChatClose = view;
    view.setOnClickListener(new ChatCloseClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.lin_album, "method 'onClick'");
    viewLinAlbum = view;
    view.setOnClickListener(new ChatAlbumClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.lin_photograph, "method 'onClick'");
    viewLinPhotograph = view;
    view.setOnClickListener(new ChatPhotographClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.iv_tianjiagongneng, "method 'onClick'");
    viewIvTianjiagongneng = view;
    view.setOnClickListener(new ChatAddFunctionClickListener(this, target));
  }

  @Override
  @CallSuper
  public void unbind() {
    LaunchChatActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the field resets makes any later unbind call throw at the check
    // above.
    this.target = null;

    target.groupChatRecyclerview = null;
    target.linChatFunction = null;
    target.etSendmessage = null;

    viewIvChatClose.setOnClickListener(null);
    viewIvChatClose = null;
    viewLinAlbum.setOnClickListener(null);
    viewLinAlbum = null;
    viewLinPhotograph.setOnClickListener(null);
    viewLinPhotograph = null;
    viewIvTianjiagongneng.setOnClickListener(null);
    viewIvTianjiagongneng = null;
  }
}
