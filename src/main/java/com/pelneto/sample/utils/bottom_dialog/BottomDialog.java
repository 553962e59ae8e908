/*
 * A title-less dialog built through its Builder. The Builder edits a single dialog as its calls
 * arrive, and show places that dialog at the bottom of the screen, full width and as tall as its
 * content.
 */
package com.pelneto.sample.utils.bottom_dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

public class BottomDialog extends Dialog {

    private BottomDialog(Context context) {
        super(context);
        // This has to run before any content is set, because window features cannot be requested
        // after setContentView. The constructor runs it before the Builder can set a view.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public static class Builder {
        private final BottomDialog dialog;

        public Builder(Context context) {
            dialog = new BottomDialog(context);
        }

        public Builder setCancelable(boolean cancelable) {
            dialog.setCancelable(cancelable);
            return this;
        }

        public Builder setCustomView(View view) {
            dialog.setContentView(view);
            return this;
        }

        public BottomDialog show() {
            // The gravity and size are applied to the window just before showing. The dialog
            // returned is the same instance the Builder has been editing.
            Window window = dialog.getWindow();
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.show();
            return dialog;
        }
    }
}
