/*
 * Shows the text passed in the "json" argument with two buttons. Declining closes the activities
 * through MyApplication.finishAll, and agreeing calls ready() on the host, which must therefore be
 * a PermissionActivity.
 */
package com.selnoro.pafacedetector.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.dorvitro.jzt.R;
import com.selnoro.pafacedetector.activity.PermissionActivity;
import com.sk.weichat.MyApplication;

public class PermissionFragment extends Fragment {

    private Button no_agree, agree;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating with a null parent means the root's layout_ attributes from XML are not
        // applied.
        View root = View.inflate(getContext(), R.layout.fragment_permission, null);
        initView(root);
        return root;
    }

    private void initView(View root) {
        // Arguments with a "json" string are required; without arguments this line throws. The
        // string is shown as it is and is not parsed.
        String json = getArguments().getString("json");
        TextView content = root.findViewById(io.dcloud.R.id.content);
        content.setText(json);

        no_agree = root.findViewById(R.id.no_agree);
        no_agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MyApplication.finishAll();
            }
        });

        agree = root.findViewById(R.id.agree);
        agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((PermissionActivity)getActivity()).ready();
            }
        });
    }
}
