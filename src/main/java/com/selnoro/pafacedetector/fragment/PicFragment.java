/*
 * Shows one page of a three-image welcome sequence, chosen by the "index" argument. Only the third
 * page reveals the button, and its click calls launcher() on the host, which must be a
 * WelcomeActivity.
 */
package com.selnoro.pafacedetector.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.dorvitro.jzt.R;
import com.selnoro.pafacedetector.activity.WelcomeActivity;

public class PicFragment extends Fragment {

    private ImageView image;
    private Button button;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = View.inflate(getContext(), R.layout.fragment_pic, null);
        // initView must run before the switch because it finds image and button and hides the
        // button, which case 3 then shows again.
        initView(root);

        int index = getArguments().getInt("index");
        // An index other than 1, 2 or 3, including the 0 read when the key is absent, leaves the
        // image as the layout defines it and the button hidden.
        switch (index) {
            case 1:
                image.setImageDrawable(getContext().getDrawable(R.drawable.wel_1));
                break;
            case 2:
                image.setImageDrawable(getContext().getDrawable(R.drawable.wel_2));
                break;
            case 3:
                image.setImageDrawable(getContext().getDrawable(R.drawable.wel_3));
                button.setVisibility(View.VISIBLE);
                break;
        }

        return root;
    }

    private void initView(View root) {
        image = root.findViewById(io.dcloud.R.id.image);
        button = root.findViewById(R.id.button);
        button.setVisibility(View.GONE);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((WelcomeActivity)getActivity()).launcher();
            }
        });
    }


}
