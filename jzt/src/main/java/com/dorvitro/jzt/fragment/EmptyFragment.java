/*
 * A fragment that only shows the fragment_empty layout, holding no state or listeners of its own.
 */
package com.dorvitro.jzt.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.dorvitro.jzt.R;

public class EmptyFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passing false attaches nothing here, because the fragment manager adds the returned view
        // to the container itself.
        View view = inflater.inflate(R.layout.fragment_empty, container, false);
        return view;
    }
}
