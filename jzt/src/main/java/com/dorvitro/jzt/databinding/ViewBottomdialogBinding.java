/*
 * Wraps the view tree of the view_bottomdialog layout so callers reach its eighteen named child
 * views through final fields instead of repeated id lookups. Both inflate overloads build the tree
 * and hand its root to bind. bind looks up each child by id in a fixed order and stops at the
 * first one that is absent, throwing with that id's resource name. The private constructor runs
 * only when every lookup succeeds, so a returned binding never holds a null field.
 */
package com.dorvitro.jzt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorvitro.jzt.R;

public final class ViewBottomdialogBinding implements ViewBinding {
  /**
   * Root of the inflated tree, reachable only through getRoot; it is the same object passed into
   * bind, cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout apprise;

  @NonNull
  public final LinearLayout back;

  @NonNull
  public final LinearLayout close;

  @NonNull
  public final LinearLayout collection;

  @NonNull
  public final LinearLayout dianzan;

  /**
   * The image and text fields pair up by suffix with the LinearLayout fields, but bind searches
   * for each one separately from the root, so where they sit in the hierarchy is decided by the
   * layout file.
   */
  @NonNull
  public final ImageView imageApprise;

  @NonNull
  public final ImageView imageCollection;

  @NonNull
  public final ImageView imageWechat;

  @NonNull
  public final ImageView imageWechatRing;

  @NonNull
  public final ImageView imageZan;

  @NonNull
  public final LinearLayout refresh;

  @NonNull
  public final TextView textApprise;

  @NonNull
  public final TextView textCollection;

  @NonNull
  public final TextView textWechat;

  @NonNull
  public final TextView textWechatRing;

  @NonNull
  public final TextView textZan;

  @NonNull
  public final LinearLayout wechat;

  @NonNull
  public final LinearLayout wechatRing;

  /**
   * Private, so instances come only from bind after every lookup has succeeded; it stores the
   * references and checks nothing itself.
   */
  private ViewBottomdialogBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout apprise,
      @NonNull LinearLayout back, @NonNull LinearLayout close, @NonNull LinearLayout collection,
      @NonNull LinearLayout dianzan, @NonNull ImageView imageApprise,
      @NonNull ImageView imageCollection, @NonNull ImageView imageWechat,
      @NonNull ImageView imageWechatRing, @NonNull ImageView imageZan,
      @NonNull LinearLayout refresh, @NonNull TextView textApprise,
      @NonNull TextView textCollection, @NonNull TextView textWechat,
      @NonNull TextView textWechatRing, @NonNull TextView textZan, @NonNull LinearLayout wechat,
      @NonNull LinearLayout wechatRing) {
    this.rootView = rootView;
    this.apprise = apprise;
    this.back = back;
    this.close = close;
    this.collection = collection;
    this.dianzan = dianzan;
    this.imageApprise = imageApprise;
    this.imageCollection = imageCollection;
    this.imageWechat = imageWechat;
    this.imageWechatRing = imageWechatRing;
    this.imageZan = imageZan;
    this.refresh = refresh;
    this.textApprise = textApprise;
    this.textCollection = textCollection;
    this.textWechat = textWechat;
    this.textWechatRing = textWechatRing;
    this.textZan = textZan;
    this.wechat = wechat;
    this.wechatRing = wechatRing;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewBottomdialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument form with no parent, so the root gets no layout
    // parameters from a parent and is not added anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewBottomdialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build the root's layout parameters from it, while
    // false stops the inflater from attaching; with true the inflater would return the parent, and
    // bind would then receive the wrong view.
    View root = inflater.inflate(R.layout.view_bottomdialog, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewBottomdialogBinding bind(@NonNull View rootView) {
    // Any missing child breaks out with its id, which is reported below.
    int id;
    // Each step stores the id before searching, so on a break id names the view that failed; if
    // every view up to image_wechat is found but image_wechat_ring is not, id holds
    // R.id.image_wechat_ring and the later lookups are skipped.
    missingId: {
      id = R.id.apprise;
      LinearLayout apprise = ViewBindings.findChildViewById(rootView, id);
      if (apprise == null) {
        break missingId;
      }

      id = R.id.back;
      LinearLayout back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.close;
      LinearLayout close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.collection;
      LinearLayout collection = ViewBindings.findChildViewById(rootView, id);
      if (collection == null) {
        break missingId;
      }

      id = R.id.dianzan;
      LinearLayout dianzan = ViewBindings.findChildViewById(rootView, id);
      if (dianzan == null) {
        break missingId;
      }

      id = R.id.image_apprise;
      ImageView imageApprise = ViewBindings.findChildViewById(rootView, id);
      if (imageApprise == null) {
        break missingId;
      }

      id = R.id.image_collection;
      ImageView imageCollection = ViewBindings.findChildViewById(rootView, id);
      if (imageCollection == null) {
        break missingId;
      }

      id = R.id.image_wechat;
      ImageView imageWechat = ViewBindings.findChildViewById(rootView, id);
      if (imageWechat == null) {
        break missingId;
      }

      id = R.id.image_wechat_ring;
      ImageView imageWechatRing = ViewBindings.findChildViewById(rootView, id);
      if (imageWechatRing == null) {
        break missingId;
      }

      id = R.id.image_zan;
      ImageView imageZan = ViewBindings.findChildViewById(rootView, id);
      if (imageZan == null) {
        break missingId;
      }

      id = R.id.refresh;
      LinearLayout refresh = ViewBindings.findChildViewById(rootView, id);
      if (refresh == null) {
        break missingId;
      }

      id = R.id.text_apprise;
      TextView textApprise = ViewBindings.findChildViewById(rootView, id);
      if (textApprise == null) {
        break missingId;
      }

      id = R.id.text_collection;
      TextView textCollection = ViewBindings.findChildViewById(rootView, id);
      if (textCollection == null) {
        break missingId;
      }

      id = R.id.text_wechat;
      TextView textWechat = ViewBindings.findChildViewById(rootView, id);
      if (textWechat == null) {
        break missingId;
      }

      id = R.id.text_wechat_ring;
      TextView textWechatRing = ViewBindings.findChildViewById(rootView, id);
      if (textWechatRing == null) {
        break missingId;
      }

      id = R.id.text_zan;
      TextView textZan = ViewBindings.findChildViewById(rootView, id);
      if (textZan == null) {
        break missingId;
      }

      id = R.id.wechat;
      LinearLayout wechat = ViewBindings.findChildViewById(rootView, id);
      if (wechat == null) {
        break missingId;
      }

      id = R.id.wechat_ring;
      LinearLayout wechatRing = ViewBindings.findChildViewById(rootView, id);
      if (wechatRing == null) {
        break missingId;
      }

      // Reached only after all eighteen lookups returned non-null; the cast throws
      // ClassCastException if the root is some other view type.
      return new ViewBottomdialogBinding((LinearLayout) rootView, apprise, back, close, collection,
          dianzan, imageApprise, imageCollection, imageWechat, imageWechatRing, imageZan, refresh,
          textApprise, textCollection, textWechat, textWechatRing, textZan, wechat, wechatRing);
    }
    // getResourceName gives the full package:type/entry name of the id, so the error names the
    // exact child that was missing.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means callers never receive a partly bound object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
