/*
 * Shows one page of a three-page welcome sequence, where the "index" argument picks the image.
 * Only the third page reveals the button, whose tap calls launcher() on the hosting
 * WelcomeActivity. initView must run before the switch, since it fills the image and button fields
 * the switch uses.
 */
package com.dorvitro.jzt.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.dorvitro.jzt.R;
import com.dorvitro.jzt.activity.WelcomeActivity;

public class PicFragment extends Fragment {
    private ImageView image;
    private Button button;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = View.inflate(getContext(), R.layout.fragment_pic, null);
        initView(view);

        // An index outside 1 to 3, or a missing argument (getInt then returns 0), leaves the image
        // unset and the button hidden.
        int index = getArguments().getInt("index");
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
        return view;
    }

    private void initView(View view) {
        image = (ImageView) view.findViewById(R.id.image);

        button = (Button) view.findViewById(R.id.button);
        // Hidden by default so pages 1 and 2 show no button, and only case 3 makes it visible.
        button.setVisibility(View.GONE);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((WelcomeActivity) getActivity()).launcher();
            }
        });
    }
}
