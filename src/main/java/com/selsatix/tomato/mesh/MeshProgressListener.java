/*
 * Receives each integer step produced by a mesh animation frame.
 */
package com.selsatix.tomato.mesh;

public interface MeshProgressListener {
    void onProgress(int step);
}
