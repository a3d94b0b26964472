// Stand-in for Minecraft's SynchedEntityData (not the real class): an entity's synced values.
package net.minecraft.network.syncher;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;
import java.util.function.Consumer;
import net.minecraft.world.entity.Entity;

public class SynchedEntityData {
    private static final Map<Class<?>, Integer> LAST_ID = new HashMap<>();

    private final Entity entity;
    private final Map<Integer, Item<?>> items = new TreeMap<>();
    /** Called with the accessor each time a value changes (set, or copied in by the sync). */
    public Consumer<EntityDataAccessor<?>> listener;

    private static final class Item<T> {
        final EntityDataAccessor<T> accessor;
        T value;

        Item(EntityDataAccessor<T> accessor, T value) {
            this.accessor = accessor;
            this.value = value;
        }
    }

    public SynchedEntityData(Entity entity) {
        this.entity = entity;
    }

    /** defineId: ids follow on from the superclasses' ids, as in the game */
    public static <T> EntityDataAccessor<T> m_135353_(Class<? extends Entity> owner, EntityDataSerializer<T> serializer) {
        int id;
        if (LAST_ID.containsKey(owner)) {
            id = LAST_ID.get(owner) + 1;
        } else {
            int last = -1;
            for (Class<?> c = owner.getSuperclass(); c != null; c = c.getSuperclass()) {
                if (LAST_ID.containsKey(c)) {
                    last = LAST_ID.get(c);
                    break;
                }
            }
            id = last + 1;
        }
        if (id > 254) throw new IllegalArgumentException("Data value id is too big with " + id + "! (Max is 254)");
        LAST_ID.put(owner, id);
        return new EntityDataAccessor<>(id, serializer);
    }

    /** define */
    public <T> void m_135372_(EntityDataAccessor<T> accessor, T value) {
        if (items.containsKey(accessor.m_135015_())) throw new IllegalArgumentException("Duplicate id value for " + accessor.m_135015_() + "!");
        items.put(accessor.m_135015_(), new Item<>(accessor, value));
    }

    @SuppressWarnings("unchecked")
    private <T> Item<T> item(EntityDataAccessor<T> accessor) {
        Item<?> item = items.get(accessor.m_135015_());
        if (item == null) throw new IllegalStateException("Unknown entity data " + accessor + " on " + entity);
        return (Item<T>) item;
    }

    /** get */
    public <T> T m_135370_(EntityDataAccessor<T> accessor) {
        return item(accessor).value;
    }

    /** set */
    public <T> void m_135381_(EntityDataAccessor<T> accessor, T value) {
        Item<T> item = item(accessor);
        if (!Objects.equals(item.value, value)) {
            item.value = value;
            // The game, on a change, also calls the entity's onSyncedDataUpdated and marks the
            // value dirty for the next packet; this stub calls only the listener, and only when
            // one is set.
            if (listener != null) listener.accept(accessor);
        }
    }

    /**
     * The plain sync: copies every value into target (defining missing ones), calls target's listener for
     * each changed value. Returns how many values changed.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public int copyTo(SynchedEntityData target) {
        // Every value is compared on each call, whereas the game sends only the values marked
        // dirty since its last sync.
        int changed = 0;
        for (Item<?> item : items.values()) {
            Item theirs = target.items.get(item.accessor.m_135015_());
            Object value = ((EntityDataSerializer) item.accessor.m_135016_()).m_7020_(item.value);
            if (theirs == null) {
                target.items.put(item.accessor.m_135015_(), new Item(item.accessor, value));
            } else if (!Objects.equals(theirs.value, value)) {
                theirs.value = value;
            } else {
                continue;
            }
            changed++;
            if (target.listener != null) target.listener.accept(item.accessor);
        }
        return changed;
    }
}
