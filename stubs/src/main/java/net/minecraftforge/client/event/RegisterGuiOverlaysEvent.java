// Stand-in for Forge's RegisterGuiOverlaysEvent (not the real class): places mod HUD layers among the vanilla ones.
package net.minecraftforge.client.event;

import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.client.gui.overlay.IGuiOverlay;
import net.minecraftforge.client.gui.overlay.NamedGuiOverlay;
import net.minecraftforge.eventbus.api.Event;

public class RegisterGuiOverlaysEvent extends Event {
    private final String namespace;
    private final List<NamedGuiOverlay> order;

    /** order: the current layer list (bottom first), changed in place. */
    public RegisterGuiOverlaysEvent(String namespace, List<NamedGuiOverlay> order) {
        this.namespace = namespace;
        this.order = order;
    }

    public void registerAboveAll(String id, IGuiOverlay overlay) {
        order.add(named(id, overlay));
    }

    private NamedGuiOverlay named(String id, IGuiOverlay overlay) {
        ResourceLocation key = new ResourceLocation(namespace, id);
        for (NamedGuiOverlay o : order) {
            if (o.id().equals(key)) throw new IllegalStateException("Duplicate overlay " + key);
        }
        return new NamedGuiOverlay(key, overlay);
    }
}
