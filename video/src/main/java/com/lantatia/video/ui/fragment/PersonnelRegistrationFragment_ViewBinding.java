/*
 * Binds the personnel-registration form's views from `source` into PersonnelRegistrationFragment
 * fields and attaches listeners that forward clicks to the fragment's onClik method. The
 * constructor first lets the base binding handle inherited views, then does lookups in layout
 * order, each of which throws if its id is absent or has the wrong type. unbind clears the seven
 * fields, detaches the six listeners, and finally calls the base unbind; it may run only once.
 */
package com.lantatia.video.ui.fragment;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lantatia.video.R;
import com.lantatia.video.comm.mvp.BaseMvpFragment_ViewBinding;

public class PersonnelRegistrationFragment_ViewBinding extends BaseMvpFragment_ViewBinding {
  private PersonnelRegistrationFragment target;

  /**
   * These six references exist solely for unbind, which must clear each listener it set here.
   */
  private View tvBusinessTypeView;
  private View tvJurisdictionView;
  private View ivTakingPicturesView;
  private View tvCloseRegistrationView;
  private View tvRegistrationView;
  private View tvCloseBtnView;

  @UiThread
  public PersonnelRegistrationFragment_ViewBinding(final PersonnelRegistrationFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.etUserName = Utils.findRequiredViewAsType(source, R.id.et_user_name, "field 'etUserName'", EditText.class);
    target.etIdCard = Utils.findRequiredViewAsType(source, R.id.et_idcard, "field 'etIdCard'", EditText.class);
    target.etPhoneNumber = Utils.findRequiredViewAsType(source, R.id.et_phone_number, "field 'etPhoneNumber'", EditText.class);
    // Fetched untyped, then cast, so the same view both fills the field and receives the listener.
    view = Utils.findRequiredView(source, R.id.tv_business_type, "field 'tvBusinessType' and method 'onClik'");
    target.tvBusinessType = Utils.castView(view, R.id.tv_business_type, "field 'tvBusinessType'", TextView.class);
    tvBusinessTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All six listeners call the one handler onClik, so it must branch on the clicked view.
        target.onClik(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_jurisdiction, "field 'tvJurisdiction' and method 'onClik'");
    target.tvJurisdiction = Utils.castView(view, R.id.tv_jurisdiction, "field 'tvJurisdiction'", TextView.class);
    tvJurisdictionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClik(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_taking_pictures, "field 'ivTakingPictures' and method 'onClik'");
    target.ivTakingPictures = Utils.castView(view, R.id.iv_taking_pictures, "field 'ivTakingPictures'", ImageView.class);
    ivTakingPicturesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClik(p0);
      }
    });
    // The layout id is ev_residential_address while the field is etResidentialAddress, so a search
    // by the field's prefix misses the id.
    target.etResidentialAddress = Utils.findRequiredViewAsType(source, R.id.ev_residential_address, "field 'etResidentialAddress'", EditText.class);
    // The last three buttons get listeners but no field in the fragment.
    view = Utils.findRequiredView(source, R.id.tv_close_registration, "method 'onClik'");
    tvCloseRegistrationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClik(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_registration, "method 'onClik'");
    tvRegistrationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClik(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_close_btn, "method 'onClik'");
    tvCloseBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClik(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PersonnelRegistrationFragment target = this.target;
    // A null target means the bindings were already cleared, so a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing fields lets the fragment release the form's views once its layout is gone.
    target.etUserName = null;
    target.etIdCard = null;
    target.etPhoneNumber = null;
    target.tvBusinessType = null;
    target.tvJurisdiction = null;
    target.ivTakingPictures = null;
    target.etResidentialAddress = null;

    // Each listener captured the fragment, so it has to be detached before the view reference is
    // dropped.
    this.tvBusinessTypeView.setOnClickListener(null);
    this.tvBusinessTypeView = null;
    this.tvJurisdictionView.setOnClickListener(null);
    this.tvJurisdictionView = null;
    this.ivTakingPicturesView.setOnClickListener(null);
    this.ivTakingPicturesView = null;
    this.tvCloseRegistrationView.setOnClickListener(null);
    this.tvCloseRegistrationView = null;
    this.tvRegistrationView.setOnClickListener(null);
    this.tvRegistrationView = null;
    this.tvCloseBtnView.setOnClickListener(null);
    this.tvCloseBtnView = null;

    // The base binding is unbound last, after this class's views.
    super.unbind();
  }
}
