// Stand-in for Minecraft's InventoryScreen (not the real class): the 176x166 panel, centred, that the SF button sits beside.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;

/**
 * Centres the panel and, like Minecraft's, does not pause.
 */
public class InventoryScreen extends Screen {
    protected final int imageWidth = 176, imageHeight = 166;
    protected int leftPos, topPos;
    private final Player player;

    public InventoryScreen(Player player) {
        super(Component.m_237113_("Crafting"));
        this.player = player;
    }

    @Override
    protected void m_7856_() {
        leftPos = (f_96543_ - imageWidth) / 2;
        topPos = (f_96544_ - imageHeight) / 2;
    }

    public int getGuiLeft() { return leftPos; }

    public int getGuiTop() { return topPos; }

    @Override
    public boolean m_7043_() { return false; }

    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        if (super.m_7933_(keyCode, scanCode, modifiers)) return true;
        if (f_96541_.f_91066_.keyInventory.getKey().getValue() == keyCode) {
            m_7379_();
            return true;
        }
        return false;
    }

    @Override
    public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        m_280273_(g);
        g.blit(new net.minecraft.resources.ResourceLocation("textures/gui/container/inventory.png"),
                leftPos, topPos, 0, 0, imageWidth, imageHeight);
        super.m_88315_(g, mouseX, mouseY, partialTick);
        // Only hotbar stacks get a tooltip; Minecraft's screen tooltips any hovered slot and also
        // draws the slot items and player figure.
        int slot = (mouseX - leftPos - 8) / 18, y = topPos + 142; // the hotbar row: the hovered stack's tooltip
        ItemStack stack = mouseX >= leftPos + 8 && slot < 9 && mouseY >= y && mouseY < y + 16 ? player.m_150109_().getItem(slot) : ItemStack.f_41583_;
        y = mouseY - 12;
        if (!stack.m_41619_()) for (Component line : stack.m_41651_(player, TooltipFlag.NORMAL)) g.drawString(f_96547_, line, mouseX + 12, y += 10, -1, true);
    }
}
