// Stand-in for Minecraft's AbstractClientPlayer (not the real class): a player on the client, with skin and FOV modifier.
package net.minecraft.client.player;

import java.util.UUID;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.PlayerInfo;
import net.minecraft.client.resources.DefaultPlayerSkin;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.client.event.ComputeFovModifierEvent;
import net.minecraftforge.common.MinecraftForge;

/**
 * Unlike Minecraft's, the FOV modifier here skips the bow-draw zoom, spyglass scoping and the
 * FOV-effects scale option before the Forge event.
 */
public abstract class AbstractClientPlayer extends Player {
    public AbstractClientPlayer(ClientLevel level, UUID id, String name) {
        super(level, name, id);
    }

    protected PlayerInfo getPlayerInfo() {
        var conn = Minecraft.m_91087_().m_91403_();
        return conn == null ? null : conn.m_104949_(m_20148_());
    }

    /** getSkinTextureLocation */
    public ResourceLocation m_108560_() {
        PlayerInfo info = getPlayerInfo();
        return info != null ? info.m_105337_() : DefaultPlayerSkin.m_118627_(m_20148_());
    }

    /** getModelName */
    public String m_108564_() {
        PlayerInfo info = getPlayerInfo();
        return info != null ? info.m_105336_() : DefaultPlayerSkin.getSkinModelName(m_20148_());
    }

    /** getFieldOfViewModifier: flying and speed widen the view; ComputeFovModifierEvent has the last word. */
    public float m_108565_() {
        float f = 1.0F;
        if (m_150110_().f_35935_) f *= 1.1F;
        float speed = m_6113_() * (m_20142_() ? 1.3F : 1.0F);
        f *= (speed / 0.1F + 1.0F) / 2.0F;
        if (speed == 0 || Float.isNaN(f) || Float.isInfinite(f)) f = 1.0F;
        ComputeFovModifierEvent event = new ComputeFovModifierEvent(f);
        MinecraftForge.EVENT_BUS.post(event);
        return event.getNewFovModifier();
    }
}
