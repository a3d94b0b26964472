// Stand-in for Forge's ForgeRegistries (not the real class): the game registries the mod and the stand-ins use.
package net.minecraftforge.registries;

import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

public final class ForgeRegistries {
    /**
     * This registry and ATTRIBUTES start with no vanilla entries, unlike Forge's, which hold all
     * of the game's own sound events and attributes.
     */
    public static final IForgeRegistry<SoundEvent> SOUND_EVENTS = make("sound_event", Map::of);
    public static final IForgeRegistry<MobEffect> MOB_EFFECTS = make("mob_effect", MobEffects::all);
    public static final IForgeRegistry<Block> BLOCKS = make("block", () -> Blocks.BY_ID);
    public static final IForgeRegistry<Attribute> ATTRIBUTES = make("attribute", Map::of);
    public static final IForgeRegistry<EntityType<?>> ENTITY_TYPES = ForgeRegistries.<EntityType<?>>make("entity_type", EntityType::vanillaTypes)
            .onAdd((id, type) -> type.setDescriptionNamespace(id.m_135827_()));
    public static final IForgeRegistry<Item> ITEMS = make("item", () -> Items.VANILLA);

    /** In the order their registry events fire. */
    public static final List<IForgeRegistry<?>> ALL = List.of(SOUND_EVENTS, MOB_EFFECTS, BLOCKS, ATTRIBUTES, ENTITY_TYPES, ITEMS);

    private ForgeRegistries() {}

    private static <V> ForgeRegistry<V> make(String path, Supplier<? extends Map<?, ? extends V>> vanilla) {
        return new ForgeRegistry<>(new ResourceLocation("minecraft", path), vanilla);
    }
}
