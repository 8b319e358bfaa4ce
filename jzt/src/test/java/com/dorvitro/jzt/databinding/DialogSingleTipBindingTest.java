package com.dorvitro.jzt.databinding;

import static org.junit.Assert.assertSame;

import android.view.LayoutInflater;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DialogSingleTipBindingTest {

    @Test
    public void bindsTheViewsOfItsLayout() {
        DialogSingleTipBinding binding = DialogSingleTipBinding.inflate(
                LayoutInflater.from(RuntimeEnvironment.getApplication()));
        assertSame(binding.getRoot(), binding.lin);
        assertSame(binding.sure, binding.getRoot().getChildAt(2));
        assertSame(binding.title, binding.getRoot().getChildAt(0));
    }
}
