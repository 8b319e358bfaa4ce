/*
 * Binds a PhotoActivity's PhotoView and its close view from the source view using Butter Knife.
 * The close view gets a click listener that receives this binding and the activity.
 */
package com.lantatia.video.ui.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lantatia.video.R;
import uk.co.senab.photoview.PhotoView;

public class PhotoActivity_ViewBinding implements Unbinder {
  private PhotoActivity target;

  private View viewTvCloseAc;

  @UiThread
  public PhotoActivity_ViewBinding(final PhotoActivity target, View source) {
    this.target = target;

    View view;
    target.photoView = Utils.findRequiredViewAsType(source, R.id.photo_view, "field 'photoView'", PhotoView.class);
    view = Utils.findRequiredView(source, R.id.tv_close_ac, "method 'onClick'");
    viewTvCloseAc = view;
    view.setOnClickListener(new PhotoCloseClickListener(this, target));
  }

  @Override
  @CallSuper
  public void unbind() {
    PhotoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.photoView = null;

    // Detaching the listener, which was built with the activity, and nulling the stored view leave
    // this binding holding neither.
    viewTvCloseAc.setOnClickListener(null);
    viewTvCloseAc = null;
  }
}
