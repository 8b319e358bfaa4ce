/*
 * Binds the form views of a VehicleRegistrationFragment: five EditTexts, five LinearLayouts, five
 * untyped Views, two ImageViews and three TextViews. The three TextViews are both stored in fields
 * and clickable. Every click, including five views that are clickable but not stored, reaches the
 * fragment's single onClik method through a debouncing listener. Each of the eight clickable views
 * is also kept in a field here so unbind can detach its listener. unbind clears all twenty
 * fragment fields, then the listeners, and releases the base binding last.
 */
package com.lantatia.video.ui.fragment;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lantatia.video.R;
import com.lantatia.video.comm.mvp.BaseMvpFragment_ViewBinding;

public class VehicleRegistrationFragment_ViewBinding extends BaseMvpFragment_ViewBinding {
  /**
   * Fragment being bound; set to null by unbind so a repeated unbind throws.
   */
  private VehicleRegistrationFragment target;

  /**
   * Clickable views are kept here, one field per listener, eight in all, only so unbind can remove
   * each listener.
   */
  private View view2131165358;

  private View view2131165344;

  private View view2131165347;

  private View view2131165319;

  private View view2131165315;

  private View view2131165320;

  private View view2131165360;

  private View view2131165317;

  @UiThread
  public VehicleRegistrationFragment_ViewBinding(final VehicleRegistrationFragment target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    target.etUserName = Utils.findRequiredViewAsType(source, R.id.et_user_name, "field 'etUserName'", EditText.class);
    target.etIdCard = Utils.findRequiredViewAsType(source, R.id.et_idcard, "field 'etIdCard'", EditText.class);
    target.etPhoneNumber = Utils.findRequiredViewAsType(source, R.id.et_phone_number, "field 'etPhoneNumber'", EditText.class);
    target.etVehiclePlate = Utils.findRequiredViewAsType(source, R.id.et_vehicle_plate, "field 'etVehiclePlate'", EditText.class);
    target.etVehicleColor = Utils.findRequiredViewAsType(source, R.id.et_vehicle_color, "field 'etVehicleColor'", EditText.class);
    // For a view that is both a field and a click target, it is looked up once untyped. castView
    // then checks it is a TextView, so a wrong widget type throws an IllegalStateException naming
    // field 'tvVehicleType'.
    view = Utils.findRequiredView(source, R.id.tv_vehicle_type, "field 'tvVehicleType' and method 'onClik'");
    target.tvVehicleType = Utils.castView(view, R.id.tv_vehicle_type, "field 'tvVehicleType'", TextView.class);
    // The untyped reference is what unbind later uses to clear this listener.
    view2131165358 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClik(p0);
      }
    });
    target.linVehiclePlate = Utils.findRequiredViewAsType(source, R.id.lin_vehicle_plate, "field 'linVehiclePlate'", LinearLayout.class);
    // Fields declared as plain View are looked up without a type, so no cast check applies to
    // them.
    target.viewVehiclePlate = Utils.findRequiredView(source, R.id.view_vehicle_plate, "field 'viewVehiclePlate'");
    target.linIsSelf = Utils.findRequiredViewAsType(source, R.id.lin_is_self, "field 'linIsSelf'", LinearLayout.class);
    target.viewIsSelf = Utils.findRequiredView(source, R.id.view_is_self, "field 'viewIsSelf'");
    target.ivSelf = Utils.findRequiredViewAsType(source, R.id.iv_self, "field 'ivSelf'", ImageView.class);
    target.ivNoSelf = Utils.findRequiredViewAsType(source, R.id.iv_no_self, "field 'ivNoSelf'", ImageView.class);
    target.linLoadType = Utils.findRequiredViewAsType(source, R.id.lin_load_type, "field 'linLoadType'", LinearLayout.class);
    // Same single-lookup pattern as tv_vehicle_type: one view serves as field, cast target and
    // listener holder.
    view = Utils.findRequiredView(source, R.id.tv_load_type, "field 'tvLoadType' and method 'onClik'");
    target.tvLoadType = Utils.castView(view, R.id.tv_load_type, "field 'tvLoadType'", TextView.class);
    view2131165344 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClik(p0);
      }
    });
    target.viewLoadType = Utils.findRequiredView(source, R.id.view_load_type, "field 'viewLoadType'");
    target.linTyrenumber = Utils.findRequiredViewAsType(source, R.id.lin_tyrenumber, "field 'linTyrenumber'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_tyrenumber, "field 'tvTyrenumber' and method 'onClik'");
    target.tvTyrenumber = Utils.castView(view, R.id.tv_tyrenumber, "field 'tvTyrenumber'", TextView.class);
    view2131165347 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClik(p0);
      }
    });
    target.viewTyrenumber = Utils.findRequiredView(source, R.id.view_tyrenumber, "field 'viewTyrenumber'");
    target.linVehicleColor = Utils.findRequiredViewAsType(source, R.id.lin_vehicle_color, "field 'linVehicleColor'", LinearLayout.class);
    target.viewVehicleColor = Utils.findRequiredView(source, R.id.view_vehicle_color, "field 'viewVehicleColor'");
    // From here on the views are click targets only, so they are found but never stored in the
    // fragment.
    view = Utils.findRequiredView(source, R.id.tv_close_registration, "method 'onClik'");
    view2131165319 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClik(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_registration, "method 'onClik'");
    view2131165315 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClik(p0);
      }
    });
    // lin_self and lin_no_self both route to onClik, so the fragment must tell them apart by the
    // view passed in.
    view = Utils.findRequiredView(source, R.id.lin_self, "method 'onClik'");
    view2131165320 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClik(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_no_self, "method 'onClik'");
    view2131165360 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClik(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_close_btn, "method 'onClik'");
    view2131165317 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClik(p0);
      }
    });
  }

  @Override
  public void unbind() {
    VehicleRegistrationFragment target = this.target;
    // A null target means unbind already ran; repeating it throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every fragment field set in the constructor, twenty in total, including the three
    // clickable TextViews.
    target.etUserName = null;
    target.etIdCard = null;
    target.etPhoneNumber = null;
    target.etVehiclePlate = null;
    target.etVehicleColor = null;
    target.tvVehicleType = null;
    target.linVehiclePlate = null;
    target.viewVehiclePlate = null;
    target.linIsSelf = null;
    target.viewIsSelf = null;
    target.ivSelf = null;
    target.ivNoSelf = null;
    target.linLoadType = null;
    target.tvLoadType = null;
    target.viewLoadType = null;
    target.linTyrenumber = null;
    target.tvTyrenumber = null;
    target.viewTyrenumber = null;
    target.linVehicleColor = null;
    target.viewVehicleColor = null;

    // Listeners are cleared on the same eight views that received them. Each field is non-null
    // here because the constructor either set all eight or threw before the object existed.
    view2131165358.setOnClickListener(null);
    view2131165358 = null;
    view2131165344.setOnClickListener(null);
    view2131165344 = null;
    view2131165347.setOnClickListener(null);
    view2131165347 = null;
    view2131165319.setOnClickListener(null);
    view2131165319 = null;
    view2131165315.setOnClickListener(null);
    view2131165315 = null;
    view2131165320.setOnClickListener(null);
    view2131165320 = null;
    view2131165360.setOnClickListener(null);
    view2131165360 = null;
    view2131165317.setOnClickListener(null);
    view2131165317 = null;

    // Base binding is released last, after this class's own references.
    super.unbind();
  }
}
