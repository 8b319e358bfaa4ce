/*
 * Fragment base that builds a shared page shell from fragment_base: a title bar, a swipe-refresh
 * container and five state panels (to-load, content, loading, error, empty), of which each show
 * method leaves exactly one visible. The subclass layout is inflated into the content frame, then
 * passed to onChildCreateView, and setTitleBar is called after that. The presenter is created in
 * onCreate and attached with the context stored in onAttach. onDestroyView clears its Rx work and
 * onDestroy detaches it. The host activity must implement BackHandledInterface, and onStart
 * registers this fragment with it. Taps on the error image or the empty text call reload.
 */
package com.lantatia.video.comm.mvp;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lantatia.video.R;
import com.lantatia.video.comm.BackHandledInterface;
import com.lantatia.video.comm.BaseFragment;
import com.lantatia.video.framework.zhixin.utils.ToastUtil;
import com.lantatia.video.log.LogUtil;
import com.lantatia.video.ui.widget.MyProgressDialog;
import com.lantatia.video.utils.CommonUtils;
import com.lantatia.video.utils.ReflectUtil;

import java.util.Objects;

public abstract class BaseMvpFragment<V, T extends BasePresenter<V>> extends BaseFragment implements View.OnClickListener {

    /**
     * Null when ReflectUtil yields no presenter; every lifecycle use in this class checks for null
     * first.
     */
    public T mPresenter;

    private static final String TAG = "BaseMvpFragment";
    public View viewTitleRight;
    public LinearLayout linIconRight;
    private FrameLayout viewContent;
    private RelativeLayout viewToLoad;
    private RelativeLayout viewEmpty;
    private LinearLayout viewLoading;
    private LinearLayout viewError;
    private ImageView ivFail;
    private TextView tv_Empty;
    private TextView tv_Fail;

    protected LayoutInflater mInflater;
    public SwipeRefreshLayout swipeRefreshLayout;

    public ImageView ivLeft; //左上角返回键
    public TextView tvTitle; //title栏标题文字
    public RelativeLayout llTitle; //标题栏
    public CheckBox ivIconRightCheckBox; //标题右侧checkbox
    public TextView tvRight; //标题右边菜单栏文字
    public ImageView tvTitleSwitch; //title中心标题切换按钮

    public String selectId = "";//列表选中的某项的id，首次加载一般为""。
    public boolean isRefresh=false; //标记是刷新列表还是加载更多，默认刷新。
    public LinearLayout ll_title_base;
    public View ll_title_left;
    public TextView tvSelectOk;
    private ImageView imageView13;
    private Button btnToLoad;
    private TextView tv97;

    public View viewTitleLeft;//左边区域容器
    public int page = 1;   //页码
    public int size = 10;   //单页数据量
    public int type=7;
    /**
     * Set in onAttach, which runs before onCreate, so it is already set when onCreate attaches the
     * presenter.
     */
    protected Context mContext;
    /**
     * Assigned in onCreate and used by onStart to register this fragment as the selected one.
     */
    protected BackHandledInterface mBackHandledInterface;

    public abstract int getLayoutId();
    public abstract void onChildCreateView(View childView);
    public abstract boolean onBackPressed();
    public abstract void setTitleBar(View mTitleView);
    public abstract void swipeRefresh();
    public abstract void onMessage(String message);

    /**
     * Inflates layout_title with mRootView supplying layout params, without attaching it.
     * onCreateView adds the result to ll_title_base. An override may return another view, and
     * initOldTitleView then looks up its ids and leaves a field null when an id is absent.
     */
    public View getTitleView() {
        return mInflater.inflate(R.layout.layout_title, (ViewGroup) mRootView, false);
    }

