// Stand-in for PlayerAnimator's AnimationStack (not the real class): animation layers by priority.
package dev.kosmx.playerAnim.api.layered;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class AnimationStack implements IAnimation {
    private final List<Map.Entry<Integer, IAnimation>> layers = new ArrayList<>();

    public void addAnimLayer(int priority, IAnimation layer) {
        layers.add(Map.entry(priority, layer));
        layers.sort(Comparator.comparingInt(Map.Entry::getKey));
    }

    @Override
    public void tick() {
        for (Map.Entry<Integer, IAnimation> e : layers) e.getValue().tick();
    }

    @Override
    public boolean isActive() {
        for (Map.Entry<Integer, IAnimation> e : layers) if (e.getValue().isActive()) return true;
        return false;
    }

    /** The top active layer, which decides the pose where it moves a part. */
    public IAnimation topActive() {
        for (int i = layers.size() - 1; i >= 0; i--) {
            if (layers.get(i).getValue().isActive()) return layers.get(i).getValue();
        }
        return null;
    }

    @Override
    public String toString() {
        IAnimation top = topActive();
        return top == null ? "no animation" : top.toString();
    }
}
