/*
 * Binds a layout under a RelativeLayout root with seven children: an ErrorView, a RelativeLayout,
 * a TextView, a ProgressBar, a FrameLayout, a LinearLayout and a DWebView. inflate builds the tree
 * and passes it to bind, which resolves the ids one by one and throws on the first missing view.
 * So a returned instance always has all seven references set. The class holds only these
 * references and does nothing with the views.
 */
package com.dorvitro.jzt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorvitro.jzt.R;
import com.dorvitro.jzt.webview.ui.ErrorView;
import com.cyrevo.dsbridge.DWebView;

public final class PageWebviewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ErrorView errorview;

  @NonNull
  public final RelativeLayout linTextview;

  @NonNull
  public final TextView percent;

  /**
   * The ProgressBar and the percent TextView are separate fields that the binding does not link.
   * Updating one leaves the other as it was.
   */
  @NonNull
  public final ProgressBar progressBar1;

  @NonNull
  public final FrameLayout videoView;

  @NonNull
  public final LinearLayout webContent;

  @NonNull
  public final DWebView webview;

  private PageWebviewBinding(@NonNull RelativeLayout rootView, @NonNull ErrorView errorview,
      @NonNull RelativeLayout linTextview, @NonNull TextView percent,
      @NonNull ProgressBar progressBar1, @NonNull FrameLayout videoView,
      @NonNull LinearLayout webContent, @NonNull DWebView webview) {
    this.rootView = rootView;
    this.errorview = errorview;
    this.linTextview = linTextview;
    this.percent = percent;
    this.progressBar1 = progressBar1;
    this.videoView = videoView;
    this.webContent = webContent;
    this.webview = webview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PageWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PageWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.page_webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PageWebviewBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id so the error can name it.
    int id;
    missingId: {
      id = R.id.errorview;
      ErrorView errorview = ViewBindings.findChildViewById(rootView, id);
      if (errorview == null) {
        break missingId;
      }

      id = R.id.lin_textview;
      RelativeLayout linTextview = ViewBindings.findChildViewById(rootView, id);
      if (linTextview == null) {
        break missingId;
      }

      id = R.id.percent;
      TextView percent = ViewBindings.findChildViewById(rootView, id);
      if (percent == null) {
        break missingId;
      }

      id = R.id.progressBar1;
      ProgressBar progressBar1 = ViewBindings.findChildViewById(rootView, id);
      if (progressBar1 == null) {
        break missingId;
      }

      // Example: if errorview through progressBar1 exist but video_view does not, the block is
      // left with id set to R.id.video_view. web_content and webview are then never checked.
      id = R.id.video_view;
      FrameLayout videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      id = R.id.web_content;
      LinearLayout webContent = ViewBindings.findChildViewById(rootView, id);
      if (webContent == null) {
        break missingId;
      }

      id = R.id.webview;
      // The layout must declare DWebView, or a subclass of it, under webview. Otherwise the
      // assignment throws ClassCastException instead of taking the null branch.
      DWebView webview = ViewBindings.findChildViewById(rootView, id);
      if (webview == null) {
        break missingId;
      }

      // The root is cast only here, after all seven lookups succeed. A root other than
      // RelativeLayout throws ClassCastException.
      return new PageWebviewBinding((RelativeLayout) rootView, errorview, linTextview, percent,
          progressBar1, videoView, webContent, webview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
