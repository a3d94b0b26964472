// Stand-in for Blaze3D's VertexFormat (not the real class): a vertex layout, and how vertices join up.
package com.mojang.blaze3d.vertex;

public class VertexFormat {
    public enum Mode { LINES }
}
