// Stand-in for Minecraft's PlayerInfo (not the real class): a tab-list entry with the default skin for the UUID.
package net.minecraft.client.multiplayer;

import java.util.UUID;
import net.minecraft.client.resources.DefaultPlayerSkin;
import net.minecraft.resources.ResourceLocation;

public class PlayerInfo {
    private final UUID id;

    public PlayerInfo(UUID id) {
        this.id = id;
    }

    /** getModelName: "slim" or "default" */
    public String m_105336_() { return DefaultPlayerSkin.getSkinModelName(id); }

    /** getSkinLocation */
    public ResourceLocation m_105337_() { return DefaultPlayerSkin.m_118627_(id); }
}
