// Stand-in for Minecraft's DamageType (not the real class): the key and message id of a kind of damage.
package net.minecraft.world.damagesource;

import net.minecraft.resources.ResourceKey;

public final class DamageType {
    private final ResourceKey<DamageType> key;
    private final String msgId;

    public DamageType(ResourceKey<DamageType> key, String msgId) {
        this.key = key;
        this.msgId = msgId;
    }

    public String msgId() { return msgId; }
    /** The registry path, e.g. "lightning_bolt". */
    public String path() { return key.m_135782_().m_135815_(); }

    @Override
    public String toString() { return "DamageType[" + path() + "]"; }
}
