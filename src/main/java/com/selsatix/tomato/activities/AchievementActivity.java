package com.selsatix.tomato.activities;

import android.app.Activity;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.selsatix.tomato.R;
import com.selsatix.tomato.achievement.AchievementAdapter;
import com.selsatix.tomato.achievement.AchievementLoader;
import com.selsatix.tomato.dialog.LoadingDialog;
import com.selsatix.tomato.otherSelfView.RippleView;

public class AchievementActivity extends Activity {
    GridView gridView;
    LoadingDialog dataStore;
    AchievementAdapter adapter;
    SparseArray achievements;
    View.OnClickListener clickListener = new AchievementClickListener(this);
    RippleView backButton;

    private void initViews() {
        ((TextView) this.findViewById(R.id.achievement_title)).setText(R.string.Achievement);
        backButton = (RippleView) this.findViewById(R.id.button_back);
        RippleView shareButton = (RippleView) this.findViewById(R.id.share_button);
        // The back and share buttons both go to the same AchievementClickListener.
        backButton.setOnClickListener(clickListener);
        TextView shareTitle = (TextView) this.findViewById(R.id.share_title);
        shareTitle.setVisibility(View.VISIBLE);
        shareTitle.setText(R.string.Share);
        shareButton.setOnClickListener(clickListener);
        gridView = (GridView) this.findViewById(R.id.gridview);
        // This local loader hides the dataStore field, which initViews leaves unset.
        AchievementLoader dataStore = new AchievementLoader(this);
        achievements = dataStore.b();
        // Only the grid view holds this adapter; the adapter field stays unset.
        AchievementAdapter gridAdapter = new AchievementAdapter(this, achievements, false);
        gridView.setAdapter(gridAdapter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set first; initViews looks up its views and would get null otherwise.
        setContentView(R.layout.activity_achievement);
        initViews();
    }
}
