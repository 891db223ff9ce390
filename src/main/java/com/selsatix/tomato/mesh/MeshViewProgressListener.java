package com.selsatix.tomato.mesh;

class MeshViewProgressListener implements MeshProgressListener {
    final MeshView view;

    MeshViewProgressListener(MeshView view) {
        this.view = view;
    }

    @Override
    public void onProgress(int progress) {
        // Vertices are rebuilt for this step before invalidate, so the next onDraw uses the new
        // mesh.
        this.view.mesh.updateProgress(progress);
        this.view.invalidate();
        // the reveal animation has reached its last step
        if (progress >= 41) {
            view.finishListener.onFinish();
        }
    }
}
