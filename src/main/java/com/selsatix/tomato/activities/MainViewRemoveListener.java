/*
 * Once the mesh animation finishes, the mesh view has its animation cleared and is detached from
 * the root layout, and then the main screen's tasks start.
 */
package com.selsatix.tomato.activities;

import com.selsatix.tomato.mesh.MeshFinishListener;

class MainViewRemoveListener implements MeshFinishListener {

    final MainActivity activity;

    MainViewRemoveListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinish() {

        activity.meshView.clearAnimation();
        activity.rootLayout.removeView(activity.meshView);
        activity.startTasks();

    }
}
