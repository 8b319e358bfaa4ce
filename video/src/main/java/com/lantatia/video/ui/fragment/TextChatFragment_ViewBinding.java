/*
 * Binds a TextChatFragment to its layout with ButterKnife. The constructor puts three required
 * views into the fragment's fields. It then gives four more views debouncing click listeners that
 * all call the fragment's single onClick. Those four views are kept in fields of this object so
 * unbind can detach their listeners. The base binding is built first and released last, and unbind
 * may run only once.
 */
package com.lantatia.video.ui.fragment;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lantatia.video.R;
import com.lantatia.video.comm.mvp.BaseMvpFragment_ViewBinding;

public class TextChatFragment_ViewBinding extends BaseMvpFragment_ViewBinding {
  /**
   * Fragment being bound; unbind sets it to null, which is how a second unbind call is caught.
   */
  private TextChatFragment target;

  /**
   * Holds the iv_chat_close view so unbind can remove its listener; the next three view fields do
   * the same for their views.
   */
  private View view2131165391;

  private View view2131165418;

  private View view2131165417;

  private View view2131165423;

  @UiThread
  public TextChatFragment_ViewBinding(final TextChatFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.groupChatRecyclerview = Utils.findRequiredViewAsType(source, R.id.group_chat_recyclerview, "field 'groupChatRecyclerview'", RecyclerView.class);
    target.linChatFunction = Utils.findRequiredViewAsType(source, R.id.lin_chat_function, "field 'linChatFunction'", LinearLayout.class);
    target.etSendmessage = Utils.findRequiredViewAsType(source, R.id.et_sendmessage, "field 'etSendmessage'", EditText.class);
    // findRequiredView throws an IllegalStateException naming "method 'onClick'" if the layout
    // lacks this id, so a missing view fails at bind time, not on first click.
    view = Utils.findRequiredView(source, R.id.iv_chat_close, "method 'onClick'");
    view2131165391 = view;
    // All four listeners call the same onClick, so the fragment has to tell clicks apart by the
    // view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_album, "method 'onClick'");
    view2131165418 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_photograph, "method 'onClick'");
    view2131165417 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_tianjiagongneng, "method 'onClick'");
    view2131165423 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    TextChatFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.groupChatRecyclerview = null;
    target.linChatFunction = null;
    target.etSendmessage = null;

    // Clearing each listener drops its reference to the fragment before the view field itself is
    // cleared.
    view2131165391.setOnClickListener(null);
    view2131165391 = null;
    view2131165418.setOnClickListener(null);
    view2131165418 = null;
    view2131165417.setOnClickListener(null);
    view2131165417 = null;
    view2131165423.setOnClickListener(null);
    view2131165423 = null;

    super.unbind();
  }
}
