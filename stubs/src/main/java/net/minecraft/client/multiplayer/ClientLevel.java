// Stand-in for Minecraft's ClientLevel (not the real class): the client copies of the server's entities and the dimension's look.
package net.minecraft.client.multiplayer;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.DimensionSpecialEffects;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

public class ClientLevel extends Level {
    private final ResourceLocation effectsId;

    /** effectsId is the dimension type's "effects" id (e.g. minecraft:overworld). */
    public ClientLevel(ResourceKey<Level> dimension, ResourceLocation effectsId) {
        super(dimension, true);
        this.effectsId = effectsId;
    }

    /** effects: registered for the dimension type's effects id. */
    public DimensionSpecialEffects effects() {
        return DimensionSpecialEffects.forId(effectsId);
    }

    public ResourceLocation effectsId() { return effectsId; }

    /** A client copy (or the local player) joins; players join the tab list. */
    public void addEntity(Entity entity) {
        m_7967_(entity);
        if (entity instanceof Player p && Minecraft.m_91087_().m_91403_() != null) {
            Minecraft.m_91087_().m_91403_().addPlayer(p.m_20148_(), p.m_7755_().getString());
        }
    }

    public void removeEntity(int id) {
        Entity e = m_6815_(id);
        if (e != null) takeOut(e);
    }

    /** players */
    @Override
    public List<AbstractClientPlayer> m_6907_() {
        List<AbstractClientPlayer> out = new ArrayList<>();
        for (Entity e : allEntities()) if (e instanceof AbstractClientPlayer p) out.add(p);
        return out;
    }

    public Iterable<Entity> entitiesForRendering() { return allEntities(); }

    @Override
    public void m_7106_(ParticleOptions options, double x, double y, double z, double xd, double yd, double zd) {
        Minecraft.m_91087_().f_91061_.m_107370_(options, x, y, z, xd, yd, zd);
    }

    /** The local player ticks on its own (Minecraft.tick); other players tick between PlayerTickEvent START and END. */
    @Override
    protected void tickEntity(Entity e) {
        if (e == Minecraft.m_91087_().f_91074_) return;
        if (e instanceof Player p) {
            MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, p));
            e.m_8119_();
            MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, p));
        } else {
            e.m_8119_();
        }
    }
}
