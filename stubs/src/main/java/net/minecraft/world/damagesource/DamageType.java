// Stand-in for Minecraft's DamageType (not the real class): the key, message id and exhaustion of a kind of damage.
package net.minecraft.world.damagesource;

import net.minecraft.resources.ResourceKey;

public final class DamageType {
    private final ResourceKey<DamageType> key;
    private final String msgId;
    private final float exhaustion;

    public DamageType(ResourceKey<DamageType> key, String msgId, float exhaustion) {
        this.key = key;
        this.msgId = msgId;
        this.exhaustion = exhaustion;
    }

    public ResourceKey<DamageType> key() { return key; }
    public String getMsgId() { return msgId; }
    public String msgId() { return msgId; }
    public float exhaustion() { return exhaustion; }
    /** The registry path, e.g. "lightning_bolt". */
    public String path() { return key.m_135782_().m_135815_(); }

    @Override
    public String toString() { return "DamageType[" + path() + "]"; }
}
