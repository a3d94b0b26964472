// Stand-in for Minecraft's DefaultPlayerSkin (not the real class): Steve or Alex picked by the UUID.
package net.minecraft.client.resources;

import java.util.UUID;
import net.minecraft.resources.ResourceLocation;

public final class DefaultPlayerSkin {
    private static final ResourceLocation STEVE = new ResourceLocation("minecraft", "textures/entity/player/wide/steve.png");
    private static final ResourceLocation ALEX = new ResourceLocation("minecraft", "textures/entity/player/slim/alex.png");

    private DefaultPlayerSkin() {}

    /** getDefaultSkin() */
    public static ResourceLocation m_118626_() { return STEVE; }

    /** getDefaultSkin(uuid) */
    public static ResourceLocation m_118627_(UUID id) {
        // Only Steve or Alex here; the game's class picks from a larger set of default skins by
        // the UUID hash.
        return isSlim(id) ? ALEX : STEVE;
    }

    public static String getSkinModelName(UUID id) {
        return isSlim(id) ? "slim" : "default";
    }

    private static boolean isSlim(UUID id) {
        return (id.hashCode() & 1) == 1;
    }
}
