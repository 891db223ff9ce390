/*
 * Shows a fixed list of six tomato levels, each row with its own icon and description, in a dialog
 * that closes on a tap. inflateLayout inflates the layout, binds the row views, fills them from
 * fixed resources, and then wraps the content in an animated Dialog of set width. The constructor
 * does all of this, so show can be called right after construction.
 */
package com.selsatix.tomato.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.selsatix.tomato.R;
import com.selsatix.tomato.util.ScreenUtils;

public class LevelDialog {

    private Context context;
    Dialog dialog;

    /**
     * Icon and text fields for rows 1 to 6, all set by bindViews.
     */
    private ImageView levelIcon1;
    private ImageView levelIcon2;
    private ImageView levelIcon3;
    private ImageView levelIcon4;
    private ImageView levelIcon5;
    private ImageView levelIcon6;

    private TextView levelText1;
    private TextView levelText2;
    private TextView levelText3;
    private TextView levelText4;
    private TextView levelText5;
    private TextView levelText6;

    public LevelDialog(Context context) {
        this.context = context;
        inflateLayout();
    }

    /**
     * All six rows reuse the ids level_icon and level_text, so each lookup runs on its own row
     * view; a search from contentView would not tell the rows apart.
     */
    private void bindViews(View contentView) {
        View level1View = contentView.findViewById(R.id.level_option_1);
        levelIcon1 = (ImageView) level1View.findViewById(R.id.level_icon);
        View level2View = contentView.findViewById(R.id.level_option_2);
        levelIcon2 = (ImageView) level2View.findViewById(R.id.level_icon);
        View level3View = contentView.findViewById(R.id.level_option_3);
        levelIcon3 = (ImageView) level3View.findViewById(R.id.level_icon);
        View level4View = contentView.findViewById(R.id.level_option_4);
        levelIcon4 = (ImageView) level4View.findViewById(R.id.level_icon);
        View level5View = contentView.findViewById(R.id.level_option_5);
        levelIcon5 = (ImageView) level5View.findViewById(R.id.level_icon);
        View level6View = contentView.findViewById(R.id.level_option_6);
        levelIcon6 = (ImageView) level6View.findViewById(R.id.level_icon);

        levelText1 = (TextView) level1View.findViewById(R.id.level_text);
        levelText2 = (TextView) level2View.findViewById(R.id.level_text);
        levelText3 = (TextView) level3View.findViewById(R.id.level_text);
        levelText4 = (TextView) level4View.findViewById(R.id.level_text);
        levelText5 = (TextView) level5View.findViewById(R.id.level_text);
        levelText6 = (TextView) level6View.findViewById(R.id.level_text);

    }

    /**
     * Must run after bindViews, which sets every field used here. Row n gets ic_tomato_level_n and
     * level_desc_n.
     */
    private void bindData() {
        levelIcon1.setImageResource(R.drawable.ic_tomato_level_1);
        levelIcon2.setImageResource(R.drawable.ic_tomato_level_2);
        levelIcon3.setImageResource(R.drawable.ic_tomato_level_3);
        levelIcon4.setImageResource(R.drawable.ic_tomato_level_4);
        levelIcon5.setImageResource(R.drawable.ic_tomato_level_5);
        levelIcon6.setImageResource(R.drawable.ic_tomato_level_6);

        levelText1.setText(R.string.level_desc_1);
        levelText2.setText(R.string.level_desc_2);
        levelText3.setText(R.string.level_desc_3);
        levelText4.setText(R.string.level_desc_4);
        levelText5.setText(R.string.level_desc_5);
        levelText6.setText(R.string.level_desc_6);

    }

    public LevelDialog inflateLayout() {
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_level, null);

        bindViews(contentView);

        bindData();

        dialog = new Dialog(context, R.style.Theme_iOSDialog);
        dialog.setContentView(contentView);

        // A tap on the content that no child handles dismisses the dialog through
        // LevelDialogClickListener.
        contentView.setOnClickListener(new LevelDialogClickListener(this));


        dialog.getWindow().setWindowAnimations(R.style.Animation_iOSDialog);
        // Width is 85% of the screen width, truncated to int, so 720 px gives 612; height wraps
        // the content. These params are set after setContentView has attached the view.
        contentView.setLayoutParams(new FrameLayout.LayoutParams((int) (ScreenUtils.getScreenWidth() * .85), ViewGroup.LayoutParams.WRAP_CONTENT));

        return this;
    }

    public void show() {
        dialog.show();
    }
}
