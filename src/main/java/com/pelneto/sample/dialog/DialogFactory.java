/*
 * Shows a message alert whose single OK button only dismisses it.
 */
package com.pelneto.sample.dialog;

import android.app.AlertDialog;
import android.content.Context;

public class DialogFactory {
    public static void showInformDialog(Context context, String message) {
        new AlertDialog.Builder(context).setMessage(message).setPositiveButton(android.R.string.ok, null).show();
    }
}
