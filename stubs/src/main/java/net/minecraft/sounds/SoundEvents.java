// Stand-in for Minecraft's SoundEvents (not the real class): the vanilla sounds the mod plays.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

public final class SoundEvents {
    public static final SoundEvent ARROW_SHOOT = of("entity.arrow.shoot");
    public static final SoundEvent CROSSBOW_LOADING_END = of("item.crossbow.loading_end");
    public static final SoundEvent TRIDENT_THROW = of("item.trident.throw");
    /** ARMOR_EQUIP_GENERIC */
    public static final SoundEvent f_11678_ = of("item.armor.equip_generic");
    /** ENDERMAN_TELEPORT */
    public static final SoundEvent f_11852_ = of("entity.enderman.teleport");
    /** ITEM_PICKUP */
    public static final SoundEvent f_12019_ = of("entity.item.pickup");
    /** LIGHTNING_BOLT_IMPACT */
    public static final SoundEvent f_12089_ = of("entity.lightning_bolt.impact");
    /** LIGHTNING_BOLT_THUNDER */
    public static final SoundEvent f_12090_ = of("entity.lightning_bolt.thunder");
    /** UI_BUTTON_CLICK */
    public static final SoundEvent f_12490_ = of("ui.button.click");
    /** WARDEN_SONIC_BOOM */
    public static final SoundEvent f_215771_ = of("entity.warden.sonic_boom");

    private SoundEvents() {}

    /**
     * Only builds the event in this stub; Minecraft's SoundEvents also registers each one in the
     * sound event registry.
     */
    private static SoundEvent of(String path) {
        return SoundEvent.m_262824_(new ResourceLocation("minecraft", path));
    }
}
