package com.torvero.nexus.speed;

import com.torvero.nexus.TorveRoNexus;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.entity.projectile.SpectralArrow;
import net.minecraft.world.entity.projectile.ThrownTrident;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.entity.ProjectileImpactEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.threetag.palladium.power.PowerUtil;

/**
 * While the speed passive is active at level 4+, an arrow, spectral arrow or
 * trident shot by someone else at the speedster is caught instead of hitting,
 * as long as the speedster is facing it. The caught projectile is given to
 * the speedster as an item.
 */
@Mod.EventBusSubscriber(modid = "torvero_nexus")
public final class ArrowCatchHandler {

    private ArrowCatchHandler() {}

    @SubscribeEvent
    public static void onProjectileImpact(ProjectileImpactEvent event) {
        // Projectiles that are not AbstractArrow subtypes always pass through untouched.
        if (!(event.getProjectile() instanceof AbstractArrow arrow)) {
            return;
        }
        // Only arrows, spectral arrows and thrown tridents are caught.
        if (!(arrow instanceof Arrow)
                && !(arrow instanceof SpectralArrow)
                && !(arrow instanceof ThrownTrident)) {
            return;
        }
        // Server side only.
        if (arrow.m_9236_().f_46443_) {
            return;
        }
        // Block hits and non-player targets are never caught.
        if (!(event.getRayTraceResult() instanceof EntityHitResult hit)
                || !(hit.m_82443_() instanceof ServerPlayer player)) {
            return;
        }
        // The speedster's own shots are not caught.
        if (arrow.m_19749_() == player) {
            return;
        }
        if (!PowerUtil.hasPower(player, TorveRoNexus.SPEEDSTER_POWER)) {
            return;
        }

        SpeedData data = SpeedManager.get(player);
        // Level 4 itself qualifies.
        if (!data.active || data.level < SpeedManager.ARROW_CATCH_MIN_BARS) {
            return;
        }
        // Only catch projectiles the player is facing: the look vector must
        // point roughly back along the projectile's path.
        Vec3 motion = arrow.m_20184_();
        // A near-zero motion cannot be normalised, so such projectiles are not caught.
        if (motion.m_82556_() < 1.0e-7) {
            return;
        }
        Vec3 comingFrom = motion.m_82541_().m_82490_(-1);
        // A dot of 0.5 means the look is within 60 degrees of the direction the projectile came
        // from.
        if (player.m_20154_().m_82526_(comingFrom) < SpeedManager.ARROW_CATCH_FACING) {
            return;
        }

        // Cancelling stops the hit; the item is built from the projectile's saved state before it
        // is removed below.
        event.setCanceled(true);
        giveArrow(player, arrow);
        player.m_7938_(arrow, 1); // pickup animation for the caught entity
        player.m_9236_().m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                SoundEvents.f_12019_, SoundSource.PLAYERS, 0.3f, 1.0f);
        arrow.m_146870_();
    }

    /** Gives the caught projectile to the player as the matching item. */
    private static void giveArrow(ServerPlayer player, AbstractArrow arrow) {
        ItemStack stack;
        if (arrow instanceof ThrownTrident) {
            // Tridents hand over their own saved item.
            CompoundTag saved = arrow.m_20240_(new CompoundTag());
            // 10 is the compound tag type; a trident without a saved compound yields a fresh item.
            stack = saved.m_128425_("Trident", 10)
                    ? ItemStack
                        .m_41712_(saved.m_128469_("Trident"))
                    : new ItemStack(
                            Items.f_42713_);
        } else if (arrow instanceof SpectralArrow) {
            stack = new ItemStack(
                    Items.f_42737_);
        } else {
            CompoundTag saved = arrow.m_20240_(new CompoundTag());
            // Either key alone is enough; the potion item then carries over Potion, the effect
            // list (9 is the list type) and Color, renamed to CustomPotionColor.
            if (saved.m_128441_("Potion") || saved.m_128441_("CustomPotionEffects")) {
                stack = new ItemStack(
                        Items.f_42738_);
                CompoundTag tag = stack.m_41784_();
                if (saved.m_128441_("Potion")) {
                    tag.m_128359_("Potion", saved.m_128461_("Potion"));
                }
                if (saved.m_128425_("CustomPotionEffects", 9)) {
                    tag.m_128365_("CustomPotionEffects", saved.m_128437_("CustomPotionEffects", 10));
                }
                if (saved.m_128441_("Color")) {
                    tag.m_128405_("CustomPotionColor", saved.m_128451_("Color"));
                }
            } else {
                stack = new ItemStack(
                        Items.f_42412_);
            }
        }
        // A false result hands the same stack to m_36176_ instead.
        if (!player.m_150109_().m_36054_(stack)) {
            player.m_36176_(stack, false);
        }
    }
}
