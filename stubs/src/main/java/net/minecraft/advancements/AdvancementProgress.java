// Stand-in for Minecraft's AdvancementProgress (not the real class): which criteria are met.
package net.minecraft.advancements;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class AdvancementProgress {
    private final Advancement advancement;
    private final Set<String> done = new LinkedHashSet<>();

    public AdvancementProgress(Advancement advancement) {
        this.advancement = advancement;
    }

    /** isDone */
    public boolean m_8193_() {
        if (advancement.requirements().isEmpty()) return false;
        for (List<String> group : advancement.requirements())
            if (group.stream().noneMatch(done::contains)) return false;
        return true;
    }

    /** grantProgress */
    public boolean m_8196_(String criterion) {
        return advancement.criteria().contains(criterion) && done.add(criterion);
    }

    /** revokeProgress */
    public boolean m_8209_(String criterion) { return done.remove(criterion); }
}
