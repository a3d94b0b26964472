/*
 * Draws one colour swatch per entry in LightningTheme.CHOICES and, when a click lands inside a
 * swatch, sends that colour to the server as an unlock action. render and click use the same boxX
 * and size constants, so the hit areas match what is drawn.
 */
package com.torvero.nexus.client;

import com.torvero.nexus.LightningTheme;
import com.torvero.nexus.network.NexusNetwork;
import com.torvero.nexus.network.UnlockActionPacket;
import com.torvero.nexus.unlock.UnlockState;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;

/** Pick the lightning colour. */
final class CustomizeTab implements MenuTab {

    private static final int LEFT = 10;
    private static final int TOP = 28;
    private static final int BOX_W = 36;
    private static final int BOX_H = 22;
    private static final int GAP = 6;

    @Override
    public String title() {
        return "Style";
    }

    /**
     * Swatches sit in one row, 42 pixels apart; index 2 gives 10 + 2 * 42 = 94.
     */
    private static int boxX(int index) {
        return LEFT + index * (BOX_W + GAP);
    }

    @Override
    public void render(GuiGraphics g, Font font, int width, int height, double mouseX, double mouseY) {
        UnlockState state = ClientUnlockState.state();

        g.m_280056_(font, "Lightning colour", LEFT, 10, 0xFFB8ECFF, false);

        for (int i = 0; i < LightningTheme.CHOICES.length; i++) {
            int x = boxX(i);
            int colour = LightningTheme.CHOICES[i];
            // Alpha is dropped before comparing, so only the RGB part of the stored colour decides
            // the selection.
            boolean selected = (state.lightningColor & 0x00FFFFFF) == colour;
            boolean hover = mouseX >= x && mouseX < x + BOX_W && mouseY >= TOP && mouseY < TOP + BOX_H;

            // The fill is forced opaque; the border is white when selected, light blue on hover
            // and grey otherwise.
            NexusGui.framed(g, x, TOP, BOX_W, BOX_H,
                    0xFF000000 | colour,
                    selected ? 0xFFFFFFFF : hover ? 0xFF8FDCFF : 0xFF6A6F76);
        }
    }

    @Override
    public boolean click(double mouseX, double mouseY, int button) {
        // The mouse button is not checked, so any button picks a swatch.
        for (int i = 0; i < LightningTheme.CHOICES.length; i++) {
            int x = boxX(i);
            if (mouseX >= x && mouseX < x + BOX_W && mouseY >= TOP && mouseY < TOP + BOX_H) {
                // Send the chosen colour to the server as a hex string.
                NexusNetwork.CHANNEL.sendToServer(new UnlockActionPacket(
                        UnlockActionPacket.COLOR, LightningTheme.hex(LightningTheme.CHOICES[i])));
                return true;
            }
        }
        return false;
    }
}
