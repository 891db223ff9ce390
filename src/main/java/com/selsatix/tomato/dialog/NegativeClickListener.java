/*
 * Wraps a ConfirmDialog button's listener: it runs the caller's listener if one was given and then
 * dismisses the dialog, so a null listener just closes it.
 */
package com.selsatix.tomato.dialog;

import android.view.View;

class NegativeClickListener implements View.OnClickListener {
    final ConfirmDialog dialog;
    final View.OnClickListener listener;

    NegativeClickListener(ConfirmDialog dialog, View.OnClickListener listener) {
        this.dialog = dialog;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.onClick(v);
        }

        dialog.dialog.dismiss();
    }
}
