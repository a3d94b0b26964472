// Stand-in for Forge's GuiOverlayManager (not the real class): the ordered HUD layers, vanilla ids as anchors.
package net.minecraftforge.client.gui.overlay;

import java.util.ArrayList;
import java.util.List;

public final class GuiOverlayManager {
    /** All layers, bottom first: vanilla ids (overlay null, drawn by the client's own HUD) and mod layers. */
    public static final List<NamedGuiOverlay> ORDER = new ArrayList<>();

    static {
        for (VanillaGuiOverlay v : VanillaGuiOverlay.values()) ORDER.add(new NamedGuiOverlay(v.id(), null));
    }

    private GuiOverlayManager() {}

    /** The layers that have an overlay to draw, bottom first. */
    public static List<NamedGuiOverlay> getOverlays() {
        return ORDER.stream().filter(o -> o.overlay() != null).toList();
    }
}
