/*
 * A plain platform Dialog that adds no behaviour of its own.
 */
package com.pelneto.sample.dialog;

import android.app.Dialog;
import android.content.Context;

public class DialogLoading extends Dialog {
    public DialogLoading(Context context) {
        super(context);
    }
}
