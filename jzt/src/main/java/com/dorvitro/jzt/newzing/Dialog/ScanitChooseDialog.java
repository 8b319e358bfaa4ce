/*
 * Shows a screen-wide dialog anchored to the bottom of the screen, with eight scan options and a
 * close icon, and remembers which option was picked last. Picking a row writes that row's code,
 * "1" to "8" in row order, under key "dq" in the private preferences file "jzt_sm". It then shows
 * that row's marker text, hides the other seven and dismisses the dialog. onCreate reads the same
 * key back, so the stored choice's marker is visible when the dialog first opens. onCreate and
 * onClick both use this key and file name, so changing one means changing both.
 */
package com.dorvitro.jzt.newzing.Dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvitro.jzt.R;
import com.cyrevo.dsbridge.zxing.AppPhoneMgr;

/**
 * Acts as its own click listener, so every registered view calls onClick, which tells them apart
 * by view id.
 */
public class ScanitChooseDialog extends AlertDialog implements View.OnClickListener {
    /**
     * Context kept from the constructor and used both to inflate the layout and to open the
     * "jzt_sm" preferences.
     */
    private Context mContext;
    private ImageView Im_closure;
    /**
     * Option rows in code order: this row stores "1", and each following field stores the next
     * code, up to "8" for Li_add_friend.
     */
    private LinearLayout Li_Automatic_scan_code;
    private LinearLayout Li_View_others;
    private LinearLayout Li_Entry_and_exit_registration;
    private LinearLayout Li_shop;
    private LinearLayout Li_pharmacy;
    private LinearLayout Li_travel;
    private LinearLayout Li_library;
    private LinearLayout Li_add_friend;
    /**
     * Marker texts, one per row: Tv_current_a pairs with code "1" and Tv_current_h with "8".
     * mCurrently_Show_Hidden sets at most one of them VISIBLE.
     */
    private TextView Tv_current_a;
    private TextView Tv_current_b;
    private TextView Tv_current_c;
    private TextView Tv_current_d;
    private TextView Tv_current_e;
    private TextView Tv_current_f;
    private TextView Tv_current_g;
    private TextView Tv_current_h;

    /**
     * Applies the common_dialog style as the theme; the other two constructors take their theme
     * from their arguments or the platform default.
     */
    public ScanitChooseDialog(Context context) {
        super(context, R.style.common_dialog);
        mContext = context;
    }

