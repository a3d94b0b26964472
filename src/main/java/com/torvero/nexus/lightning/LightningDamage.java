package com.torvero.nexus.lightning;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.registries.Registries;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.CombatRules;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/** Lightning hits that ignore armor, and exact-damage hits. */
@Mod.EventBusSubscriber(modid = "torvero_nexus")
public final class LightningDamage {

    /** Exact-damage marker per victim. */
    private static final Map<UUID, Float> EXACT = new ConcurrentHashMap<>();

    /** Armor-ignoring hits: per victim, {pre-armor damage seen at hurt, absorption at hurt}. */
    private static final Map<UUID, float[]> ARMOR_ONLY = new ConcurrentHashMap<>();

    private LightningDamage() {
    }

    /**
     * Lightning-typed hit that bypasses hurt immunity and has the armor reduction undone;
     * other reductions still apply.
     */
    public static boolean hit(ServerPlayer source, LivingEntity victim, float amount) {
        // The ARMOR_ONLY entry starts at -1, so onDamage leaves the hit alone unless onHurt
        // recorded it.
        DamageSource damage = new DamageSource(source.m_9236_().m_9598_()
                .m_175515_(Registries.f_268580_)
                .m_246971_(DamageTypes.f_268450_), source, source);
        ARMOR_ONLY.put(victim.m_20148_(), new float[]{-1.0F, 0.0F});
        // finally removes the marker even if hurting throws, so it cannot change a later,
        // unrelated hit.
        try {
            // Zeroing this counter before hurting lets repeated hits land inside the usual
            // immunity window.
            victim.f_19802_ = 0;
            return victim.m_6469_(damage, amount);
        } finally {
            ARMOR_ONLY.remove(victim.m_20148_());
        }
    }

    /** Deal exactly `amount`, bypassing hurt immunity and all damage reductions. */
    public static boolean exactHit(LivingEntity victim, DamageSource source, float amount) {
        EXACT.put(victim.m_20148_(), amount);
        try {
            victim.f_19802_ = 0;
            return victim.m_6469_(source, amount);
        } finally {
            EXACT.remove(victim.m_20148_());
        }
    }

    @SubscribeEvent
    public static void onDamage(LivingDamageEvent event) {
        LivingEntity entity = event.getEntity();
        Float exact = EXACT.get(entity.m_20148_());
        // An exact hit replaces the final amount outright and skips the armor pass.
        if (exact != null) {
            event.setAmount(exact);
            return;
        }
        float[] state = ARMOR_ONLY.get(entity.m_20148_());
        if (state == null || state[0] <= 0) {
            return;
        }
        // Undo only the armor reduction: scale what this hit deals (plus absorption used)
        // back up by the armor factor, keeping the other reductions.
        float preArmor = state[0];
        // This recomputes what armor alone would leave of the recorded amount. A zero result would
        // leave the ratio below undefined.
        float postArmor = CombatRules.m_19272_(preArmor, entity.m_21230_(),
                (float) entity.m_21133_(Attributes.f_22285_));
        if (postArmor <= 0) {
            return;
        }
        // Worked example: preArmor 10, armor leaves 6, other reductions leave 4.8, and 2 of that
        // is absorbed, so the event holds 2.8. reached is 4.8, target is 10 × 4.8 / 6 = 8, and the
        // amount becomes 2.8 + 3.2 = 6.0.
        float reached = event.getAmount() + Math.max(0.0F, state[1] - entity.m_6103_());
        float target = preArmor * (reached / postArmor);
        event.setAmount(Math.max(0.0F, event.getAmount() + (target - reached)));
    }

    /** Record the pre-armor amount and current absorption for the armor-ignoring pass. */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onHurt(LivingHurtEvent event) {
        // LOWEST priority records the amount after every other hurt listener has changed it. Forge
        // fires LivingHurtEvent before armor applies.
        float[] state = ARMOR_ONLY.get(event.getEntity().m_20148_());
        if (state != null) {
            state[0] = event.getAmount();
            state[1] = event.getEntity().m_6103_();
        }
    }

    /** Cancel empty (zero-damage) attacks by a player who is firing the gauntlet. */
    @SubscribeEvent
    public static void onAttack(LivingAttackEvent event) {
        // Only zero or negative attacks can be cancelled here; real hits always pass.
        if (event.getAmount() > 0) {
            return;
        }
        if (event.getSource().m_7639_() instanceof ServerPlayer attacker
                && LightningAbility.isGauntletFiring(attacker)) {
            event.setCanceled(true);
        }
    }
}
