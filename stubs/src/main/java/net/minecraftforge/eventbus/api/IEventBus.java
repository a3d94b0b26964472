// Stand-in for Forge's IEventBus (not the real interface): the plain bus the mod and the stand-in game use.
package net.minecraftforge.eventbus.api;

import java.util.function.Consumer;

public interface IEventBus {
    /** A Class registers its static @SubscribeEvent methods, an object its instance ones. */
    void register(Object target);

    /** The event type is not known here: the listener only receives events its parameter accepts. */
    <T extends Event> void addListener(Consumer<T> consumer);

    <T extends Event> void addListener(EventPriority priority, boolean receiveCanceled, Class<T> type, Consumer<T> consumer);

    /** Dispatches to listeners of the event's class and superclasses; true when the event ends cancelled. */
    boolean post(Event event);
}
