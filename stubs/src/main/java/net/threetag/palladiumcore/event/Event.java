// Stand-in for PalladiumCore's Event (not the real class): a list of listeners of one callback type.
package net.threetag.palladiumcore.event;

import java.util.ArrayList;
import java.util.List;

public class Event<T> {
    private final List<T> listeners = new ArrayList<>();

    public void register(T listener) {
        listeners.add(listener);
    }

    public List<T> listeners() {
        return listeners;
    }
}
