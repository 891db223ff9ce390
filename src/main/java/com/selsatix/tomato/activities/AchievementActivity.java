/*
 * Screen that shows every achievement in a grid. initViews wires the title, the back button and
 * the share button to one shared click listener, loads all achievements through AchievementLoader
 * into a SparseArray, and hands that array to the grid's adapter. Tapping a cell builds a
 * ShareDialog from the TimerState at that position, with its title, image, note and earned count.
 */
package com.selsatix.tomato.activities;

import android.app.Activity;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.selsatix.tomato.R;
import com.selsatix.tomato.achievement.AchievementAdapter;
import com.selsatix.tomato.achievement.AchievementLoader;
import com.selsatix.tomato.dialog.LoadingDialog;
import com.selsatix.tomato.dialog.ShareDialog;
import com.selsatix.tomato.otherSelfView.RippleView;
import com.selsatix.tomato.timer2.TimerState;

public class AchievementActivity extends Activity {
    GridView gridView;
    LoadingDialog loadingDialog;
    AchievementAdapter adapter;
    SparseArray achievements;
    /**
     * A single listener instance serves both the back button and the share button, so it receives
     * clicks from two different views.
     */
    View.OnClickListener clickListener = new AchievementClickListener(this);
    RippleView backButton;

    private void initViews() {
        ((TextView) this.findViewById(R.id.achievement_title)).setText(R.string.Achievement);
        backButton = (RippleView) this.findViewById(R.id.button_back);
        RippleView shareButton = (RippleView) this.findViewById(R.id.share_button);
        backButton.setOnClickListener(clickListener);
        TextView shareTitle = (TextView) this.findViewById(R.id.share_title);
        shareTitle.setVisibility(View.VISIBLE);
        shareTitle.setText(R.string.Share);
        shareButton.setOnClickListener(clickListener);
        gridView = (GridView) this.findViewById(R.id.gridview);
        AchievementLoader loader = new AchievementLoader(this);
        achievements = loader.loadAll();
        AchievementAdapter gridAdapter = new AchievementAdapter(this, achievements, false);
        gridView.setAdapter(gridAdapter);
        // An achievement opens its own dialog: the description, and sharing once it is earned.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The grid position is used as an index into the SparseArray, not as a key, so it
                // picks the entry at that slot in key order, the same array the adapter was given.
                TimerState state = (TimerState) achievements.valueAt(position);
                ShareDialog dialog = new ShareDialog(AchievementActivity.this);
                dialog.setTitle(state.getTitle()).setImage(state.getImageId()).setMessage(state.getNote()).showMessage();
                dialog.setCount(state.getEarnedCount());
                if (!state.isEnabled()) {
                    dialog.hideShareButton();
                }
                dialog.show(false);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before initViews, because every findViewById there would
        // otherwise return null.
        setContentView(R.layout.activity_achievement);
        initViews();
    }
}
