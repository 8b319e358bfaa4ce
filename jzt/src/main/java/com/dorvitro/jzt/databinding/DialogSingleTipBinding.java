/*
 * Binds the dialog_single_tip layout: a LinearLayout root holding a content TextView, a title
 * TextView and a sure Button. inflate builds the view tree and passes its root to bind. bind finds
 * the three children by id and throws as soon as one is missing. lin is not looked up; it is the
 * root itself under a second name. Once constructed, all fields are non-null and never change.
 */
package com.dorvitro.jzt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorvitro.jzt.R;

public final class DialogSingleTipBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView content;

  @NonNull
  public final LinearLayout lin;

  @NonNull
  public final Button sure;

  @NonNull
  public final TextView title;

  private DialogSingleTipBinding(@NonNull LinearLayout rootView, @NonNull TextView content,
      @NonNull LinearLayout lin, @NonNull Button sure, @NonNull TextView title) {
    this.rootView = rootView;
    this.content = content;
    this.lin = lin;
    this.sure = sure;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSingleTipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent only supplies the root's layout params. The view is added to it by hand when
   * attachToParent is true, and a null parent in that case throws at addView.
   */
  @NonNull
  public static DialogSingleTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_single_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSingleTipBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing child view.
    int id;
    missingId: {
      id = R.id.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      // No lookup or null check is needed because lin is the root view cast again, so lin and
      // getRoot() return the same object.
      LinearLayout lin = (LinearLayout) rootView;

      id = R.id.sure;
      Button sure = ViewBindings.findChildViewById(rootView, id);
      if (sure == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new DialogSingleTipBinding((LinearLayout) rootView, content, lin, sure, title);
    }
    // Reached only after a break. id then holds the first view found missing, checked in the order
    // content, sure, title, and the message carries that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
