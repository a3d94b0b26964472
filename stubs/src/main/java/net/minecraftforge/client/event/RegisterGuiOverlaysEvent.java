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

    public void registerBelowAll(String id, IGuiOverlay overlay) {
        order.add(0, named(id, overlay));
    }

    public void registerAboveAll(String id, IGuiOverlay overlay) {
        order.add(named(id, overlay));
    }

    public void registerBelow(ResourceLocation other, String id, IGuiOverlay overlay) {
        order.add(indexOf(other), named(id, overlay));
    }

    public void registerAbove(ResourceLocation other, String id, IGuiOverlay overlay) {
        order.add(indexOf(other) + 1, named(id, overlay));
    }

    private NamedGuiOverlay named(String id, IGuiOverlay overlay) {
        ResourceLocation key = new ResourceLocation(namespace, id);
        for (NamedGuiOverlay o : order) {
            if (o.id().equals(key)) throw new IllegalStateException("Duplicate overlay " + key);
        }
        return new NamedGuiOverlay(key, overlay);
    }

    private int indexOf(ResourceLocation id) {
        for (int i = 0; i < order.size(); i++) {
            if (order.get(i).id().equals(id)) return i;
        }
        throw new IllegalArgumentException("No overlay " + id);
    }
}
