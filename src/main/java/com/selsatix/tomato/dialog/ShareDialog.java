/*
 * Shows a titled image with an optional message and a share button; a tap on share hands image
 * creation to SaveImageTask. The click copies the title into the static shareText, dismisses this
 * dialog, creates and shows a LoadingDialog and executes the task. The task reads shareText and
 * getCount and later dismisses that same loading dialog. Setters return this for chaining, and
 * setCount must run before the tap for the count to reach the image.
 */
package com.selsatix.tomato.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selsatix.tomato.R;
import com.selsatix.tomato.util.ScreenUtils;

public class ShareDialog {

    TextView titleView;
    private ImageView imageView;
    private TextView messageView;
    private RelativeLayout shareButton;

    Context context;
    Dialog dialog;
    private int count;

    public ShareDialog(Context context) {
        this.context = context;
        inflateLayout();
    }

    /**
     * This is a field initializer, so it exists before the constructor's call to inflateLayout
     * attaches it to the share button.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            shareText = titleView.getText().toString();
            dialog.dismiss();
            // Assigned before execute because SaveImageTask.onPostExecute dismisses it through
            // this dialog.
            loadingDialog = new LoadingDialog(context);
            SaveImageTask saveImageTask = new SaveImageTask(ShareDialog.this);
            loadingDialog.show();
            saveImageTask.execute();//执行一个异步任务，生成并保存bitmap，在onPostExecute里显示分享对话框

        }

    };

    LoadingDialog loadingDialog;

    /**
     * Static, so every instance shares one value; SaveImageTask reads it through the class.
     */
    static String shareText;


    public ShareDialog inflateLayout() {
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_share, null);

        titleView = (TextView) contentView.findViewById(R.id.multi_granted_title);

        imageView = (ImageView) contentView.findViewById(R.id.multi_granted_image);

        messageView= (TextView) contentView.findViewById(R.id.granted_activity_message);

        shareButton = (RelativeLayout) contentView.findViewById(R.id.share_button);
        shareButton.setOnClickListener(clickListener);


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

    public ShareDialog setImage(int resId) {
        this.imageView.setImageResource(resId);
        return this;
    }

    public ShareDialog setTitle(String title) {
        this.titleView.setText(title);
        return this;
    }


    /**
     * When shortTime is true, dismiss runs 3000 ms later through a Handler on the calling thread's
     * looper, even if the user is still looking.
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

    /**
     * GONE takes the button out of the layout, so the dialog shows with no share action.
     */
    public ShareDialog hideShareButton() {
        this.shareButton.setVisibility(View.GONE);
        return this;
    }

    public ShareDialog setMessage(String string) {
        this.messageView.setText(string);
        return this;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public ShareDialog showMessage() {
        messageView.setVisibility(View.VISIBLE);
        return this;
    }

    public int getCount() {
        return count;
    }

    public void dismiss() {
        dialog.dismiss();
    }

}
