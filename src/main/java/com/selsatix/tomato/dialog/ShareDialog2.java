/*
 * Builds a bottom-anchored share sheet with six icon-and-title items plus a cancel button, all
 * wired to one ShareClickListener2 that reads this object's fields. The constructor creates the
 * listener, stores the context and then builds the dialog, so show() can be called right away. The
 * static tencent field holds the Tencent SDK instance that the listener creates lazily and shares
 * across dialogs.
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

import com.tencent.tauth.Tencent;
import com.selsatix.tomato.R;
import com.selsatix.tomato.util.ScreenUtils;

public class ShareDialog2 {
    /**
     * Set by ShareClickListener2 on the first QQ or QZone share; this class never resets it.
     */
    public static Tencent tencent;

    Dialog dialog;
    Context context;
    View.OnClickListener clickListener;

    public ShareDialog2(Context context) {
        // The listener must exist before buildDialog runs, since buildDialog attaches it to every
        // item; created afterwards, the items would be given a null listener.
        clickListener = new ShareClickListener2(this);
        // The context must be set before buildDialog, which inflates the layout and creates the
        // Dialog with it.
        this.context = context;
        buildDialog();
    }

    public ShareDialog2 buildDialog() {

        // dialog 布局
        View dialogMainView = LayoutInflater.from(context).inflate(R.layout.share_dialog_v2, null);
        // A minimum width equal to the screen width makes the sheet span the full width.
        dialogMainView.setMinimumWidth(ScreenUtils.getScreenWidth());

        View shareToWechat = dialogMainView.findViewById(R.id.shareToWechat);
        View shareToQQ = dialogMainView.findViewById(R.id.shareToQQ);
        View shareToFriend = dialogMainView.findViewById(R.id.shareToFriend);
        View shareToQZone = dialogMainView.findViewById(R.id.shareToQZone);
        View shareToWeibo = dialogMainView.findViewById(R.id.shareToWeibo);
        View shareItemSave = dialogMainView.findViewById(R.id.shareItemSave);

        // Each item reuses one child layout, so titleView and imageIcon are looked up inside each
        // item rather than across the whole sheet.
        TextView textWechat = (TextView) shareToWechat.findViewById(R.id.titleView);
        TextView textQQ = (TextView) shareToQQ.findViewById(R.id.titleView);
        TextView textFriend = (TextView) shareToFriend.findViewById(R.id.titleView);
        TextView textQZone = (TextView) shareToQZone.findViewById(R.id.titleView);
        TextView textWeibo = (TextView) shareToWeibo.findViewById(R.id.titleView);
        TextView textSave = (TextView) shareItemSave.findViewById(R.id.titleView);

        ImageView imageWechat = (ImageView) shareToWechat.findViewById(R.id.imageIcon);
        ImageView imageQQ = (ImageView) shareToQQ.findViewById(R.id.imageIcon);
        ImageView imageFriend = (ImageView) shareToFriend.findViewById(R.id.imageIcon);
        ImageView imageQZone = (ImageView) shareToQZone.findViewById(R.id.imageIcon);
        ImageView imageWeibo = (ImageView) shareToWeibo.findViewById(R.id.imageIcon);
        ImageView imageSave = (ImageView) shareItemSave.findViewById(R.id.imageIcon);

        TextView shareItemCancel = (TextView) dialogMainView.findViewById(R.id.shareItemCancel);


        textWechat.setText(R.string.share_to_wechat_friend);
        textQQ.setText(R.string.share_to_qq);
        textFriend.setText(R.string.share_to_friend);
        textQZone.setText(R.string.share_to_qzone);
        textWeibo.setText(R.string.share_to_weibo);
        textSave.setText(R.string.save);

        imageWechat.setImageResource(R.drawable.share_wechat_bt);
        imageQQ.setImageResource(R.drawable.share_qq_bt);
        imageFriend.setImageResource(R.drawable.share_friend_bt);
        imageQZone.setImageResource(R.drawable.share_qzone_bt);
        imageWeibo.setImageResource(R.drawable.share_weibo_bt);
        imageSave.setImageResource(R.drawable.share_save_bt);

        // One listener serves every button and tells them apart by view id, so these ids must
        // match the cases in ShareClickListener2.
        shareToWechat.setOnClickListener(clickListener);
        shareToQQ.setOnClickListener(clickListener);
        shareToFriend.setOnClickListener(clickListener);
        shareToQZone.setOnClickListener(clickListener);
        shareToWeibo.setOnClickListener(clickListener);
        shareItemSave.setOnClickListener(clickListener);
        shareItemCancel.setOnClickListener(clickListener);

        // dialog 设置
        dialog = new Dialog(context, R.style.WeChatStyle);
        dialog.setContentView(dialogMainView);
        Window dialogWindow = dialog.getWindow();
        // Bottom-left gravity with zero x and y offsets pins the window to the bottom-left corner;
        // with the full-width content above it sits as a bottom sheet.
        dialogWindow.setGravity(Gravity.BOTTOM | Gravity.LEFT);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0;
        lp.y = 0;
        dialogWindow.setAttributes(lp);
        // Returns this for chaining; calling it again builds a fresh Dialog and replaces the
        // field.
        return this;
    }

    public void show() {
        dialog.show();
    }
}
