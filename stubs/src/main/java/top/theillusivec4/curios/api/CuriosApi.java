// Stand-in for Curios' CuriosApi (not the real class): per-player curio inventories with the slot types from data.
package top.theillusivec4.curios.api;

import com.google.gson.JsonElement;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.items.IItemHandlerModifiable;
import net.threetag.palladiumcore.util.ClasspathJson;
import top.theillusivec4.curios.api.type.capability.ICuriosItemHandler;

public final class CuriosApi {
    // one inventory per player UUID, shared by the server player and its client copy (plain sync)
    private static final Map<UUID, Inventory> INVENTORIES = new HashMap<>();
    private static Map<String, Integer> slotTypes;

    private CuriosApi() {
    }

    /** Slot types from data/<ns>/curios/slots/<id>.json = {"size": 2}; every player has all of them. */
    public static Map<String, Integer> getSlotTypes() {
        if (slotTypes == null) {
            slotTypes = new LinkedHashMap<>();
            for (Map.Entry<ResourceLocation, JsonElement> e : ClasspathJson.find("data", "curios/slots").entrySet()) {
                JsonElement size = e.getValue().getAsJsonObject().get("size");
                slotTypes.merge(e.getKey().m_135815_(), size == null ? 1 : size.getAsInt(), Math::max);
            }
        }
        return slotTypes;
    }

    /** The server stopped: the inventories are forgotten. */
    public static void clear() {
        // Curios itself saves each entity's curios with that entity's data, so worn curios last
        // across saves; this stub drops them all when the server stops and saves nothing.
        INVENTORIES.clear();
    }

    public static Optional<ICuriosItemHandler> getCuriosInventory(LivingEntity entity) {
        if (!(entity instanceof Player)) return Optional.empty();
        return Optional.of(INVENTORIES.computeIfAbsent(entity.m_20148_(), u -> new Inventory()));
    }

    private static final class Inventory implements ICuriosItemHandler, IItemHandlerModifiable {
        private final Map<String, int[]> ranges = new LinkedHashMap<>();
        private final ItemStack[] stacks;

        Inventory() {
            int n = 0;
            for (Map.Entry<String, Integer> e : getSlotTypes().entrySet()) {
                ranges.put(e.getKey(), new int[]{n, e.getValue()});
                n += e.getValue();
            }
            stacks = new ItemStack[n];
            java.util.Arrays.fill(stacks, ItemStack.f_41583_);
        }

        @Override
        public IItemHandlerModifiable getEquippedCurios() {
            return this;
        }

        @Override
        public Map<String, int[]> getSlotRanges() {
            return ranges;
        }

        @Override
        public int getSlots() {
            return stacks.length;
        }

        @Override
        public ItemStack getStackInSlot(int slot) {
            return stacks[slot];
        }

        @Override
        public void setStackInSlot(int slot, ItemStack stack) {
            stacks[slot] = stack;
        }
    }
}
