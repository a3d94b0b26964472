package com.torvero.nexus.lightning;

import net.minecraft.world.item.Tier;
import net.minecraft.world.item.crafting.Ingredient;

/** The lightning sword's tier: no durability to wear down (the blade lasts only while paid for), no bonus of its own
 * and nothing to repair it with. */
public enum LightningTier implements Tier {
    INSTANCE;

    @Override public int m_6609_() { return 0; }
    @Override public float m_6624_() { return 0.0f; }
    @Override public float m_6631_() { return 0.0f; }
    @Override public int m_6604_() { return 0; }
    @Override public int m_6601_() { return 0; }
    @Override public Ingredient m_6282_() { return Ingredient.f_43901_; }
}
