package com.dorvitro.jzt.newzing.android;

import static org.junit.Assert.assertTrue;

import com.dorvitro.jzt.R;
import com.dorvitro.jzt.newzing.view.ViewfinderViews;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The QR scanner a page opens shows its viewfinder over the preview. */
@RunWith(RobolectricTestRunner.class)
public class CaptureActivitysTest {

    @Test
    public void scannerOpensWithItsViewfinder() {
        CaptureActivitys scanner = Robolectric.buildActivity(CaptureActivitys.class).setup().get();
        assertTrue(scanner.findViewById(R.id.viewfinder_view) instanceof ViewfinderViews);
    }
}
