/*
 * Collects a person's name, ID number and phone plus vehicle details, validates them, and passes
 * them to the presenter's car registration request. The vehicle type picked in a type-group dialog
 * decides which rows are shown and which fields submitRegistration reads. Code "1" (or no pick)
 * uses the plate and the self/not-self toggle, "2" adds load type, tyre number and color, and "3"
 * and "4" use color and tyre number. All three dialogs report back through onSelectTypeGroupInfo,
 * told apart by a type string, which clears dependent choices when an upstream one changes. The
 * presenter's success and failure callbacks show its text as a toast.
 */
package com.lantatia.video.ui.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lantatia.video.R;
import com.lantatia.video.comm.mvp.BaseMvpFragment;
import com.lantatia.video.framework.zhixin.utils.ToastUtil;
import com.lantatia.video.model.TypeGroupInfo;
import com.lantatia.video.presenter.VehicleRegistrationPresenter;
import com.lantatia.video.ui.dialog.TypeGroupDialog;
import com.lantatia.video.ui.iview.IVehicleRegistrationFragment;
import com.lantatia.video.utils.CommonUtils;
import com.lantatia.video.utils.PhoneUtils;
import com.lantatia.video.utils.StatusBarUtil2;

public class VehicleRegistrationFragment extends BaseMvpFragment<IVehicleRegistrationFragment, VehicleRegistrationPresenter> implements IVehicleRegistrationFragment,
        TypeGroupDialog.TypeGroupSelectListener {
    private EditText etUserName;
    private EditText etIdCard;
    private EditText etPhoneNumber;
    private EditText etVehiclePlate;
    private TextView tvVehicleType;
    private LinearLayout linVehiclePlate;
    private View viewVehiclePlate;
    private EditText etVehicleColor;


    /**
     * Starts true, is flipped by the two toggle rows and is reset to true when type "1" is picked;
     * it only affects the request for type "1", as truthflag "1" when true and "2" when false.
     */
    private boolean isSelf = true;

    private LinearLayout linIsSelf;
    private View viewIsSelf;
    private ImageView ivSelf;
    private ImageView ivNoSelf;

    private LinearLayout linLoadType;
    private TextView tvLoadType;
    private View viewLoadType;

    private LinearLayout linTyrenumber;
    private TextView tvTyrenumber;
    private View viewTyrenumber;

    private LinearLayout linVehicleColor;
    private View viewVehicleColor;

    /**
     * Each dialog is built on its first open and reused afterwards; the load and tyre dialogs are
     * set back to null when an upstream choice changes, so the next open builds a new one.
     */
    private TypeGroupDialog selectCarTypeDialog;
    private TypeGroupDialog selectLoadTypeDialog;
    private TypeGroupDialog selectTyreNumberDialog;

    /**
     * Latest picks from the dialogs, null while nothing is picked; submitRegistration substitutes
     * "1" for a null car type, load type or tyre number.
     */
    private TypeGroupInfo carTypeInfo;
    private TypeGroupInfo loadTypeInfo;
    private TypeGroupInfo tyreNumberInfo;


    @Override
    public int getLayoutId() {
        return R.layout.fragment_vehicle_registration;
    }

    @Override
    public void onChildCreateView(View view) {
        showContentLayout(false);

        etUserName = (EditText) findViewById(R.id.et_user_name);
        etIdCard = (EditText) findViewById(R.id.et_idcard);
        etPhoneNumber = (EditText) findViewById(R.id.et_phone_number);
        etVehiclePlate = (EditText) findViewById(R.id.et_vehicle_plate);
        etVehicleColor = (EditText) findViewById(R.id.et_vehicle_color);

        tvVehicleType = (TextView) findViewById(R.id.tv_vehicle_type);
        linVehiclePlate = (LinearLayout) findViewById(R.id.lin_vehicle_plate);
        viewVehiclePlate = findViewById(R.id.view_vehicle_plate);

        linIsSelf = (LinearLayout) findViewById(R.id.lin_is_self);
        viewIsSelf = findViewById(R.id.view_is_self);
        ivSelf = (ImageView) findViewById(R.id.iv_self);
        ivNoSelf = (ImageView) findViewById(R.id.iv_no_self);

        linLoadType = (LinearLayout) findViewById(R.id.lin_load_type);
        tvLoadType = (TextView) findViewById(R.id.tv_load_type);
        viewLoadType = findViewById(R.id.view_load_type);

        linTyrenumber = (LinearLayout) findViewById(R.id.lin_tyrenumber);
        tvTyrenumber = (TextView) findViewById(R.id.tv_tyrenumber);
        viewTyrenumber = findViewById(R.id.view_tyrenumber);

        linVehicleColor = (LinearLayout) findViewById(R.id.lin_vehicle_color);
        viewVehicleColor = findViewById(R.id.view_vehicle_color);


        // Every listed view reports to this fragment's onClick, which branches on the view id.
        findViewById(R.id.tv_close_registration).setOnClickListener(this);
        findViewById(R.id.tv_registration).setOnClickListener(this);
        findViewById(R.id.tv_vehicle_type).setOnClickListener(this);
        findViewById(R.id.lin_self).setOnClickListener(this);
        findViewById(R.id.lin_no_self).setOnClickListener(this);
        findViewById(R.id.tv_load_type).setOnClickListener(this);
        findViewById(R.id.tv_tyrenumber).setOnClickListener(this);

        findViewById(R.id.tv_close_btn).setOnClickListener(this);
    }

    @Override
    public void setTitleBar(View view) {
        hideTopTitle();
    }

    @Override
    public void swipeRefresh() {

    }

    @Override
    public void onMessage(String message) {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.tv_close_registration) {
            finish();
        } else if (v.getId() == R.id.tv_registration) {
            submitRegistration();
        } else if (v.getId() == R.id.tv_vehicle_type) {
            openCarTypeDialog();
        } else if (v.getId() == R.id.lin_self) {
            // The two images act as a radio pair: both are set on each tap so exactly one shows as
            // selected, and isSelf follows the tapped row.
            ivSelf.setImageResource(R.mipmap.select_bg);
            ivNoSelf.setImageResource(R.mipmap.no_select_bg);
            isSelf = true;
        } else if (v.getId() == R.id.lin_no_self) {
            ivSelf.setImageResource(R.mipmap.no_select_bg);
            ivNoSelf.setImageResource(R.mipmap.select_bg);
            isSelf = false;
        } else if (v.getId() == R.id.tv_load_type) {
            openLoadTypeDialog();
        } else if (v.getId() == R.id.tv_tyrenumber) {
            openTyrenumberDialog();
        } else if (v.getId() == R.id.tv_close_btn) {
            finish();
        }
    }

    private void openCarTypeDialog() {
        if (selectCarTypeDialog == null) {
            // The "carType" string matches the type that onSelectTypeGroupInfo checks to tell this
            // dialog's picks apart from the other two.
            selectCarTypeDialog = new TypeGroupDialog(getActivity(), "carType", true, true);
            selectCarTypeDialog.setListener(this);
        }
        selectCarTypeDialog.show();
    }

    private void openLoadTypeDialog() {
        if (selectLoadTypeDialog == null) {
            selectLoadTypeDialog = new TypeGroupDialog(getActivity(), "loadType", true, true);
            selectLoadTypeDialog.setListener(this);
        }
        selectLoadTypeDialog.show();
    }

    private void openTyrenumberDialog() {
        if (selectTyreNumberDialog == null) {
            selectTyreNumberDialog = new TypeGroupDialog(getActivity(), "tyreNumber", true, true);
            selectTyreNumberDialog.setListener(this);
        }
        selectTyreNumberDialog.show();
    }

    /**
     * Checks run in order and the first failure shows a toast and returns before any request; the
     * ID and phone formats are checked only after their empty checks pass.
     */
    private void submitRegistration() {
        String truename = etUserName.getText().toString();
        String certno = etIdCard.getText().toString();
        String telephone = etPhoneNumber.getText().toString();

        // Fields that do not apply to the chosen type stay empty strings and are still passed to
        // the presenter.
        String carno = "";
        String loadtype = "";
        String tyrenumber = "";
        String truthflag = "";
        String truckColor = "";

        if (TextUtils.isEmpty(truename)) {
            ToastUtil.showShort(getContext(), "姓名不能为空");
            return;
        }

        if (TextUtils.isEmpty(certno)) {
            ToastUtil.showShort(getContext(), "身份证号码不能为空");
            return;
        }

        if (!CommonUtils.isIdCard(certno)) {
            ToastUtil.showShort(getContext(), "身份证号码格式错误");
            return;
        }

        if (TextUtils.isEmpty(telephone)) {
            ToastUtil.showShort(getContext(), "手机号码不能为空");
            return;
        }

        if (!PhoneUtils.isPhoneNumber(telephone)) {
            ToastUtil.showShort(getContext(), "手机号码格式错误");
            return;
        }

        // no vehicle type selected is handled like type "1"
        if (carTypeInfo == null || "1".equals(carTypeInfo.getTypecode())) {
            // Only the plate is required here. For example, with the "not self" row selected and
            // plate text present, the request carries truthflag "2" and empty load type, tyre
            // number and color.
            carno = etVehiclePlate.getText().toString();
            truthflag = "2";
            if (isSelf) {
                truthflag = "1";
            }
            if (TextUtils.isEmpty(carno)) {
                ToastUtil.showShort(getContext(), "车辆号牌不能为空");
                return;
            }
        } else if ("2".equals(carTypeInfo.getTypecode())) {
            // Types "2", "3" and "4" all require color text and ignore the plate field and the
            // self toggle, leaving carno and truthflag empty.
            truckColor = etVehicleColor.getText().toString();

            if (TextUtils.isEmpty(truckColor)) {
                ToastUtil.showShort(getContext(), "车辆颜色不能为空");
                return;
            }

            // A missing load or tyre pick falls back to "1"; after choosing only a tyre number
            // under type "2", loadTypeInfo is null, so loadtype is sent as "1".
            if (loadTypeInfo == null) {
                loadtype = "1";
            } else {
                loadtype = loadTypeInfo.getTypecode();
            }

            if (tyreNumberInfo == null) {
                tyrenumber = "1";
            } else {
                tyrenumber = tyreNumberInfo.getTypecode();
            }
        } else if ("3".equals(carTypeInfo.getTypecode())) {
            truckColor = etVehicleColor.getText().toString();

            if (TextUtils.isEmpty(truckColor)) {
                ToastUtil.showShort(getContext(), "车辆颜色不能为空");
                return;
            }

            if (tyreNumberInfo == null) {
                tyrenumber = "1";
            } else {
                tyrenumber = tyreNumberInfo.getTypecode();
            }
        } else if ("4".equals(carTypeInfo.getTypecode())) {
            truckColor = etVehicleColor.getText().toString();

            if (TextUtils.isEmpty(truckColor)) {
                ToastUtil.showShort(getContext(), "车辆颜色不能为空");
                return;
            }

            if (tyreNumberInfo == null) {
                tyrenumber = "1";
            } else {
                tyrenumber = tyreNumberInfo.getTypecode();
            }
        }

        // A type code other than "1" to "4" matches no branch above, so every vehicle field stays
        // empty while that code is still sent as the truck type.
        String truckType = carTypeInfo == null ? "1" : carTypeInfo.getTypecode();
        // Without a presenter the submit does nothing and shows no message.
        if (mPresenter != null) {
            mPresenter.requesCarRegist(truckType, truthflag, carno,
                    loadtype, tyrenumber, truename, certno, telephone, truckColor);
        }
    }

    @Override
    public void onCarRegistSucceed(String data) {
        // Concatenating with "" turns a null value into the text "null" instead of throwing.
        ToastUtil.showShort(getActivity(), "" + data);
    }

    @Override
    public void onCarRegistFailure(String msg) {
        ToastUtil.showShort(getActivity(), "" + msg);
    }

    @Override
    public void onSelectTypeGroupInfo(String type, TypeGroupInfo info) {
        // A null selection changes nothing, whichever dialog sent it.
        if (info == null) {
            return;
        }
        if ("carType".equals(type)) {
            // Picking the type already selected returns early, so the plate text and the load and
            // tyre picks survive.
            if (carTypeInfo != null && carTypeInfo.getTypecode().equals(info.getTypecode())) {
                return;
            }

            // Each known code shows its own set of rows together with the divider views beside
            // them; an unknown code leaves visibility as it was but is still stored and still
            // clears the picks below.
            if ("1".equals(info.getTypecode())) {
                linVehiclePlate.setVisibility(View.VISIBLE);
                viewVehiclePlate.setVisibility(View.VISIBLE);

                linIsSelf.setVisibility(View.VISIBLE);
                viewIsSelf.setVisibility(View.VISIBLE);

                linLoadType.setVisibility(View.GONE);
                viewLoadType.setVisibility(View.GONE);

                linTyrenumber.setVisibility(View.GONE);
                viewTyrenumber.setVisibility(View.GONE);

                linVehicleColor.setVisibility(View.GONE);
                viewVehicleColor.setVisibility(View.GONE);

                // Switching to type "1" always restores the "self" choice, so an earlier "not
                // self" tap does not carry over.
                ivSelf.setImageResource(R.mipmap.select_bg);
                ivNoSelf.setImageResource(R.mipmap.no_select_bg);
                isSelf = true;
            } else if ("2".equals(info.getTypecode())) {
                linVehiclePlate.setVisibility(View.GONE);
                viewVehiclePlate.setVisibility(View.GONE);

                linIsSelf.setVisibility(View.GONE);
                viewIsSelf.setVisibility(View.GONE);

                linLoadType.setVisibility(View.VISIBLE);
                viewLoadType.setVisibility(View.VISIBLE);

                linTyrenumber.setVisibility(View.VISIBLE);
                viewTyrenumber.setVisibility(View.VISIBLE);

                linVehicleColor.setVisibility(View.VISIBLE);
                viewVehicleColor.setVisibility(View.VISIBLE);
            }else if ("3".equals(info.getTypecode())) {
                linVehiclePlate.setVisibility(View.GONE);
                viewVehiclePlate.setVisibility(View.GONE);

                linIsSelf.setVisibility(View.GONE);
                viewIsSelf.setVisibility(View.GONE);

                linLoadType.setVisibility(View.GONE);
                viewLoadType.setVisibility(View.GONE);

                linTyrenumber.setVisibility(View.VISIBLE);
                viewTyrenumber.setVisibility(View.VISIBLE);

                linVehicleColor.setVisibility(View.VISIBLE);
                viewVehicleColor.setVisibility(View.VISIBLE);
            }else if ("4".equals(info.getTypecode())) {
                linVehiclePlate.setVisibility(View.GONE);
                viewVehiclePlate.setVisibility(View.GONE);

                linIsSelf.setVisibility(View.GONE);
                viewIsSelf.setVisibility(View.GONE);

                linLoadType.setVisibility(View.GONE);
                viewLoadType.setVisibility(View.GONE);

                linTyrenumber.setVisibility(View.VISIBLE);
                viewTyrenumber.setVisibility(View.VISIBLE);

                linVehicleColor.setVisibility(View.VISIBLE);
                viewVehicleColor.setVisibility(View.VISIBLE);
            }

            // A new car type clears the plate text and both dependent picks, and drops their
            // dialogs so each is rebuilt on its next open.
            carTypeInfo = info;
            tvVehicleType.setText(info.getTypename());
            etVehiclePlate.setText("");

            loadTypeInfo = null;
            tyreNumberInfo = null;
            tvLoadType.setText("");
            tvTyrenumber.setText("");
            selectLoadTypeDialog = null;
            selectTyreNumberDialog = null;

        } else if ("loadType".equals(type)) {
            // Load type and tyre number exclude each other: picking one clears the other's value,
            // label and dialog, and both picks also clear the color text.
            loadTypeInfo = info;
            tvLoadType.setText(info.getTypename());

            tyreNumberInfo = null;
            tvTyrenumber.setText("");
            selectTyreNumberDialog = null;

            etVehicleColor.setText("");
        } else if ("tyreNumber".equals(type)) {
            etVehicleColor.setText("");
            tyreNumberInfo = info;
            tvTyrenumber.setText(info.getTypename());

            loadTypeInfo = null;
            tvLoadType.setText("");
            selectLoadTypeDialog = null;
        }
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The status bar color and light style are applied on every resume, not only the first.
        StatusBarUtil2.setStatusBarColor(getActivity(), R.color.color_3f72e1);
        CommonUtils.setLightStatusBar(getActivity(), true);
    }
}
