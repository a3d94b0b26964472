// Stand-in for Minecraft's EditBox (not the real class): a text field with max length, filter and responder; typing appends.
package net.minecraft.client.gui.components;

import java.util.function.Consumer;
import java.util.function.Predicate;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import org.lwjgl.glfw.GLFW;

public class EditBox extends AbstractWidget {
    private final Font font;
    private String value = "";
    private int maxLength = 32;
    private boolean editable = true;
    private Predicate<String> filter = s -> true;
    private Consumer<String> responder;
    private Component hint;
    private int textColor = 0xE0E0E0;

    public EditBox(Font font, int x, int y, int width, int height, Component message) {
        super(x, y, width, height, message);
        this.font = font;
    }

    /** setValue */
    public void m_94144_(String text) {
        if (!filter.test(text)) return;
        value = text.length() > maxLength ? text.substring(0, maxLength) : text;
        if (responder != null) responder.accept(value);
    }

    /** getValue */
    public String m_94155_() { return value; }

    /** setMaxLength */
    public void m_94199_(int max) {
        maxLength = max;
        if (value.length() > max) m_94144_(value.substring(0, max));
    }

    /** setFilter */
    public void m_94153_(Predicate<String> filter) { this.filter = filter; }

    /** setEditable */
    public void m_94186_(boolean editable) { this.editable = editable; }

    /** setBordered */
    public void m_94182_(boolean bordered) { }

    /** setHint */
    public void m_257771_(Component hint) { this.hint = hint; }

    /** setTextColor */
    public void m_94202_(int color) { textColor = color; }

    public void insertText(String text) {
        if (!editable) return;
        // Text always goes on the end, as this stub has no cursor or selection; Minecraft inserts
        // at the cursor and replaces any selection.
        String next = value + text;
        if (next.length() > maxLength) next = next.substring(0, maxLength);
        if (!next.equals(value)) m_94144_(next);
    }

    @Override
    public boolean charTyped(char c, int modifiers) {
        if (!m_93696_() || !editable || c < ' ' || c == 127) return false;
        insertText(String.valueOf(c));
        return true;
    }

    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        if (!m_93696_() || !editable) return false;
        // Backspace drops the last character and every other key is refused, where Minecraft also
        // moves the cursor, selects text and deletes forward.
        if (keyCode == GLFW.GLFW_KEY_BACKSPACE && !value.isEmpty()) {
            m_94144_(value.substring(0, value.length() - 1));
            return true;
        }
        return false;
    }

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        boolean inside = f_93624_ && mouseX >= x && mouseY >= y && mouseX < x + width && mouseY < y + height;
        m_93692_(inside);
        return inside;
    }

    @Override
    protected void m_87963_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        if (!value.isEmpty()) {
            g.m_280056_(font, font.m_92834_(value, width), x, y, textColor, true);
        } else if (hint != null && !m_93696_()) {
            g.m_280056_(font, "(" + hint.getString() + ")", x, y, 0xFF808080, false);
        }
    }
}
