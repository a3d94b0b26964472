/*
 * Each server-side player tick, adds or removes a MULTIPLY_TOTAL modifier of 0.5 on the player's
 * attack attribute, kept under a fixed UUID. The modifier is present only while the main-hand item
 * is a LightningSwordItem and the attribute has no other MULTIPLY_TOTAL modifier of the same 0.5
 * amount. Because the check repeats every tick, switching items changes the boost within one tick.
 */
package com.torvero.nexus.lightning;

import java.util.UUID;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "torvero_nexus")
public final class SwordBoost {

    // Fixed id so our modifier can be found on the attribute again.
    private static final UUID BOOST_ID = UUID.fromString("a3c1d8e2-6b47-4f0a-9d25-8e1b7c4f2a05");
    private static final double BOOST = 0.5; // +50%

    private SwordBoost() {}

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Only the END phase on the server acts, so the attribute changes once per tick and never
        // on a client-side player.
        if (event.phase != TickEvent.Phase.END || !(event.player instanceof ServerPlayer player)) return;

        AttributeInstance attack = player.m_21051_(Attributes.f_22281_);
        if (attack == null) return;

        // If another +50% total attack modifier is already present, back off so the two don't stack.
        boolean holding = player.m_21205_().m_41720_() instanceof LightningSwordItem;
        boolean otherPlus50 = false;
        // Our own modifier is skipped by id so it never counts as the other +50%, and the 1e-6
        // tolerance absorbs double error, e.g. 0.5000001 still matches.
        for (AttributeModifier m : attack.m_22104_(AttributeModifier.Operation.MULTIPLY_TOTAL)) {
            if (BOOST_ID.equals(m.m_22209_())) continue;
            if (Math.abs(m.m_22218_() - BOOST) < 1.0E-6) otherPlus50 = true;
        }

        boolean want = holding && !otherPlus50;
        AttributeModifier ours = attack.m_22111_(BOOST_ID);

        // Adding only when absent and removing only when present keeps at most one modifier under
        // BOOST_ID.
        if (want && ours == null) {
            attack.m_22118_(new AttributeModifier(BOOST_ID, "torvero_nexus_sword_boost", BOOST,
                    AttributeModifier.Operation.MULTIPLY_TOTAL));
        } else if (!want && ours != null) {
            attack.m_22120_(BOOST_ID);
        }
    }
}
