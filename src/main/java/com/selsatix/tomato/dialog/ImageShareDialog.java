/*
 * Shows a titled image with a share button. A tap on that button turns the title text and the
 * count into a composed bitmap, saves it off the main thread, and then opens a sharing dialog
 * chosen by locale. The click stores the title in the static shareText, dismisses this dialog,
 * shows a LoadingDialog and starts a thread that runs saveRunnable. That thread composes and saves
 * the image, then posts to saveHandler, whose handleMessage dismisses the loading dialog and shows
 * ShareDialog2 for a Chinese locale or ShareChannelDialog otherwise. setCount must be called
 * before the tap, or the image gets the default count.
 */
package com.selsatix.tomato.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selsatix.tomato.R;
import com.selsatix.tomato.bitmap.BitmapComposer;
import com.selsatix.tomato.util.AppUtils;
import com.selsatix.tomato.util.ImageSaver;
import com.selsatix.tomato.util.ScreenUtils;

import java.io.IOException;

public class ImageShareDialog {


    TextView titleView;
    private ImageView imageView;

    Context context;
    Dialog dialog;
    private int count;

    public ImageShareDialog(Context context) {
        this.context = context;
        inflateLayout();
    }

    /**
     * This is a field initializer, so it is set before the constructor body calls inflateLayout,
     * which attaches it to the share button. loadingDialog is assigned before the thread starts
     * because saveHandler dismisses it.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            shareText = titleView.getText().toString();
            dialog.dismiss();


            loadingDialog = new LoadingDialog(context);
            loadingDialog.show();
            new Thread(saveRunnable).start();
        }
    };

    // 在后台线程生成并保存图片，完成后通知 saveHandler
    Runnable saveRunnable = new Runnable() {
        @Override
        public void run() {
            Bitmap bitmap = BitmapComposer.compose(context, shareText, getCount());
            try {
                ImageSaver.saveBitmap(bitmap, null, context);
            } catch (IOException e) {
                e.printStackTrace();
            }

            // Sent even when saving threw an IOException, so the loading dialog is dismissed in
            // that case too.
            saveHandler.sendMessage(saveHandler.obtainMessage());

        }
    };

    /**
     * The no-argument Handler binds to the looper of the thread that constructs this dialog, so
     * handleMessage and the dialogs it shows run on that thread.
     */
    Handler saveHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            loadingDialog.dismiss();
            if (AppUtils.isChineseLocale(context)){
                ShareDialog2 shareDialog2 = new ShareDialog2(context);
                shareDialog2.show();
            }else {
                ShareChannelDialog shareChannelDialog = new ShareChannelDialog(context);
                shareChannelDialog.show();
            }
            super.handleMessage(msg);
        }
    };


    LoadingDialog loadingDialog;

    /**
     * Static, so all instances share one value; the click writes it and the save thread reads it.
     */
    static String shareText;


    public ImageShareDialog inflateLayout() {
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_image_share, null);

        LinearLayout topLayout = (LinearLayout) contentView.findViewById(R.id.top_layout);

        titleView = (TextView) contentView.findViewById(R.id.multi_granted_title);

        imageView = (ImageView) contentView.findViewById(R.id.multi_granted_image);

        RelativeLayout shareButton = (RelativeLayout) contentView.findViewById(R.id.share_button);
        shareButton.setOnClickListener(clickListener);

        if (!AppUtils.isChineseLocale(context))
        {
            topLayout.setBackgroundResource(R.drawable.bg_bottom_bar);
        }


        dialog = new Dialog(context, R.style.Theme_iOSDialog);
        dialog.setContentView(contentView);


        // A tap on the content that no child handles dismisses the dialog without sharing.
        contentView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }

        });

        dialog.getWindow().setWindowAnimations(R.style.Animation_iOSDialog);
        contentView.setLayoutParams(new FrameLayout.LayoutParams((int) (ScreenUtils.getScreenWidth() * .85), ViewGroup.LayoutParams.WRAP_CONTENT));

        return this;

    }

    public ImageShareDialog setImage(int resId) {
        this.imageView.setImageResource(resId);
        return this;
    }

    public ImageShareDialog setTitle(String title) {
        this.titleView.setText(title);
        return this;
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener onDismissListener)
    {
        dialog.setOnDismissListener(onDismissListener);
    }

    /**
     * When shortTime is true, dismiss runs 3000 ms later through a Handler on the calling thread's
     * looper, whether or not the user acted.
     */
    public void show(boolean shortTime) {
        dialog.show();
        if (shortTime) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    dismiss();
                }
            }, 3000);
        }
    }


    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void dismiss() {
        dialog.dismiss();
    }

}
