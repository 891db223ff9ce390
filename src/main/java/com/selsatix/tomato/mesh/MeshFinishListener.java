/*
 * Callback invoked once a mesh reveal reaches its final step.
 */
package com.selsatix.tomato.mesh;

public interface MeshFinishListener {
    void onFinish();
}
