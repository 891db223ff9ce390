/*
 * An empty class, declaring no fields or methods.
 */
package com.selsatix.tomato.mesh;

public class MeshSettings {
}
