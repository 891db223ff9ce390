/*
 * Builds a two-button confirmation dialog from a layout and lets callers fill in the title,
 * message and buttons through chained setters before calling show. The constructor inflates the
 * views and creates the Dialog, so any setter works right away. Each button gets a wrapper
 * listener that runs the caller's listener and then dismisses the dialog.
 */
package com.selsatix.tomato.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.selsatix.tomato.R;
import com.selsatix.tomato.util.ScreenUtils;

public class ConfirmDialog {
    Dialog dialog;

    private TextView titleView;
    private TextView messageView;
    private Button negativeButton;
    private Button positiveButton;

    private Context context;

    public ConfirmDialog(Context context) {
        this.context = context;
        inflateLayout();
    }

    /**
     * Calling this again replaces every view reference and the Dialog, which drops any text and
     * listeners set earlier. Width is 85% of the screen width, truncated to int, so 1080 px gives
     * 918; height wraps the content.
     */
    public ConfirmDialog inflateLayout() {
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_confirm, null);

        titleView = (TextView) contentView.findViewById(R.id.confirm_title);
        messageView = (TextView) contentView.findViewById(R.id.confirm_message);
        negativeButton = (Button) contentView.findViewById(R.id.negative_button);
        positiveButton = (Button) contentView.findViewById(R.id.positive_button);

        dialog = new Dialog(context, R.style.Theme_iOSDialog);
        dialog.setContentView(contentView);

        contentView.setLayoutParams(new FrameLayout.LayoutParams((int) (ScreenUtils.getScreenWidth() * .85), ViewGroup.LayoutParams.WRAP_CONTENT));


        return this;
    }

    /**
     * Only the exact empty string selects the default resource; null is passed to setText
     * unchanged. The other three setters follow the same rule.
     */
    public ConfirmDialog setTitle(String message) {
        if ("".equals(message)) {
            titleView.setText(R.string.default_confirm_title);
        } else {
            titleView.setText(message);
        }
        return this;
    }

    public ConfirmDialog setPositiveButton(String string, View.OnClickListener listener) {
        if ("".equals(string)) {
            positiveButton.setText(R.string.default_positive_button);
        } else {
            positiveButton.setText(string);
        }
        positiveButton.setOnClickListener(new PositiveClickListener(this, listener));
        return this;
    }

    public ConfirmDialog setMessage(String string) {
        if ("".equals(string)) {
            messageView.setText(R.string.default_confirm_message);
        } else {
            messageView.setText(string);
        }
        return this;
    }


    public ConfirmDialog setNegativeButton(String string, View.OnClickListener listener) {
        if ("".equals(string)) {
            negativeButton.setText(R.string.default_negative_button);
        } else {
            negativeButton.setText(string);
        }
        negativeButton.setOnClickListener(new NegativeClickListener(this, listener));
        return this;
    }


    public void show() {
        dialog.show();
    }


}
