// Stand-in for Forge's VanillaGuiOverlay (not the real enum): ids of the vanilla HUD layers, in drawing order.
package net.minecraftforge.client.gui.overlay;

import net.minecraft.resources.ResourceLocation;

public enum VanillaGuiOverlay {
    VIGNETTE("vignette"), CROSSHAIR("crosshair"), BOSS_EVENT_PROGRESS("boss_event_progress"), HOTBAR("hotbar"),
    PLAYER_HEALTH("player_health"), ARMOR_LEVEL("armor_level"), FOOD_LEVEL("food_level"), AIR_LEVEL("air_level"),
    EXPERIENCE_BAR("experience_bar"), ITEM_NAME("item_name"), POTION_ICONS("potion_icons"),
    CHAT_PANEL("chat_panel"), PLAYER_LIST("player_list");

    private final ResourceLocation id;

    VanillaGuiOverlay(String path) {
        this.id = new ResourceLocation("minecraft", path);
    }

    public ResourceLocation id() { return id; }
}
