/*
 * Shows a bottom sheet with four share channels and a cancel button; the constructor builds it and
 * show displays it. Every channel row comes from one layout, so its label and icon are found
 * within the row and filled from string and drawable resources. All five clickable views share one
 * ShareChannelClickListener, which tells them apart by view id.
 */
package com.selsatix.tomato.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.selsatix.tomato.R;
import com.selsatix.tomato.util.ScreenUtils;

public class ShareChannelDialog {

    Dialog dialog;
    Context context;

    public ShareChannelDialog(Context context) {
        this.context = context;
        this.inflateLayout();
    }

    /**
     * This is a field initializer, so it already exists when the constructor body calls
     * inflateLayout and assigns it to the buttons.
     */
    View.OnClickListener clickListener = new ShareChannelClickListener(this);

    public ShareChannelDialog inflateLayout() {
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_share_channel, null);
        // The minimum width equals the screen width, so the content is at least as wide as the
        // screen.
        contentView.setMinimumWidth(ScreenUtils.getScreenWidth());
        View facebookButton = contentView.findViewById(R.id.share_button_facebook);
        View googlePlusButton = contentView.findViewById(R.id.share_button_google_plus);
        View twitterButton = contentView.findViewById(R.id.share_button_twitter);
        View othersButton = contentView.findViewById(R.id.share_button_others);
        // All rows share the ids share_text and share_icon, so each lookup runs on its own row
        // view rather than on contentView.
        TextView facebookTextView = (TextView) facebookButton.findViewById(R.id.share_text);
        TextView googlePlusTextView = (TextView) googlePlusButton.findViewById(R.id.share_text);
        TextView twitterTextView = (TextView) twitterButton.findViewById(R.id.share_text);
        TextView othersTextView = (TextView) othersButton.findViewById(R.id.share_text);
        ImageView facebookImageView = (ImageView) facebookButton.findViewById(R.id.share_icon);
        ImageView googlePlusImageView = (ImageView) googlePlusButton.findViewById(R.id.share_icon);
        ImageView twitterImageView = (ImageView) twitterButton.findViewById(R.id.share_icon);
        ImageView othersImageView = (ImageView) othersButton.findViewById(R.id.share_icon);


        TextView cancelButton = (TextView) contentView.findViewById(R.id.cancel_button);

        facebookTextView.setText(R.string.share_channel_facebook);
        googlePlusTextView.setText(R.string.share_channel_google_plus);
        twitterTextView.setText(R.string.share_channel_twitter);
        othersTextView.setText(R.string.share_channel_others);

        facebookImageView.setImageResource(R.drawable.ic_facebook);
        googlePlusImageView.setImageResource(R.drawable.ic_google_plus);
        twitterImageView.setImageResource(R.drawable.ic_twitter);
        othersImageView.setImageResource(R.drawable.ic_others);


        facebookButton.setOnClickListener(clickListener);
        googlePlusButton.setOnClickListener(clickListener);
        twitterButton.setOnClickListener(clickListener);
        othersButton.setOnClickListener(clickListener);
        cancelButton.setOnClickListener(clickListener);

        dialog = new Dialog(context, R.style.Theme_iOSActionSheetDialog);
        dialog.setContentView(contentView);
        Window window = dialog.getWindow();
        // Gravity anchors the window to the bottom and left edges, and the zero x and y offsets
        // set below keep it flush against them.
        window.setGravity(Gravity.BOTTOM | Gravity.LEFT);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.x = 0;
        lp.y = 0;
        window.setAttributes(lp);
        return this;
    }

    /**
     * The content is already in the dialog, since the constructor built it.
     */
    public void show() {
        dialog.show();
    }
}
