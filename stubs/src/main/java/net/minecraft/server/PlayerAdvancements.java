// Stand-in for Minecraft's PlayerAdvancements (not the real class): a player's progress; awarding
// the last needed criterion completes the advancement and announces it in chat.
package net.minecraft.server;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.advancements.Advancement;
import net.minecraft.advancements.AdvancementProgress;
import net.minecraft.server.level.ServerPlayer;

public class PlayerAdvancements {
    private final Map<Advancement, AdvancementProgress> progress = new HashMap<>();
    private ServerPlayer player;

    public PlayerAdvancements(ServerPlayer player) {
        this.player = player;
    }

    /** setPlayer: the same progress follows the player through respawn. */
    public void m_135979_(ServerPlayer player) { this.player = player; }

    /** getOrStartProgress */
    public AdvancementProgress m_135996_(Advancement adv) {
        return progress.computeIfAbsent(adv, AdvancementProgress::new);
    }

    /** award: true when the criterion was newly granted. */
    public boolean m_135988_(Advancement adv, String criterion) {
        AdvancementProgress p = m_135996_(adv);
        boolean wasDone = p.m_8193_();
        if (!p.m_8196_(criterion)) return false;
        if (!wasDone && p.m_8193_() && adv.announces() && player != null)
            standin.Out.line("chat", player.m_7755_().getString() + " has made the advancement [" + adv.title() + "]");
        return true;
    }

    /** revoke: true when the criterion was taken away. */
    public boolean m_135998_(Advancement adv, String criterion) { return m_135996_(adv).m_8209_(criterion); }
}
