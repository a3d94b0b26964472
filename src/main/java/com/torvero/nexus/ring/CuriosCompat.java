package com.torvero.nexus.ring;

import java.lang.reflect.Method;
import java.util.Optional;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.items.IItemHandlerModifiable;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Finds the Suit Ring when it is worn in a Curios slot.
 *
 * <p>The ring is found by what it IS, not where it sits.
 *
 * <p><b>No compile-time Curios dependency.</b> Curios API classes are only
 * reached through reflection: this file compiles without Curios on the
 * classpath and the call only resolves when the mod is present. If the API
 * cannot be read, the error is caught here and Curios support turns off -
 * the mod never crashes over it.
 */
public final class CuriosCompat {

    /**
     * A ring found in a Curios slot, with enough information to put it back.
     * {@link #update()} writes the (possibly changed) stack back into the
     * slot it came from.
     */
    public record Found(IItemHandlerModifiable handler, int slot, ItemStack stack) {
        /**
         * Puts the stack back into the slot it was read from. Callers run this only after a
         * transformation succeeded.
         */
        public void update() {
            handler.setStackInSlot(slot, stack);
        }
    }

    private static final Logger LOGGER = LogManager.getLogger();

    // After one failure, stop asking - a broken Curios install should not cost
    // a reflection attempt (or a warning) on every player every tick.
    private static boolean failed = false;

    private CuriosCompat() {}

    public static boolean isLoaded() {
        return ModList.get().isLoaded("curios");
    }

    /**
     * The Suit Ring in the entity's Curios slots, or null if there is none.
     * Matched by item class.
     */
    public static Found find(LivingEntity entity) {
        // Once failed is set, nothing in this class clears it, so support stays off until restart.
        if (failed || !isLoaded()) return null;

        try {
            // The class is looked up by name on every call. A missing class throws and lands in
            // the catch below, turning support off.
            Class<?> api = Class.forName("top.theillusivec4.curios.api.CuriosApi");
            Method getInventory = api.getMethod("getCuriosInventory", LivingEntity.class);
            // The method is static, hence the null receiver.
            Object result = getInventory.invoke(null, entity);

            // Curios may return either a LazyOptional or a plain Optional - handle both.
            Object handler = null;
            if (result instanceof LazyOptional<?> lazy) {
                handler = lazy.resolve().orElse(null);
            } else if (result instanceof Optional<?> optional) {
                handler = optional.orElse(null);
            }
            // A result that is neither optional type, or is empty, means no Curios inventory. It
            // is not treated as a failure.
            if (handler == null) return null;

            Class<?> handlerType = Class.forName("top.theillusivec4.curios.api.type.capability.ICuriosItemHandler");
            Object equipped = handlerType.getMethod("getEquippedCurios").invoke(handler);
            // A result that is not modifiable counts as "no ring" without turning support off,
            // since a found ring could not be written back.
            if (!(equipped instanceof IItemHandlerModifiable items)) return null;

            // The first matching slot wins, and any further rings are ignored.
            for (int i = 0; i < items.getSlots(); i++) {
                ItemStack stack = items.getStackInSlot(i);
                if (stack.m_41720_() instanceof SuitRingItem) {
                    return new Found(items, i, stack);
                }
            }
            return null;
        } catch (Throwable error) {
            // Throwable, not Exception: an API change can surface as a linkage
            // error, and none of these may crash a server.
            failed = true;
            LOGGER.warn("Curios support turned off, its API could not be read: {}", error.toString());
            return null;
        }
    }
}
