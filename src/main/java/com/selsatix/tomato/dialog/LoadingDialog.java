/*
 * Shows a loading dialog with a message view that the user cannot cancel, so code must dismiss it
 * once background work ends, as the share dialogs do.
 */
package com.selsatix.tomato.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.selsatix.tomato.R;
import com.selsatix.tomato.util.ScreenUtils;

public class LoadingDialog {

    private Dialog dialog;

    private TextView messageView;

    private Context context;

    public LoadingDialog(Context context) {
        this.context = context;
        inflateLayout();
    }

    public LoadingDialog inflateLayout() {
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_loading, null);

        messageView = (TextView) contentView.findViewById(R.id.loading_message);

        b.a.a.a_2.a(messageView).a().b();

        dialog = new Dialog(context, R.style.Theme_iOSDialog);
        // Back presses and outside taps cannot close it, which leaves closing to dismiss.
        dialog.setCancelable(false);
        dialog.setContentView(contentView);

        // Width is 80% of the screen width, so 1080 px gives 864.
        contentView.setLayoutParams(new FrameLayout.LayoutParams((int) (ScreenUtils.getScreenWidth() * .8), ViewGroup.LayoutParams.WRAP_CONTENT));

        return this;
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

}
