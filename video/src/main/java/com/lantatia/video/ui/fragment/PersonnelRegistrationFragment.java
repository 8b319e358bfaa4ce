/*
 * Runs a self-registration form for name, ID card number, phone, business type, jurisdiction,
 * portrait photo and home address. The type and jurisdiction come from lazily built dialogs whose
 * listeners store the choices in fields. The photo dialog calls takePhoto or localPhoto, and the
 * result comes back through onActivityResult to the presenter, which later calls onAddImageInfo
 * with a file path that becomes imagePath. submitRegistration checks the fields in a fixed order,
 * stops at the first failure with a toast, and then hands everything to the presenter. Success
 * shows a toast and closes the screen, and failure shows the returned message.
 */
package com.lantatia.video.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantatia.video.R;
import com.lantatia.video.comm.mvp.BaseMvpFragment;
import com.lantatia.video.config.ImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lantatia.video.framework.zhixin.utils.ToastUtil;
import com.lantatia.video.model.DepartInfo;
import com.lantatia.video.model.TeamTypeInfo;
import com.lantatia.video.presenter.PersonnelRegistrationPresenter;
import com.lantatia.video.ui.dialog.BusinessTypeDialog;
import com.lantatia.video.ui.dialog.DepartInfoDialog;
import com.lantatia.video.ui.dialog.PhotoSelectDialog;
import com.lantatia.video.ui.iview.IPersonnelRegistrationFragment;
import com.lantatia.video.utils.CommonUtils;
import com.lantatia.video.utils.PhoneUtils;
import com.lantatia.video.utils.StatusBarUtil2;

import java.io.File;
import java.util.Map;

/**
 * 自助登记
 */

public class PersonnelRegistrationFragment extends BaseMvpFragment<IPersonnelRegistrationFragment, PersonnelRegistrationPresenter> implements IPersonnelRegistrationFragment, BusinessTypeDialog.BusinessTypeSelectListener, PhotoSelectDialog.PhotoSelectListener, DepartInfoDialog.DepartInfoSelectListener, View.OnClickListener {

    private static final String TAG = "PersonnelRegistrationFragment";
    private EditText etResidentialAddress;
    private ImageView ivTakingPictures;
    private TextView tvJurisdiction;
    private TextView tvBusinessType;
    private EditText etPhoneNumber;
    private EditText etIdCard;
    private EditText etUserName;
    /**
     * Set only by onAddImageInfo with a non-empty path. submitRegistration turns it into the File
     * that is uploaded.
     */
    private String imagePath;
    private BusinessTypeDialog selectBusinessTypeDialog;
    private PhotoSelectDialog selectPhotoDailog;
    /**
     * Set by onSelectBusinessTypeInfo. It must be non-null before submitting, and its type code is
     * sent.
     */
    private TeamTypeInfo teamTypeInfo;
    /**
     * 辖区选择对话框
     */
    private DepartInfoDialog selectDepartInfoDialog;

    /**
     * Set by onSelectDepartInfo. Its id and name are both sent with the registration.
     */
    private DepartInfo selectDepartInfo;


    @Override
    public void setTitleBar(View view) {
        hideTopTitle();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_personnel_registration;
    }

    @Override
    public void swipeRefresh() {

    }

    @Override
    public void onChildCreateView(View view) {
        showContentLayout(false);

        etUserName = (EditText) findViewById(R.id.et_user_name);
        etIdCard = (EditText) findViewById(R.id.et_idcard);
        etPhoneNumber = (EditText) findViewById(R.id.et_phone_number);
        tvBusinessType = (TextView) findViewById(R.id.tv_business_type);
        tvJurisdiction = (TextView) findViewById(R.id.tv_jurisdiction);
        ivTakingPictures = (ImageView) findViewById(R.id.iv_taking_pictures);
        etResidentialAddress = (EditText) findViewById(R.id.ev_residential_address);


        findViewById(R.id.tv_close_registration).setOnClickListener(this);
        findViewById(R.id.tv_registration).setOnClickListener(this);
        findViewById(R.id.tv_business_type).setOnClickListener(this);
        findViewById(R.id.iv_taking_pictures).setOnClickListener(this);
        findViewById(R.id.tv_jurisdiction).setOnClickListener(this);
        findViewById(R.id.tv_close_btn).setOnClickListener(this);



    }

