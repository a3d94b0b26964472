// Stand-in for Palladium's PalladiumProperty (not the real class): a named, typed value with a sync type.
package net.threetag.palladium.util.property;

import com.google.gson.JsonElement;

public abstract class PalladiumProperty<T> {
    private final String key;
    private SyncType syncType = SyncType.NONE;

    public PalladiumProperty(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }

    public PalladiumProperty<T> sync(SyncType type) {
        this.syncType = type;
        return this;
    }

    public SyncType getSyncType() {
        return syncType;
    }

    public PalladiumProperty<T> disablePersistence() {
        return this;
    }

    /** Reads a value of this property from a power file. */
    public abstract T fromJSON(JsonElement json);

    @Override
    public String toString() {
        return key;
    }
}