    /**
     * Empty by default; onClick calls it when the error image or the empty text is tapped.
     */
    protected void reload() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mContext = context;
    }

    protected void onIconRightClick(View v) {

    }

    /**
     * Requires the title view to contain ll_icon_right, because linIconRight is used without a
     * null check.
     */
    protected void showlinIconRight() {
        linIconRight.setVisibility(View.VISIBLE);
        linIconRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onIconRightClick(v);
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Times presenter creation in nanoseconds and logs the elapsed value.
        long startTime = System.nanoTime();
        mPresenter = (T) ReflectUtil.createPresenter(this, 1);
        long endTime = System.nanoTime();
        LogUtil.logInfo(TAG, "instance presenter time:" + (endTime - startTime));
        // If the host check fails, the ClassCastException is thrown after the presenter has been
        // created but before it is attached.
        if(!(getActivity() instanceof BackHandledInterface)){
            throw new ClassCastException("Hosting Activity must implement BackHandledInterface");
        }else{
            this.mBackHandledInterface = (BackHandledInterface)getActivity();
        }
        if (mPresenter != null) {
            mPresenter.attach(this.mContext, this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept in mInflater for getTitleView, which runs later in this method.
        mInflater = LayoutInflater.from(getActivity());
        try {
        // When mRootView is already set, the existing tree is returned unchanged.
        // onChildCreateView and setTitleBar therefore run only for the call that built the tree.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fragment_base,
                    container, false);
            viewLoading =  mRootView.findViewById(R.id.include_loading);
            viewToLoad = mRootView.findViewById(R.id.include_toload);
            viewError = mRootView.findViewById(R.id.include_error);
            viewContent = mRootView.findViewById(R.id.fl_content);
            viewEmpty = mRootView.findViewById(R.id.include_empty);

            ivFail = mRootView.findViewById(R.id.iv_fail);
            tv_Fail = mRootView.findViewById(R.id.tv_fail);
            tv_Empty = mRootView.findViewById(R.id.tv_empty);
            // Both views route to this fragment's onClick, which matches their ids and calls
            // reload.
            ivFail.setOnClickListener(this);
            tv_Empty.setOnClickListener(this);

            imageView13 = mRootView.findViewById(R.id.imageView13);
            btnToLoad = mRootView.findViewById(R.id.btn_to_load);
            tv97 = mRootView.findViewById(R.id.textView97);

            // A pull gesture calls the subclass's swipeRefresh. Stopping the spinner is left to
            // the subclass.
            swipeRefreshLayout = mRootView.findViewById(R.id.swiperefreshlayout);
            swipeRefreshLayout.setColorSchemeResources(R.color.color_4180C3,
                    android.R.color.holo_green_light, android.R.color.holo_orange_light);
            swipeRefreshLayout.setOnRefreshListener(
                    new SwipeRefreshLayout.OnRefreshListener() {
                        @Override
                        public void onRefresh() {
                            swipeRefresh();
                        }
                    });
            ll_title_base = mRootView.findViewById(R.id.ll_title_base);

            tvSelectOk = mRootView.findViewById(R.id.tv_select_ok);
            View mTitleView = getTitleView();//返回标题
            ll_title_base.addView(mTitleView);
            // Runs after the title view is added, so the ids that live inside layout_title can be
            // found.
            initOldTitleView(ll_title_base);
            // Looked up again now that the title view is in the tree, so the id is also found when
            // it belongs to the title layout.
            tvSelectOk = mRootView.findViewById(R.id.tv_select_ok);
            if (tvSelectOk != null) {
                tvSelectOk.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                            // Hides the keyboard first and then finishes the host activity.
                            CommonUtils.hideSoftInput(getActivity());
                            getActivity().finish();
                    }
                });
            }
            //初始化子类视图内容
            View rootView = inflater.inflate(getLayoutId(), viewContent, false);
            viewContent.addView(rootView);
            onChildCreateView(rootView);
            // Called after onChildCreateView, so the child's views are already bound when the
            // title is configured.
            setTitleBar(mTitleView);
        }
        return mRootView;
        }catch (Exception e){
            // Any exception while building is logged, the partial root is dropped and the exception is rethrown.
            e.printStackTrace();
            Log.e(TAG, "onCreateView: error = "+e.getLocalizedMessage() );
            mRootView = null;
            throw e;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Applies only on API 21 and above. requireNonNull throws if the fragment has no
            // activity at this point.
            Objects.requireNonNull(getActivity()).getWindow().setNavigationBarColor(Color.parseColor("#ffffff"));//底部导航栏背景色
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so the most recently started fragment becomes the one the host
        // treats as selected.
        mBackHandledInterface.setSelectedFragment(this);
    }

    public void progressCancel() {
        MyProgressDialog.progressCancel();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mPresenter != null) {

            // Only the Rx work is cleared here; the presenter stays attached until onDestroy, so a
            // recreated view keeps the same presenter.
            mPresenter.clearRxjava();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(mPresenter!=null){
            mPresenter.dettach();
        }
    }

    /**
     * Null-safe, so it can be called before the view exists; in that case it does nothing.
     */
    public void swipeRefreshEnabled(boolean enabled) {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setEnabled(enabled);
        }
    }

    /**
     * Requires onCreateView to have run, because ll_title_base is used without a null check.
     */
    public void hideTopTitle() {
        ll_title_base.setVisibility(View.GONE);
    }
    /**
     * Binds the common title widgets. Only the left area gets a default listener, which hides the
     * keyboard and finishes the activity.
     */
    public void initOldTitleView(View view){
        viewTitleLeft = view.findViewById(R.id.ll_title_left);
        linIconRight =  view.findViewById(R.id.ll_icon_right);
        tvTitleSwitch = view.findViewById(R.id.tv_title_switch);
        ivIconRightCheckBox = view.findViewById(R.id.iv_icon_right);
        llTitle = view.findViewById(R.id.ll_title);
        ivLeft = view.findViewById(R.id.iv_left);
        tvTitle = view.findViewById(R.id.tv_title);
        viewTitleRight =  view.findViewById(R.id.ll_title_right);
        tvRight =  view.findViewById(R.id.tv_right);
        //左部 默认上一页
        if (viewTitleLeft != null) {
            viewTitleLeft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CommonUtils.hideSoftInput(Objects.requireNonNull(getActivity()));
                    getActivity().finish();
                }
            });
        }
    }
    /**
     * Any exception, such as the one thrown when the panels are not yet bound, is logged and
     * swallowed here. Most other show methods do not catch.
     */
    public void showContentLayout() {
        try {
            Log.i(TAG+"_zhangs", "showContentLayout: viewToLoad = "+viewToLoad+", viewContent = "+viewContent+", viewLoading = "+viewLoading+", viewError = "+viewError+", viewEmpty = "+viewEmpty );
            viewToLoad.setVisibility(View.GONE);
            viewContent.setVisibility(View.VISIBLE);
            viewLoading.setVisibility(View.GONE);
            viewError.setVisibility(View.GONE);
            viewEmpty.setVisibility(View.GONE);
        }catch (Exception e){
            e.printStackTrace();
            Log.e(TAG, "showContentLayout: error = "+e.getLocalizedMessage() );
        }
    }
    public void showToLoadLayout() {
        viewToLoad.setVisibility(View.VISIBLE);
        viewContent.setVisibility(View.GONE);
        viewLoading.setVisibility(View.GONE);
        viewError.setVisibility(View.GONE);
        viewEmpty.setVisibility(View.GONE);

    }
    public void showLoadingLayout() {
        viewToLoad.setVisibility(View.GONE);
        viewContent.setVisibility(View.GONE);
        viewLoading.setVisibility(View.VISIBLE);
        viewError.setVisibility(View.GONE);
        viewEmpty.setVisibility(View.GONE);

    }
    /**
     * Shows a progress dialog separate from the state panels; progressCancel closes it.
     */
    public void showLoadingDialog(String content){
        MyProgressDialog.progressShow(getContext(),content);
    }
    /**
     * The parameter shadows the isRefresh field, which stays unchanged. Passing true enables
     * pull-to-refresh and false disables it.
     */
    public void showContentLayout(boolean isRefresh) {
        try {
            Log.i(TAG+"_zhangs", "showContentLayout isRefresh: viewToLoad = "+viewToLoad+", viewContent = "+viewContent+", viewLoading = "+viewLoading+", viewError = "+viewError+", viewEmpty = "+viewEmpty );
            swipeRefreshEnabled(isRefresh);
            viewToLoad.setVisibility(View.GONE);
            viewContent.setVisibility(View.VISIBLE);
            viewLoading.setVisibility(View.GONE);
            viewError.setVisibility(View.GONE);
            viewEmpty.setVisibility(View.GONE);
        }catch (Exception e){
            e.printStackTrace();
            Log.e(TAG, "showContentLayout: error = "+e.getLocalizedMessage() );
        }
    }
    /**
     * Shows the to-load panel with its image and button visible, using the given button text and
     * hint.
     */
    public void showNotCompanyLayout(String btnFirst,String contentHint) {
        viewToLoad.setVisibility(View.VISIBLE);
        viewContent.setVisibility(View.GONE);
        viewLoading.setVisibility(View.GONE);
        viewError.setVisibility(View.GONE);
        viewEmpty.setVisibility(View.GONE);

        imageView13.setVisibility(View.VISIBLE);
        btnToLoad.setVisibility(View.VISIBLE);
        btnToLoad.setText(btnFirst);
        tv97.setText(contentHint);
    }
    /**
     * isLogin true sets the button to "登录" with the enterprise-account hint; false sets it to
     * "登录/注册" with the general login hint.
     */
    public void showNotCompanyLayout(boolean isLogin) {
        viewToLoad.setVisibility(View.VISIBLE);
        viewContent.setVisibility(View.GONE);
        viewLoading.setVisibility(View.GONE);
        viewError.setVisibility(View.GONE);
        viewEmpty.setVisibility(View.GONE);

        imageView13.setVisibility(View.VISIBLE);
        btnToLoad.setVisibility(View.VISIBLE);
        btnToLoad.setText(isLogin?"登录":"登录/注册");
        tv97.setText(isLogin?"当前用户没有权限查看此页面，请登录企业账户！":"当前用户没有权限查看此页面，请登录！");
    }
    public void showErrorLayout() {
        viewToLoad.setVisibility(View.GONE);
        viewContent.setVisibility(View.GONE);
        viewLoading.setVisibility(View.GONE);
        viewError.setVisibility(View.VISIBLE);
        viewEmpty.setVisibility(View.GONE);
    }
    public void showErrorLayout(String error) {
        viewToLoad.setVisibility(View.GONE);
        viewContent.setVisibility(View.GONE);
        viewLoading.setVisibility(View.GONE);
        viewError.setVisibility(View.VISIBLE);
        viewEmpty.setVisibility(View.GONE);
        // String concatenation turns a null error into the text "null" instead of throwing.
        tv_Fail.setText(""+error);
    }
    public void showEmptyLayout() {
        viewToLoad.setVisibility(View.GONE);
        viewContent.setVisibility(View.GONE);
        viewLoading.setVisibility(View.GONE);
        viewError.setVisibility(View.GONE);
        viewEmpty.setVisibility(View.VISIBLE);

    }

    public void showEmptyLayout(String error) {
        viewToLoad.setVisibility(View.GONE);
        viewContent.setVisibility(View.GONE);
        viewLoading.setVisibility(View.GONE);
        viewError.setVisibility(View.GONE);
        viewEmpty.setVisibility(View.VISIBLE);
        // Unlike showErrorLayout(String), the text is passed as is, with no string conversion.
        tv_Empty.setText(error);
    }
    /**
     * For example, true shows the empty panel and false shows the content panel, through the
     * no-argument methods.
     */
    public void showEmptyLayout(boolean isEmpty) {
        if (isEmpty){
            showEmptyLayout();
        }else {
            showContentLayout();
        }
    }

    public void showErrorToast(String error) {
        // A null or empty error shows no toast.
        if (TextUtils.isEmpty(error))return;
        showToast(""+error);
    }

    @Override
    public void onClick(View v) {
        //错误布局 及空数据布局监听到 重新加载一次
        if (v.getId() == R.id.iv_fail || v.getId() == R.id.tv_empty) {
            reload();
        }
    }

    /**
     * Hidden views use GONE, so they also give up their layout space.
     */
    public void setShow(View view,boolean show){
        view.setVisibility(show?View.VISIBLE:View.GONE);
    }
    public void showToastMessage(String order) {
        ToastUtil.showShort(getActivity(), order);
    }
}
