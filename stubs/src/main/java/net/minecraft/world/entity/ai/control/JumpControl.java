// Stand-in for Minecraft's JumpControl (not the real class): asks the mob to jump on its next step.
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.Mob;

public class JumpControl {
    private final Mob mob;
    private boolean jump;

    public JumpControl(Mob mob) { this.mob = mob; }

    /** jump */
    public void m_24901_() { jump = true; }

    public void tick() {
        mob.m_6862_(jump);
        jump = false;
    }
}
