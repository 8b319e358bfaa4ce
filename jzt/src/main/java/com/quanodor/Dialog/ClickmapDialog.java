package com.quanodor.Dialog;

import android.app.Dialog;
import android.content.Context;

/**
 * Dialog for a tapped map point; MapGaodeActivity keeps a field of this type and shows marker
 * details as cards instead.
 */
public class ClickmapDialog extends Dialog {
    public ClickmapDialog(Context context) {
        super(context);
    }
}
