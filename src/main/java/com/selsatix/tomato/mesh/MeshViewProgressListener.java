package com.selsatix.tomato.mesh;

class MeshViewProgressListener implements MeshProgressListener {
    final MeshView view;
    final boolean reverse;

    MeshViewProgressListener(MeshView view, boolean reverse) {
        this.view = view;
        this.reverse = reverse;
    }

    @Override
    public void onProgress(int progress) {
        // Vertices are rebuilt for this step before invalidate, so the next onDraw uses the new
        // mesh.
        this.view.mesh.updateProgress(progress);
        this.view.invalidate();
        // the reveal animation has reached its last step, 0 when it runs in reverse
        if (reverse ? progress <= 0 : progress >= 41) {
            view.finishListener.onFinish();
        }
    }
}
