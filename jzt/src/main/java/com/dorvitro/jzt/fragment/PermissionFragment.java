/*
 * Shows text passed in under the "json" argument, with two buttons. Declining closes every
 * activity through MyApplication.finishAll. Accepting calls ready() on the hosting
 * PermissionActivity.
 */
package com.dorvitro.jzt.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dorvitro.jzt.MyApplication;
import com.dorvitro.jzt.R;
import com.dorvitro.jzt.activity.PermissionActivity;

public class PermissionFragment extends Fragment {

    private Button no_agree;
    private Button agree;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the layout's root parameters are not taken from the
        // container.
        View view = View.inflate(getContext(), R.layout.fragment_permission, null);
        initView(view);
        return view;
    }

    private void initView(View view) {
        // The caller must set a "json" string argument, and it is shown as raw text without being
        // parsed.
        String json = getArguments().getString("json");
        TextView textView = (TextView) view.findViewById(R.id.content);
        textView.setText(json);

        no_agree = (Button) view.findViewById(R.id.no_agree);
        no_agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MyApplication.finishAll();
            }
        });

        agree = (Button) view.findViewById(R.id.agree);
        // The cast requires the fragment to be hosted by a PermissionActivity, and any other host
        // throws ClassCastException when the button is tapped.
        agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((PermissionActivity) getActivity()).ready();
            }
        });
    }
}