    public ScanitChooseDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        mContext = context;
    }

    public ScanitChooseDialog(Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = LayoutInflater.from(mContext);
        // Inflated with no parent because the explicit params passed to setContentView below
        // decide the content size.
        View view = inflater.inflate(R.layout.scanit_dialog, null);
        // The width comes from AppPhoneMgr and the height wraps the layout, so the content spans
        // that width at its natural height.
        int phoneWidth = AppPhoneMgr.getInstance().getPhoneWidth(mContext);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(phoneWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        setContentView(view, layoutParams);

        // Views are looked up only after setContentView, because findViewById would find nothing
        // before it and return null.
        Im_closure = (ImageView) findViewById(R.id.Im_closure);
        Im_closure.setOnClickListener(this);
        Li_Automatic_scan_code = (LinearLayout) findViewById(R.id.Li_Automatic_scan_code);
        Li_Automatic_scan_code.setOnClickListener(this);
        Li_View_others = (LinearLayout) findViewById(R.id.Li_View_others);
        Li_View_others.setOnClickListener(this);
        Li_Entry_and_exit_registration = (LinearLayout) findViewById(R.id.Li_Entry_and_exit_registration);
        Li_Entry_and_exit_registration.setOnClickListener(this);
        Li_shop = (LinearLayout) findViewById(R.id.Li_shop);
        Li_shop.setOnClickListener(this);
        Li_pharmacy = (LinearLayout) findViewById(R.id.Li_pharmacy);
        Li_pharmacy.setOnClickListener(this);
        Li_travel = (LinearLayout) findViewById(R.id.Li_travel);
        Li_travel.setOnClickListener(this);
        Li_library = (LinearLayout) findViewById(R.id.Li_library);
        Li_library.setOnClickListener(this);
        Li_add_friend = (LinearLayout) findViewById(R.id.Li_add_friend);
        Li_add_friend.setOnClickListener(this);

        // These markers are changed here only if a choice was stored, so with nothing saved they
        // keep the visibility set in the layout.
        Tv_current_a = (TextView) findViewById(R.id.Tv_current_a);
        Tv_current_b = (TextView) findViewById(R.id.Tv_current_b);
        Tv_current_c = (TextView) findViewById(R.id.Tv_current_c);
        Tv_current_d = (TextView) findViewById(R.id.Tv_current_d);
        Tv_current_e = (TextView) findViewById(R.id.Tv_current_e);
        Tv_current_f = (TextView) findViewById(R.id.Tv_current_f);
        Tv_current_g = (TextView) findViewById(R.id.Tv_current_g);
        Tv_current_h = (TextView) findViewById(R.id.Tv_current_h);
        // Example: if an earlier click saved "3", only Tv_current_c is visible when the dialog
        // opens.
        if(mContext.getSharedPreferences("jzt_sm", Activity.MODE_PRIVATE).getString("dq", null)!=null){
            String sm_sadasd_jzt = mContext.getSharedPreferences("jzt_sm", Activity.MODE_PRIVATE).getString("dq", null);
            mCurrently_Show_Hidden(sm_sadasd_jzt);
        }
        // Anchors the window to the bottom edge of the screen.
        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
    }


    @Override
    public void onClick(View v) {
        // Each row case saves its code first, then updates the markers, then dismisses. Markers
        // must be updated here because onCreate runs only on the first show, so a reused instance
        // would otherwise keep an old marker. The close icon only dismisses and leaves the stored
        // choice unchanged.
        switch (v.getId()) {
            case R.id.Im_closure:
                dismiss();
                break;
            case R.id.Li_Automatic_scan_code:
                // apply writes to disk in the background but updates the in-memory preferences at
                // once, so a dialog created right afterwards already reads "1".
                mContext.getSharedPreferences("jzt_sm", Activity.MODE_PRIVATE).edit().putString("dq", "1").apply();
                mCurrently_Show_Hidden("1");
                dismiss();
                break;
            case R.id.Li_View_others:
                mContext.getSharedPreferences("jzt_sm", Activity.MODE_PRIVATE).edit().putString("dq", "2").apply();
                mCurrently_Show_Hidden("2");
                dismiss();
                break;
            case R.id.Li_Entry_and_exit_registration:
                mContext.getSharedPreferences("jzt_sm", Activity.MODE_PRIVATE).edit().putString("dq", "3").apply();
                mCurrently_Show_Hidden("3");
                dismiss();
                break;
            case R.id.Li_shop:
                mContext.getSharedPreferences("jzt_sm", Activity.MODE_PRIVATE).edit().putString("dq", "4").apply();
                mCurrently_Show_Hidden("4");
                dismiss();
                break;
            case R.id.Li_pharmacy:
                mContext.getSharedPreferences("jzt_sm", Activity.MODE_PRIVATE).edit().putString("dq", "5").apply();
                mCurrently_Show_Hidden("5");
                dismiss();
                break;
            case R.id.Li_travel:
                mContext.getSharedPreferences("jzt_sm", Activity.MODE_PRIVATE).edit().putString("dq", "6").apply();
                mCurrently_Show_Hidden("6");
                dismiss();
                break;
            case R.id.Li_library:
                mContext.getSharedPreferences("jzt_sm", Activity.MODE_PRIVATE).edit().putString("dq", "7").apply();
                mCurrently_Show_Hidden("7");
                dismiss();
                break;
            case R.id.Li_add_friend:
                mContext.getSharedPreferences("jzt_sm", Activity.MODE_PRIVATE).edit().putString("dq", "8").apply();
                mCurrently_Show_Hidden("8");
                dismiss();
                break;
        }
    }

    /**
     * Makes exactly one marker VISIBLE and sets the other seven to GONE, so hidden markers take up
     * no space. A value other than "1" to "8" matches no branch and leaves every marker as it was.
     * dq must not be null because equals is called on it; both callers pass a non-null code.
     */
    private void mCurrently_Show_Hidden(String dq) {
        if(dq.equals("1")){
            Tv_current_a.setVisibility(View.VISIBLE);
            Tv_current_b.setVisibility(View.GONE);
            Tv_current_c.setVisibility(View.GONE);
            Tv_current_d.setVisibility(View.GONE);
            Tv_current_e.setVisibility(View.GONE);
            Tv_current_f.setVisibility(View.GONE);
            Tv_current_g.setVisibility(View.GONE);
            Tv_current_h.setVisibility(View.GONE);
        }else if(dq.equals("2")){
            Tv_current_a.setVisibility(View.GONE);
            Tv_current_b.setVisibility(View.VISIBLE);
            Tv_current_c.setVisibility(View.GONE);
            Tv_current_d.setVisibility(View.GONE);
            Tv_current_e.setVisibility(View.GONE);
            Tv_current_f.setVisibility(View.GONE);
            Tv_current_g.setVisibility(View.GONE);
            Tv_current_h.setVisibility(View.GONE);
        }else if(dq.equals("3")){
            Tv_current_a.setVisibility(View.GONE);
            Tv_current_b.setVisibility(View.GONE);
            Tv_current_c.setVisibility(View.VISIBLE);
            Tv_current_d.setVisibility(View.GONE);
            Tv_current_e.setVisibility(View.GONE);
            Tv_current_f.setVisibility(View.GONE);
            Tv_current_g.setVisibility(View.GONE);
            Tv_current_h.setVisibility(View.GONE);
        }else if(dq.equals("4")){
            Tv_current_a.setVisibility(View.GONE);
            Tv_current_b.setVisibility(View.GONE);
            Tv_current_c.setVisibility(View.GONE);
            Tv_current_d.setVisibility(View.VISIBLE);
            Tv_current_e.setVisibility(View.GONE);
            Tv_current_f.setVisibility(View.GONE);
            Tv_current_g.setVisibility(View.GONE);
            Tv_current_h.setVisibility(View.GONE);
        }else if(dq.equals("5")){
            Tv_current_a.setVisibility(View.GONE);
            Tv_current_b.setVisibility(View.GONE);
            Tv_current_c.setVisibility(View.GONE);
            Tv_current_d.setVisibility(View.GONE);
            Tv_current_e.setVisibility(View.VISIBLE);
            Tv_current_f.setVisibility(View.GONE);
            Tv_current_g.setVisibility(View.GONE);
            Tv_current_h.setVisibility(View.GONE);
        }else if(dq.equals("6")){
            Tv_current_a.setVisibility(View.GONE);
            Tv_current_b.setVisibility(View.GONE);
            Tv_current_c.setVisibility(View.GONE);
            Tv_current_d.setVisibility(View.GONE);
            Tv_current_e.setVisibility(View.GONE);
            Tv_current_f.setVisibility(View.VISIBLE);
            Tv_current_g.setVisibility(View.GONE);
            Tv_current_h.setVisibility(View.GONE);
        }else if(dq.equals("7")){
            Tv_current_a.setVisibility(View.GONE);
            Tv_current_b.setVisibility(View.GONE);
            Tv_current_c.setVisibility(View.GONE);
            Tv_current_d.setVisibility(View.GONE);
            Tv_current_e.setVisibility(View.GONE);
            Tv_current_f.setVisibility(View.GONE);
            Tv_current_g.setVisibility(View.VISIBLE);
            Tv_current_h.setVisibility(View.GONE);
        }else if(dq.equals("8")){
            Tv_current_a.setVisibility(View.GONE);
            Tv_current_b.setVisibility(View.GONE);
            Tv_current_c.setVisibility(View.GONE);
            Tv_current_d.setVisibility(View.GONE);
            Tv_current_e.setVisibility(View.GONE);
            Tv_current_f.setVisibility(View.GONE);
            Tv_current_g.setVisibility(View.GONE);
            Tv_current_h.setVisibility(View.VISIBLE);
        }
    }
}
