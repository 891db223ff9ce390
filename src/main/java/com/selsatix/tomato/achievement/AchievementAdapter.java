package com.selsatix.tomato.achievement;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selsatix.tomato.R;
import com.selsatix.tomato.timer2.TimerState;

/**
 * Grid items of the achievements: image and name, the ones not yet earned faded. In share mode
 * every item gets a view of its own, so that the whole grid can be drawn into one picture.
 */
public class AchievementAdapter extends BaseAdapter {
    private final Context context;
    private final SparseArray achievements;
    private final boolean forShare;

    public AchievementAdapter(Context context, SparseArray achievements, boolean forShare) {
        this.context = context;
        this.achievements = achievements;
        this.forShare = forShare;
    }

    @Override
    public int getCount() {
        return achievements.size();
    }

    @Override
    public Object getItem(int position) {
        return achievements.valueAt(position);
    }

    @Override
    public long getItemId(int position) {
        return achievements.keyAt(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null || forShare) {
            view = LayoutInflater.from(context).inflate(R.layout.item_achievement, parent, false);
        }
        TimerState state = (TimerState) getItem(position);
        ImageView image = (ImageView) view.findViewById(R.id.achievement_image);
        TextView name = (TextView) view.findViewById(R.id.achievement_name);
        image.setImageResource(state.getImageId());
        name.setText(state.getTitle());
        image.setAlpha(state.isEnabled() ? 1f : 0.3f);
        name.setAlpha(state.isEnabled() ? 1f : 0.3f);
        return view;
    }
}
