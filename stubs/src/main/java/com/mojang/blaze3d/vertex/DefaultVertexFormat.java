// Stand-in for Blaze3D's DefaultVertexFormat (not the real class): the vertex layouts render types name.
package com.mojang.blaze3d.vertex;

public final class DefaultVertexFormat {
    /** POSITION_COLOR_NORMAL */
    public static final VertexFormat f_166851_ = new VertexFormat();

    private DefaultVertexFormat() {}
}