    /**
     * 提交登记信息
     */
    private void submitRegistration() {
        // typecode, departmentName and departmentId start empty and are overwritten from the
        // selections before the request. The text fields are read without trimming, so a field
        // holding only spaces passes the empty checks below.
        String userName = etUserName.getText().toString(), idCard = etIdCard.getText().toString(), phone = etPhoneNumber.getText().toString(), typecode = "", departmentName = "", departmentId = "";
        String address = etResidentialAddress.getText().toString();

        // The checks run in this order: name, ID card, phone present, phone format, business type,
        // photo, jurisdiction, address. Only the first failure is reported. For example, a form
        // with a name but no ID card shows only the ID card message, even if the phone is also
        // missing.
        if (TextUtils.isEmpty(userName)) {
            ToastUtil.showShort(getContext(), "姓名不能为空");
            return;
        }
        if (TextUtils.isEmpty(idCard)) {
            ToastUtil.showShort(getContext(), "身份证号码不能为空");
            return;
        }
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showShort(getContext(), "手机号码不能为空");
            return;
        }
        if (!PhoneUtils.isPhoneNumber(phone)) {
            ToastUtil.showShort(getContext(), "手机号码格式错误");
            return;
        }

        if (teamTypeInfo == null) {
            ToastUtil.showShort(getContext(), "业务类型不能为空");
            return;
        } else {
            typecode = teamTypeInfo.getTypecode();
        }
        if (TextUtils.isEmpty(imagePath)) {
            ToastUtil.showShort(getContext(), "  人像照片不能为空");
            return;
        }
        if (selectDepartInfo == null) {
            ToastUtil.showShort(getContext(), "所属辖区不能为空");
            return;
        } else {
            departmentId = selectDepartInfo.getId();
            departmentName = selectDepartInfo.getName();
        }
        if (TextUtils.isEmpty(address)) {
            ToastUtil.showShort(getContext(), "居住详址不能为空");
            return;
        }
        // Without a presenter, a fully valid form is dropped without any message.
        if (mPresenter != null) {
            mPresenter.requesPersonRegist(userName, idCard, phone, typecode, departmentId, departmentName, address, new File(imagePath));
        }
    }

    @Override
    public void onMessage(String msg) {


    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        StatusBarUtil2.setStatusBarColor(getActivity(), R.color.color_3f72e1);
        CommonUtils.setLightStatusBar(getActivity(), true);
    }

    /**
     * 打开业务类型选择对话框
     */
    private void openBusinessType() {
        // The dialog is built once and reused, so its listener is attached a single time and later
        // openings show the same instance.
        if (selectBusinessTypeDialog == null) {
            selectBusinessTypeDialog = new BusinessTypeDialog(getActivity(), "serviceType", true, true);
            selectBusinessTypeDialog.setListener(this);
        }
        selectBusinessTypeDialog.show();
    }


    /**
     * 辖区信息
     */
    private void openJurisdiction() {

        // The jurisdiction dialog is also created once and reused. Its choices return through
        // onSelectDepartInfo.
        if (selectDepartInfoDialog == null) {

            selectDepartInfoDialog = new DepartInfoDialog(getActivity(),
                    true, true, "", false);
            selectDepartInfoDialog.setListener(PersonnelRegistrationFragment.this);
        }
        selectDepartInfoDialog.show();
    }

    @Override
    public void localPhoto() {
        // Opens the gallery picker. Its result arrives under REQUEST_CODE_PICK_IMAGE.
        Intent intent = new Intent(Intent.ACTION_PICK);
        // The image MIME filter limits the picker to images.
        intent.setType("image/*");
        startActivityForResult(intent, REQUEST_CODE_PICK_IMAGE);

    }

    /**
     * Request codes that tell the two photo sources apart in onActivityResult. CROP_PHOTO is the
     * code used for the camera capture.
     */
    private static final int CROP_PHOTO = 2;
    private static final int REQUEST_CODE_PICK_IMAGE = 3;

    @Override
    public void takePhoto() {
        // Opens the camera. Its result arrives under CROP_PHOTO.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // If no app can handle the capture intent, nothing starts and the user gets no feedback.
        if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
            startActivityForResult(intent, CROP_PHOTO);//打开相机
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK from one of the two known request codes reaches the presenter.
        // Cancelled or failed results are only logged, and other request codes are ignored.
        switch (requestCode) {
            case CROP_PHOTO:
                if (resultCode == Activity.RESULT_OK) {
                    if (mPresenter != null) {
                        // The camera result goes to uploadTakePhoto, and the gallery result below
                        // goes to uploadPhoto. Both pass the raw Intent to the presenter.
                        mPresenter.uploadTakePhoto(getActivity(), data);
                    }
                } else {
                    Log.d(TAG, "失败");
                }
                break;
            case REQUEST_CODE_PICK_IMAGE://选择照片
                if (resultCode == Activity.RESULT_OK) {
                    if (mPresenter != null) {
                        mPresenter.uploadPhoto(getActivity(), data);
                    }
                } else {
                    Log.d(TAG, "失败");
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onAddImageInfo(String type, String path) {
        if (!TextUtils.isEmpty(path)) {
            imagePath = path;
            ImageLoader.getInstance().displayImage("file://" + path, ivTakingPictures, ImageOptions.createOptions(true), null);
        }
    }

    @Override
    public void onClick(View v) {
        // Both close controls simply finish the screen, and nothing entered is kept.
        if (v.getId() == R.id.tv_close_registration || v.getId() == R.id.tv_close_btn) {
            finish();
        } else if (v.getId() == R.id.tv_registration) {
            submitRegistration();
        } else if (v.getId() == R.id.tv_business_type) {
            openBusinessType();
        } else if (v.getId() == R.id.iv_taking_pictures) {
            openPhotoDialog();
        } else if (v.getId() == R.id.tv_jurisdiction) {
            openJurisdiction();
        }
    }


    /**
     * 打开拍照对话框
     */
    private void openPhotoDialog() {
        if (selectPhotoDailog == null) {
            selectPhotoDailog = new PhotoSelectDialog(getActivity(), this, true, true);
        }
        // The isShowing check stops a second show call when the image is tapped while the dialog
        // is already open.
        if (!selectPhotoDailog.isShowing()) {
            selectPhotoDailog.show();
        }
    }

    @Override
    public void onSelectBusinessTypeInfo(TeamTypeInfo teamTypeInfo) {
        // The selection is stored as given. A null selection clears it for submitRegistration but
        // leaves the label's previous text in place.
        this.teamTypeInfo = teamTypeInfo;
        if (teamTypeInfo != null) {
            tvBusinessType.setText(teamTypeInfo.getTypename());
        }
    }

    @Override
    public void onSelectDepartInfo(DepartInfo departInfo, Map<String, DepartInfo> checkedDepartInfoMap, boolean isChanged) {
        // The previous choice is cleared only when its id differs from the new one, and the new
        // choice is stored right after. For example, going from id A to id B empties the label and
        // then shows B's name, while choosing A again just sets the label again.
        if (selectDepartInfo != null && !selectDepartInfo.getId().equals(departInfo.getId())) {
            // 清空数据
            selectDepartInfo = null;
            tvJurisdiction.setText("");
        }

        selectDepartInfo = departInfo;
        if (selectDepartInfo != null) {
            tvJurisdiction.setText(selectDepartInfo.getName());
        }
    }

    /**
     * The string parameter is not shown. A fixed success message appears, and finish closes the
     * form.
     */
    @Override
    public void onPersonRegistSucceed(String error){
        ToastUtil.showShort(getActivity(), "登记成功");
        finish();
    }

    @Override
    public void onPersonRegistFailure(String error){
        ToastUtil.showShort(getActivity(), error);
    }

    /**
     * Returns the hosting activity, which the validation toasts in submitRegistration use as their
     * context.
     */
    @Override
    public Context getContext() {
        return getActivity();
    }
}
