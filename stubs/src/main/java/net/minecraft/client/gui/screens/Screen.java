// Stand-in for Minecraft's Screen (not the real class): widgets, focus and real input dispatch.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Renderable;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.network.chat.Component;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.common.MinecraftForge;
import org.lwjgl.glfw.GLFW;

/**
 * Keeps widgets, focus and input dispatch as Minecraft's Screen does, but tracks no drag of a held
 * button.
 */
public abstract class Screen implements Renderable {
    protected final Component f_96539_;  // title
    protected Minecraft f_96541_;       // minecraft
    protected Font f_96547_;            // font
    public int f_96543_;                // width
    public int f_96544_;                // height
    private final List<GuiEventListener> children = new ArrayList<>();
    private final List<Renderable> renderables = new ArrayList<>();
    private GuiEventListener focused;

    protected Screen(Component title) {
        this.f_96539_ = title;
    }

    public Component getTitle() { return f_96539_; }

    /** init(minecraft, width, height): clears the widgets, runs init() between the Forge init events. */
    public final void m_6575_(Minecraft minecraft, int width, int height) {
        this.f_96541_ = minecraft;
        this.f_96547_ = minecraft.f_91062_;
        this.f_96543_ = width;
        this.f_96544_ = height;
        children.clear();
        renderables.clear();
        focused = null;
        if (!MinecraftForge.EVENT_BUS.post(new ScreenEvent.Init.Pre(this, this::addListener))) {
            m_7856_();
            MinecraftForge.EVENT_BUS.post(new ScreenEvent.Init.Post(this, this::addListener));
        }
    }

    /** init */
    protected void m_7856_() {}

    private void addListener(GuiEventListener l) {
        if (l instanceof Renderable r) renderables.add(r);
        children.add(l);
    }

    /** addRenderableWidget */
    protected <T extends GuiEventListener & Renderable> T m_142416_(T widget) {
        renderables.add(widget);
        children.add(widget);
        return widget;
    }

    public void setFocused(GuiEventListener l) {
        if (focused != null && focused != l) focused.m_93692_(false);
        focused = l;
        if (l != null) l.m_93692_(true);
    }

    public void tick() {}

    /** isPauseScreen */
    public boolean m_7043_() { return true; }

    public boolean shouldCloseOnEsc() { return true; }

    /** onClose */
    public void m_7379_() { f_96541_.m_91152_(null); }

    public void removed() {}

    @Override
    public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        for (Renderable r : new ArrayList<>(renderables)) r.m_88315_(g, mouseX, mouseY, partialTick);
    }

    /** renderBackground */
    public void m_280273_(GuiGraphics g) {
        // A flat translucent fill whether or not a world is loaded, where Minecraft's Screen draws
        // a gradient over a world and a dirt background otherwise.
        g.m_280509_(0, 0, f_96543_, f_96544_, 0xC0101010);
    }

    /** mouseClicked: the first child that takes the click gets the focus. */
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        for (GuiEventListener l : new ArrayList<>(children)) {
            if (l.m_6375_(mouseX, mouseY, button)) {
                setFocused(l);
                return true;
            }
        }
        setFocused(null);
        return false;
    }

    /** mouseScrolled */
    public boolean m_6050_(double mouseX, double mouseY, double delta) {
        for (GuiEventListener l : new ArrayList<>(children)) {
            if (l.isMouseOver(mouseX, mouseY) && l.m_6050_(mouseX, mouseY, delta)) return true;
        }
        return false;
    }

    /** keyPressed: Escape closes; other keys go to the focused widget. */
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        // Unlike Minecraft's Screen, Tab and the arrow keys do not move focus here.
        if (keyCode == GLFW.GLFW_KEY_ESCAPE && shouldCloseOnEsc()) {
            m_7379_();
            return true;
        }
        return focused != null && focused.m_7933_(keyCode, scanCode, modifiers);
    }

    public boolean charTyped(char c, int modifiers) {
        return focused != null && focused.charTyped(c, modifiers);
    }
}
