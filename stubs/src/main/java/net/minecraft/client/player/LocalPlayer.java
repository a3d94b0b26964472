// Stand-in for Minecraft's LocalPlayer (not the real class): the player the keys move on the client.
package net.minecraft.client.player;

import java.util.UUID;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.network.chat.Component;
import standin.Out;

public class LocalPlayer extends AbstractClientPlayer {
    protected final Minecraft minecraft;
    public Input f_108618_ = new Input();  // input

    public LocalPlayer(Minecraft minecraft, ClientLevel level, UUID id, String name) {
        super(level, id, name);
        this.minecraft = minecraft;
    }

    /** aiStep: input from the keys, sneaking and sprinting, then the plain jump and walk. */
    @Override
    public void m_8107_() {
        if (minecraft.f_91080_ == null) {
            f_108618_.tick(minecraft.f_91066_);
        } else {
            f_108618_ = new Input();
        }
        m_20260_(f_108618_.shiftKeyDown);
        boolean forward = f_108618_.hasForwardImpulse();
        if (!m_20142_() && forward && !f_108618_.shiftKeyDown && minecraft.f_91066_.keySprint.m_90857_()) {
            m_6858_(true);
        } else if (m_20142_() && (!forward || f_108618_.shiftKeyDown || f_19862_)) {
            m_6858_(false);
        }
        f_20900_ = f_108618_.leftImpulse * 0.98F;
        f_20902_ = f_108618_.forwardImpulse * 0.98F;
        m_6862_(f_108618_.f_108572_);
        super.m_8107_();
    }

    /** displayClientMessage: the action bar or the chat. */
    @Override
    public void m_5661_(Component message, boolean actionBar) {
        Out.line(actionBar ? "actionbar" : "chat", message.getString());
    }
}
