/*
 * Gives typed access to the fragment_welcome_to_jzt layout: a RelativeLayout root with agree and
 * no_agree buttons, a middle image and three text views. bind resolves the six children in a fixed
 * order (agree, mid_image, no_agree, text_bottom, text_top, thanks_for_download). It passes them
 * to the private constructor only when all are present, so the public fields are always populated.
 * Both inflate overloads end in bind, and bind can also wrap a root view inflated elsewhere.
 */
package com.dorvitro.jzt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorvitro.jzt.R;

public final class FragmentWelcomeToJztBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button agree;

  @NonNull
  public final ImageView midImage;

  @NonNull
  public final Button noAgree;

  @NonNull
  public final TextView textBottom;

  @NonNull
  public final TextView textTop;

  @NonNull
  public final TextView thanksForDownload;

  /**
   * Constructor parameter order must match the argument list built at the end of bind. The three
   * TextView parameters share a type, so swapping them compiles but wires the wrong views.
   */
  private FragmentWelcomeToJztBinding(@NonNull RelativeLayout rootView, @NonNull Button agree,
      @NonNull ImageView midImage, @NonNull Button noAgree, @NonNull TextView textBottom,
      @NonNull TextView textTop, @NonNull TextView thanksForDownload) {
    this.rootView = rootView;
    this.agree = agree;
    this.midImage = midImage;
    this.noAgree = noAgree;
    this.textBottom = textBottom;
    this.textTop = textTop;
    this.thanksForDownload = thanksForDownload;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWelcomeToJztBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWelcomeToJztBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_welcome_to_jzt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWelcomeToJztBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported.
    int id;
    // Because id is reassigned before each lookup, it names the view that failed when control
    // breaks out. For example, if text_bottom and text_top are both absent, the exception reports
    // only text_bottom, since the search stops at the first failure.
    missingId: {
      id = R.id.agree;
      Button agree = ViewBindings.findChildViewById(rootView, id);
      if (agree == null) {
        break missingId;
      }

      id = R.id.mid_image;
      ImageView midImage = ViewBindings.findChildViewById(rootView, id);
      if (midImage == null) {
        break missingId;
      }

      id = R.id.no_agree;
      Button noAgree = ViewBindings.findChildViewById(rootView, id);
      if (noAgree == null) {
        break missingId;
      }

      id = R.id.text_bottom;
      TextView textBottom = ViewBindings.findChildViewById(rootView, id);
      if (textBottom == null) {
        break missingId;
      }

      id = R.id.text_top;
      TextView textTop = ViewBindings.findChildViewById(rootView, id);
      if (textTop == null) {
        break missingId;
      }

      id = R.id.thanks_for_download;
      TextView thanksForDownload = ViewBindings.findChildViewById(rootView, id);
      if (thanksForDownload == null) {
        break missingId;
      }

      return new FragmentWelcomeToJztBinding((RelativeLayout) rootView, agree, midImage, noAgree,
          textBottom, textTop, thanksForDownload);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
