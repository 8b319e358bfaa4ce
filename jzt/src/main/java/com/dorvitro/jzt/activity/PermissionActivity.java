package com.dorvitro.jzt.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.dorvitro.jzt.R;
import com.dorvitro.jzt.entity.WelcomeAndPermissionBean;
import com.dorvitro.jzt.fragment.PermissionFragment;
import com.dorvitro.jzt.fragment.WelcomeToJZTFragment;
import com.dorvitro.jzt.utils.PermissionUtil;
import com.dorvitro.jzt.utils.SharedPreferencesHelper;
import com.dorvitro.jzt.webview.request.BaseParam;
import com.dorvitro.jzt.webview.request.HttpApi;
import com.dorvitro.jzt.webview.request.OnResponsListener;
import com.google.gson.Gson;

/**
 * The app's start. On the first run it shows the privacy agreement (WelcomeToJZTFragment), then
 * the permission notice (PermissionFragment), asks for the permissions and opens the welcome
 * pages. Once the welcome pages were passed ("first" in noDelSp is false) it hands straight on to
 * WelcomeActivity's token check.
 */
public class PermissionActivity extends AppCompatActivity {

    /** The agreement shown first; its nextPage names the permission notice. */
    public static final String FIRST_AGREEMENT = "1";

    private static final int REQUEST_PERMISSIONS = 100;
    private static final String[] PERMISSIONS = {
            Manifest.permission.CAMERA,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    private WelcomeAndPermissionBean welcome;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!(Boolean) new SharedPreferencesHelper(this, "noDelSp").getSharedPreference("first", true)) {
            startActivity(new Intent(this, WelcomeActivity.class));
            finish();
            return;
        }
        setContentView(R.layout.activity_permission);
        HttpApi.generalRequest(BaseParam.agreement + FIRST_AGREEMENT, true, true, this, null, new OnResponsListener() {
            @Override
            public void onSuccess(String message) {
                welcome = new Gson().fromJson(message, WelcomeAndPermissionBean.class);
                show(new WelcomeToJZTFragment(), message);
            }

            @Override
            public void onField(String message) {
                // Without the agreement there is nothing to show: the next start asks again.
                Toast.makeText(PermissionActivity.this, "网络异常，请重试", Toast.LENGTH_SHORT).show();
                finish();
            }
        });
    }

    private void show(Fragment fragment, String json) {
        Bundle bundle = new Bundle();
        bundle.putString("json", json);
        fragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commitAllowingStateLoss();
    }

    /** The agreement was accepted: shows the permission notice. */
    public void next() {
        HttpApi.generalRequest(BaseParam.agreement + welcome.getNextPage(), true, true, this, null, new OnResponsListener() {
            @Override
            public void onSuccess(String message) {
                show(new PermissionFragment(), message);
            }

            @Override
            public void onField(String message) {
                Toast.makeText(PermissionActivity.this, "网络异常，请重试", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /** The permission notice was accepted: asks for the permissions, then goes on. */
    public void ready() {
        if (PermissionUtil.checkSelfPermissions(this, PERMISSIONS)) {
            toWelcome();
        } else {
            PermissionUtil.requestPermissions(this, REQUEST_PERMISSIONS, PERMISSIONS);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        toWelcome();
    }

    private void toWelcome() {
        startActivity(new Intent(this, WelcomeActivity.class));
        finish();
    }
}
