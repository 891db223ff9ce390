/*
 * Click listener that dismisses the LevelDialog's Dialog whichever view was clicked.
 */
package com.selsatix.tomato.dialog;

import android.view.View;

class LevelDialogClickListener implements View.OnClickListener {
    final LevelDialog dialog;

    LevelDialogClickListener(LevelDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dialog.dismiss();
    }
}
