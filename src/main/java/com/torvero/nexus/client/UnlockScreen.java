/*
 * Shows a tabbed menu whose Abilities tab draws the unlock tree from UnlockTree.NODES beside a
 * progress side panel, while every other tab does its own drawing, clicks and scrolling through
 * MenuTab. Rendering pushes a translate-and-scale transform built from originX, originY and scale,
 * and every mouse handler inverts that same transform through designX, designY and rawDesignY, so
 * the two must change together. Clicking an affordable AVAILABLE node stores it in pending, which
 * opens a confirmation box with Unlock and Cancel buttons and blocks tab and tree input until it
 * is cleared. Setup sends a REQUEST packet and confirming sends an UNLOCK packet carrying the node
 * id, while unlock state and messages are read back from ClientUnlockState.
 */
package com.torvero.nexus.client;

import com.mojang.blaze3d.systems.RenderSystem;
import com.torvero.nexus.network.NexusNetwork;
import com.torvero.nexus.network.UnlockActionPacket;
import com.torvero.nexus.unlock.UnlockRules;
import com.torvero.nexus.unlock.UnlockState;
import com.torvero.nexus.unlock.UnlockTree;

import java.util.List;
import java.util.Locale;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.FormattedText;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;
import org.lwjgl.glfw.GLFW;

/**
 * The unlock screen: tabs across the top switch between the Abilities unlock
 * tree and the other menu tabs.
 *
 * The whole screen is drawn into a fixed 300-design-pixel layout that scales to
 * fit the window, so it stays usable at any Minecraft GUI scale instead of
 * being cut off on small windows. Mouse coordinates are mapped back into that
 * layout for hit-testing.
 */
public class UnlockScreen extends Screen {

    // Abilities tab layout (design pixels).
    private static final int SQ = 22;
    /**
     * Grid spacing: a node at column c, row r sits at (14 + 38c, 20 + 28r) in tree space, so
     * column 2, row 3 gives (90, 104). Cells are SQ (22) wide, which leaves 16 px between columns
     * and 6 px between rows.
     */
    private static final int COL_STEP = 38;
    private static final int ROW_STEP = 28;
    private static final int TREE_LEFT = 14;
    private static final int TREE_TOP = 20;
    /**
     * SIDE_W 164 makes the side panel run from x 126 to 290, inside the 300 px panel.
     */
    private static final int SIDE_X = 126;
    private static final int SIDE_W = 164;

    // Whole-panel layout (design pixels), scaled to fit the window.
    private static final int PANEL_W = 300;
    private static final int PANEL_H = 306;
    private static final int TAB_H = 16;
    private static final int TAB_GAP = 2;
    /**
     * Content starts 4 px below the 16 px tab strip, so CONTENT_Y is 20 and TOTAL_H, the full
     * height that must fit, is 326.
     */
    private static final int CONTENT_Y = TAB_H + 4;
    private static final int TOTAL_H = CONTENT_Y + PANEL_H;

    private static final ResourceLocation VANILLA_ICONS = new ResourceLocation("textures/gui/icons.png");

    /**
     * Setup sets these, and both the render transform and the designX/designY inverse read them.
     * Hit tests only line up with the drawing while both use the same values.
     */
    private float scale = 1f;
    private int originX, originY;
    /**
     * Static, so the last selected tab survives closing and reopening the screen. Setup clamps it
     * against the current tab count.
     */
    private static int lastTab = 0;
    private int activeTab = 0;
    private List<MenuTab> tabs = MenuTabs.all();

    /** Unlock-node confirmation popup state (only used on the Abilities tab). */
    private UnlockTree.Node pending = null;
    /**
     * Both buttons are created hidden in setup, and render sets their visibility from pending
     * every frame, so they only show and respond while the popup is open.
     */
    private NexusButton unlockButton;
    private NexusButton cancelButton;

    public UnlockScreen() {
        super(Component.m_237113_("TorveRo"));
    }

    /**
     * Layout is recomputed each time this runs. scale is capped at 1, so the panel can only
     * shrink. Example: with f_96543_ 500 and f_96544_ 206, the height ratio (206-6)/326 ≈ 0.613 is
     * smaller than the width ratio 494/300, so scale ≈ 0.613, and originX = (500 - 183.9)/2
     * truncates to 158, centering the scaled panel.
     */
    @Override
    protected void m_7856_() {
        // Shrink-to-fit so the whole panel fits the window at any GUI scale.
        scale = Math.min(1f, Math.min((f_96544_ - 6f) / TOTAL_H, (f_96543_ - 6f) / PANEL_W));
        originX = (int) ((f_96543_ - PANEL_W * scale) / 2f);
        originY = (int) ((f_96544_ - TOTAL_H * scale) / 2f);

        // The popup buttons use unscaled screen coordinates. y = f_96544_/2 + 4 falls inside the
        // confirm box, which drawConfirm draws from f_96544_/2 - 34 for 70 px. The x offsets 14
        // and 230 - 14 - 96 = 120 keep both 96 px buttons inside its 230 px width.
        int boxW = 230, boxX = (f_96543_ - boxW) / 2, boxY = f_96544_ / 2 + 4;
        unlockButton = m_142416_(new NexusButton(boxX + 14, boxY, 96, 18,
                Component.m_237113_("Unlock"), b -> confirm()));
        cancelButton = m_142416_(new NexusButton(boxX + boxW - 14 - 96, boxY, 96, 18,
                Component.m_237113_("Cancel"), b -> pending = null));
        unlockButton.f_93624_ = false;
        cancelButton.f_93624_ = false;

        // The tab list is fetched again here and activeTab is clamped, so a stored index past the
        // end of the current list falls back to the last tab.
        tabs = MenuTabs.all();
        activeTab = Math.max(0, Math.min(lastTab, tabs.size() - 1));
        // The old message is cleared before the REQUEST packet, which carries an empty id, goes to
        // the server.
        ClientUnlockState.clearMessage();
        NexusNetwork.CHANNEL.sendToServer(new UnlockActionPacket(UnlockActionPacket.REQUEST, ""));
    }

    @Override
    public boolean m_7043_() {
        return false;
    }

    /**
     * Closes the popup right after sending, without waiting for a reply. Whether the unlock
     * succeeds is decided on the server side and comes back through ClientUnlockState.
     */
    private void confirm() {
        if (pending != null) {
            NexusNetwork.CHANNEL.sendToServer(new UnlockActionPacket(UnlockActionPacket.UNLOCK, pending.id()));
            pending = null;
        }
    }

    /** Abilities-tab pixel position of a node cell (design space). */
    private static int nodeX(UnlockTree.Node n) {
        return TREE_LEFT + n.column() * COL_STEP;
    }

    private static int nodeY(UnlockTree.Node n) {
        return TREE_TOP + n.row() * ROW_STEP;
    }

    private enum Status {UNLOCKED, AVAILABLE, LOCKED}

    /**
     * Zero-cost nodes other than "torvero" are only ever UNLOCKED or LOCKED, never AVAILABLE,
     * so clicking them never opens the popup. "torvero" always counts as UNLOCKED.
     */
    private static Status status(UnlockState state, UnlockTree.Node n) {
        // Example: a zero-cost node the player lacks stays LOCKED even when its requirements are
        // met. A node with cost 3 that the player lacks becomes AVAILABLE as soon as
        // requirementsMet passes. Affordability is not checked here.
        if (n.cost() <= 0 && !n.id().equals("torvero")) {
            return state.has(n.id()) ? Status.UNLOCKED : Status.LOCKED;
        }
        if (n.id().equals("torvero") || state.has(n.id())) {
            return Status.UNLOCKED;
        }
        return state.requirementsMet(n) ? Status.AVAILABLE : Status.LOCKED;
    }

    // ---- coordinate mapping (design space ↔ screen space) ----

    private double designX(double mouseX) {
        return (mouseX - originX) / scale;
    }

    /** Tree-coordinate y (tabs/panel header removed) in design space. */
    private double designY(double mouseY) {
        // Subtracting CONTENT_Y matches the extra translate that render applies before drawing the
        // panel, so node hit tests line up with the drawn cells.
        return (mouseY - originY) / scale - CONTENT_Y;
    }

    /** Raw design y from the top of the panel (includes the tab strip). */
    private double rawDesignY(double mouseY) {
        return (mouseY - originY) / scale;
    }

    private MenuTab tab() {
        return tabs.get(activeTab);
    }

    /**
     * Splits 300 px among the tabs after the 2 px gaps and rounds down. With three tabs each is
     * (300 - 4)/3 = 98 px, and the leftover pixels at the right edge belong to no tab. Math.max
     * keeps the divisor at least 1.
     */
    private int tabWidth() {
        int count = Math.max(1, tabs.size());
        return (PANEL_W - TAB_GAP * (count - 1)) / count;
    }

    /** Index of the tab under the mouse, or -1. */
    private int tabAt(double mouseX, double mouseY) {
        // Uses rawDesignY because the strip sits above CONTENT_Y. With three 98 px tabs, tab i
        // spans [100i, 100i + 98), so design x 99 falls in a gap and returns -1.
        double dx = designX(mouseX), dy = rawDesignY(mouseY);
        if (dy < 0 || dy >= TAB_H) {
            return -1;
        }
        int w = tabWidth();
        for (int i = 0; i < tabs.size(); i++) {
            int x = i * (w + TAB_GAP);
            if (dx >= x && dx < x + w) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Out-of-range indices are ignored. A valid index also updates the static lastTab and calls
     * the tab's opened().
     */
    private void selectTab(int index) {
        if (index < 0 || index >= tabs.size()) {
            return;
        }
        activeTab = index;
        lastTab = index;
        tabs.get(index).opened();
    }

    private static boolean inside(double mx, double my, int x, int y, int w, int h) {
        return mx >= x && mx < x + w && my >= y && my < y + h;
    }

    /**
     * Returns the first node, in NODES order, whose 22 px cell contains the mapped point, or null
     * if none does.
     */
    private UnlockTree.Node nodeAt(double mouseX, double mouseY) {
        double mx = designX(mouseX), my = designY(mouseY);
        for (UnlockTree.Node n : UnlockTree.NODES) {
            if (inside(mx, my, nodeX(n), nodeY(n), SQ, SQ)) {
                return n;
            }
        }
        return null;
    }

    /**
     * While the popup is open only the superclass handler runs, so only the popup buttons react.
     * Otherwise a left click plays the click sound before any hit test, so it sounds even over
     * empty space. The tab strip is tested before content, and other tabs receive the click in
     * content-relative design coordinates.
     */
    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        if (pending != null) {
            return super.m_6375_(mouseX, mouseY, button);
        }
        if (button == 0) {
            clickSound();
            // Tab strip first.
            int hit = tabAt(mouseX, mouseY);
            if (hit >= 0) {
                selectTab(hit);
                return true;
            }
            if (!tab().isAbilities()) {
                return tab().click(designX(mouseX), designY(mouseY), button)
                        || super.m_6375_(mouseX, mouseY, button);
            }
            // Abilities: a click on a node opens its unlock popup if affordable.
            UnlockTree.Node n = nodeAt(mouseX, mouseY);
            UnlockState state = ClientUnlockState.state();
            // Requiring cost > 0 and canAfford here means the tooltip can show "Not enough XP"
            // while a click on the node does nothing.
            if (n != null && n.cost() > 0 && status(state, n) == Status.AVAILABLE && state.canAfford(n)) {
                pending = n;
                ClientUnlockState.clearMessage();
                return true;
            }
        }
        return super.m_6375_(mouseX, mouseY, button);
    }

    /**
     * Scrolls reach a non-Abilities tab only when no popup is open. Scrolls the tab does not
     * handle fall through to the superclass.
     */
    @Override
    public boolean m_6050_(double mouseX, double mouseY, double scrollDelta) {
        if (pending == null && !tab().isAbilities() && tab().scroll(scrollDelta)) {
            return true;
        }
        return super.m_6050_(mouseX, mouseY, scrollDelta);
    }

    private void clickSound() {
        Minecraft.m_91087_().m_91106_()
                .m_120367_(SimpleSoundInstance.m_263171_(SoundEvents.f_12490_, 1.0F));
    }

    /**
     * Escape is consumed while the popup is open, so it only dismisses the popup. Without a popup,
     * every key passes to the superclass.
     */
    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        if (pending != null && keyCode == GLFW.GLFW_KEY_ESCAPE) {
            pending = null;
            return true;
        }
        return super.m_7933_(keyCode, scanCode, modifiers);
    }

    /**
     * The outer push applies origin and scale, and the inner push adds the CONTENT_Y offset. Both
     * pops run before the tooltip and confirm box, which use raw screen coordinates and are
     * therefore not scaled. The superclass render comes last so the popup buttons draw over the
     * dimming overlay.
     */
    @Override
    public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        m_280273_(g);

        UnlockState state = ClientUnlockState.state();
        unlockButton.f_93624_ = pending != null;
        cancelButton.f_93624_ = pending != null;

        MenuTab active = tab();
        boolean abilities = active.isAbilities();

        g.m_280168_().m_85836_();
        g.m_280168_().m_252880_(originX, originY, 0);
        g.m_280168_().m_85841_(scale, scale, 1f);

        // Tabs + the panel below them.
        drawTabs(g, mouseX, mouseY);
        g.m_280168_().m_85836_();
        g.m_280168_().m_252880_(0, CONTENT_Y, 0);
        NexusGui.framed(g, 0, 0, PANEL_W, PANEL_H, NexusGui.PANEL, NexusGui.SILVER);

        UnlockTree.Node hovered = null;
        if (abilities) {
            // Divider between the tree and the side panel.
            g.m_280509_(119, 8, 120, PANEL_H - 8, 0xFF6A6F76);
            drawLines(g, state);
            // Hover is suppressed while the popup is open, so no node highlights and no tooltip
            // appears behind it.
            hovered = pending == null ? nodeAt(mouseX, mouseY) : null;
            for (UnlockTree.Node n : UnlockTree.NODES) {
                drawNode(g, state, n, n == hovered);
            }
            drawSide(g, state);
        } else {
            // Other tabs draw within the panel size and receive the mouse already in content
            // design space.
            active.render(g, f_96547_, PANEL_W, PANEL_H, designX(mouseX), designY(mouseY));
        }

        g.m_280168_().m_85849_(); // panel translate
        g.m_280168_().m_85849_(); // scale/originX/Y

        if (hovered != null) {
            drawTooltip(g, state, hovered, mouseX, mouseY);
        }

        if (pending != null) {
            drawConfirm(g);
        }

        super.m_88315_(g, mouseX, mouseY, partialTick);
    }

    /** The segmented tab bar (design space). */
    private void drawTabs(GuiGraphics g, int mouseX, int mouseY) {
        // For colors, the active tab takes precedence over hover, and hover is off while the popup
        // is open. Titles are trimmed to the tab width minus 4 and centered by their measured
        // width.
        int w = tabWidth();
        int hovered = pending == null ? tabAt(mouseX, mouseY) : -1;
        for (int i = 0; i < tabs.size(); i++) {
            int x = i * (w + TAB_GAP);
            boolean active = i == activeTab;
            int border = active ? 0xFF8FDCFF : (i == hovered ? 0xFFC4C9D0 : 0xFF6A6F76);
            int fill = active ? 0xFF2A3944 : (i == hovered ? 0xFF3F4C57 : 0xFF1B1D22);
            NexusGui.framed(g, x, 0, w, TAB_H, fill, border);
            String label = f_96547_.m_92834_(tabs.get(i).title(), w - 4);
            g.m_280056_(f_96547_, label, x + (w - f_96547_.m_92895_(label)) / 2, 4,
                    active ? 0xFFB8ECFF : 0xFF9AA0A8, false);
        }
    }

    // ---- side panel: progression ----

    private void drawSide(GuiGraphics g, UnlockState state) {
        int x = SIDE_X;
        g.m_280056_(f_96547_, "TorveRo", x, 8, 0xFFB8ECFF, false);

        g.m_280056_(f_96547_, "XP level " + state.levels(), x, 26, 0xFFEFF2F5, false);
        // progress to the next level
        NexusGui.framed(g, x, 38, SIDE_W, 9, 0xFF1B1D22, 0xFF6A6F76);
        // The bar has SIDE_W - 2 = 162 px inside its border. A levelFraction of 0.5 fills 81 px
        // and prints "5.0 / 10". A fill of 0 skips the rounded rect entirely.
        int fill = (int) Math.round((SIDE_W - 2) * state.levelFraction());
        if (fill > 0) {
            NexusGui.rounded(g, x + 1, 39, fill, 7, 0xFF8FDCFF);
        }
        g.m_280056_(f_96547_, String.format(Locale.ROOT, "%.1f / 10", state.levelFraction() * 10),
                x, 50, 0xFF9AA0A8, false);

        // The " / 12" suffix is dropped only when bars exceeds MAX_BARS.
        String barsText = "Speed bars " + state.bars + (state.bars > UnlockRules.MAX_BARS ? "" : " / 12");
        g.m_280056_(f_96547_, barsText, x, 66, 0xFFEFF2F5, false);

        String nextText;
        if (state.bars >= UnlockRules.MAX_BARS) {
            nextText = "All bars unlocked";
        } else {
            // Remaining ticks are clamped at 0 and divided by 20 into whole seconds. For example,
            // 2500 ticks left gives 125 s, shown as "2:05".
            int left = Math.max(0, UnlockRules.ticksForBar(state.bars + 1) - state.progressTicks) / 20;
            nextText = "Next bar in " + (left / 60) + ":" + String.format("%02d", left % 60);
        }
        g.m_280056_(f_96547_, nextText, x, 78, 0xFF9AA0A8, false);

        g.m_280509_(x, 94, x + SIDE_W, 95, 0xFF6A6F76);
        String msg = ClientUnlockState.message();
        boolean err = ClientUnlockState.isError();
        // The message is wrapped to SIDE_W and drawn 10 px per line from y 102, in NexusGui.ERROR
        // for errors and LIGHT_BLUE otherwise.
        if (!msg.isEmpty()) {
            int ty = 102;
            for (FormattedCharSequence line : f_96547_.m_92923_(FormattedText.m_130775_(msg), SIDE_W)) {
                g.m_280649_(f_96547_, line, x, ty, err ? NexusGui.ERROR : NexusGui.LIGHT_BLUE, false);
                ty += 10;
            }
        }
    }

    // ---- tree (Abilities tab) ----

    private void drawLines(GuiGraphics g, UnlockState state) {
        // Draws one connector per requirement, from the requirement's cell to this node's cell,
        // lit when the player has that requirement.
        for (UnlockTree.Node n : UnlockTree.NODES) {
            for (String req : n.requires()) {
                if ("two_rows".equals(req)) {
                    // A "two_rows" requirement connects from regen_max, energy_max and invisibility.
                    line(g, UnlockTree.get("regen_max"), n, state.has("regen_max"));
                    line(g, UnlockTree.get("energy_max"), n, state.has("energy_max"));
                    line(g, UnlockTree.get("invisibility"), n, state.has("invisibility"));
                    continue;
                }
                // Requirement ids that UnlockTree.get cannot resolve draw nothing. The
                // breach_navigation check below comes after the two_rows branch, so a two_rows
                // requirement on that node would still draw its three lines.
                UnlockTree.Node from = UnlockTree.get(req);
                if (from == null) {
                    continue;
                }
                // The breach_navigation node gets no connector lines.
                if (n.id().equals("breach_navigation")) {
                    continue;
                }
                line(g, from, n, state.has(req));
            }
            // Nodes with no requirements hang off "torvero". The line is lit by the node's own
            // status, because the root is always unlocked.
            if (n.requires().isEmpty() && !n.id().equals("torvero")
                    && !n.id().equals("breach_navigation")) {
                line(g, UnlockTree.get("torvero"), n,
                        status(state, n) == Status.UNLOCKED);
            }
        }
    }

    /** A vertical-then-horizontal-then-vertical connector between two cells. */
    private void line(GuiGraphics g, UnlockTree.Node from, UnlockTree.Node to, boolean lit) {
        int color = lit ? 0xFF8FDCFF : 0xFF6A6F76;
        // Runs from the bottom center of the source cell to the top center of the target. For
        // adjacent rows, y2 is 6 px below y1, so mid = y1 + 3. Math.max keeps the bend at least 2
        // px below the source when the target is not lower. Each fill adds 1, so every segment is
        // 1 px thick.
        int x1 = nodeX(from) + SQ / 2;
        int y1 = nodeY(from) + SQ;
        int x2 = nodeX(to) + SQ / 2;
        int y2 = nodeY(to);
        int mid = y1 + Math.max(2, (y2 - y1) / 2);
        g.m_280509_(x1, y1, x1 + 1, mid + 1, color);
        g.m_280509_(Math.min(x1, x2), mid, Math.max(x1, x2) + 1, mid + 1, color);
        g.m_280509_(x2, mid, x2 + 1, y2, color);
    }

    private void drawNode(GuiGraphics g, UnlockState state, UnlockTree.Node n, boolean hovered) {
        // The border marks unlocked, affordable-and-available, or neither. For the fill, hover
        // wins before status. LOCKED icons are drawn at 0.35 brightness.
        Status status = status(state, n);
        int x = nodeX(n), y = nodeY(n);

        boolean affordable = status == Status.AVAILABLE && state.canAfford(n);
        int border = status == Status.UNLOCKED ? 0xFF8FDCFF
                : (affordable ? 0xFFB8ECFF : 0xFF6A6F76);
        int fill = hovered ? 0xFF3F4C57
                : status == Status.UNLOCKED ? 0xFF2A3944
                : status == Status.AVAILABLE ? 0xFF2B2B2B : 0xFF1D1F24;
        NexusGui.framed(g, x, y, SQ, SQ, fill, border);

        drawIcon(g, n.icon(), x + 3, y + 3, status == Status.LOCKED ? 0.35F : 1.0F);

        String badge = badge(n.id());
        if (!badge.isEmpty()) {
            g.m_280168_().m_85836_();
            // The badge is right-aligned inside the cell at 0.6 scale, so its measured width is
            // scaled too. It is moved 200 along z to draw over the icon.
            g.m_280168_().m_252880_(x + SQ - 2 - f_96547_.m_92895_(badge) * 0.6F, y + SQ - 8, 200);
            g.m_280168_().m_85841_(0.6F, 0.6F, 1F);
            g.m_280056_(f_96547_, badge, 0, 0, status == Status.LOCKED ? 0xFF9AA0A8 : 0xFFEFF2F5, true);
            g.m_280168_().m_85849_();
        }
    }

    private static String badge(String id) {
        // Suffix checks map an id like speed_2 to "II". regen_max and energy_max get "MAX", and
        // any other id gets no badge, so nothing is drawn.
        if (id.endsWith("_1")) return "I";
        if (id.endsWith("_2")) return "II";
        if (id.endsWith("_3")) return "III";
        if (id.equals("regen_max") || id.equals("energy_max")) return "MAX";
        return "";
    }

    private void drawIcon(GuiGraphics g, String icon, int x, int y, float alpha) {
        // The alpha argument goes into the red, green and blue shader channels with alpha kept at
        // 1, so it darkens the icon rather than fading it. The color is reset at the end so later
        // drawing is unaffected. Heart icons are two 9 px sprites scaled by 1.7, about 15 px, to
        // fill the 16 px slot.
        RenderSystem.setShaderColor(alpha, alpha, alpha, 1.0F);
        RenderSystem.enableBlend();
        if (icon.equals("heart")) {
            // A vanilla heart drawn over its container.
            g.m_280168_().m_85836_();
            g.m_280168_().m_252880_(x + 0.4F, y + 0.4F, 0);
            g.m_280168_().m_85841_(1.7F, 1.7F, 1);
            g.m_280163_(VANILLA_ICONS, 0, 0, 16, 0, 9, 9, 256, 256);
            g.m_280163_(VANILLA_ICONS, 0, 0, 52, 0, 9, 9, 256, 256);
            g.m_280168_().m_85849_();
        } else if (icon.startsWith("item:")) {
            // The text after the five-character "item:" prefix is the registry id. An unknown item
            // draws nothing.
            ResourceLocation id = new ResourceLocation(icon.substring(5));
            Item item = ForgeRegistries.ITEMS.getValue(id);
            if (item != null) {
                g.m_280480_(new ItemStack(item), x, y);
            }
        } else {
            // Any other name is a 16 px texture under textures/icon in the torvero_nexus
            // namespace.
            g.m_280163_(new ResourceLocation("torvero_nexus", "textures/icon/" + icon + ".png"),
                    x, y, 0, 0, 16, 16, 16, 16);
        }
        RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);
    }

    private void drawTooltip(GuiGraphics g, UnlockState state, UnlockTree.Node n, int mouseX, int mouseY) {
        Status status = status(state, n);
        // The height counts one 10 px row per summary line, two rows for the title and status
        // note, and an optional cost row. For example, 3 lines with a cost give 10 + 6*10 + 4 =
        // 74. Both offsets are capped so the box stays 4 px inside the right and bottom edges.
        int width = 176;
        List<FormattedCharSequence> lines = f_96547_.m_92923_(FormattedText.m_130775_(n.summary()), width - 12);
        int height = 10 + (lines.size() + 2 + (n.cost() > 0 ? 1 : 0)) * 10 + 4;
        int tx = Math.min(mouseX + 12, f_96543_ - width - 4);
        int ty = Math.min(mouseY + 8, f_96544_ - height - 4);

        g.m_280168_().m_85836_();
        // Drawn at z 400 in raw screen coordinates, after the panel transform is popped, so it
        // sits above the nodes and their badges.
        g.m_280168_().m_252880_(0, 0, 400);
        NexusGui.framed(g, tx, ty, width, height, NexusGui.PANEL, NexusGui.LIGHT_BLUE);
        int y = ty + 7;
        g.m_280056_(f_96547_, n.name(), tx + 6, y, 0xFFB8ECFF, false);
        y += 12;
        for (FormattedCharSequence line : lines) {
            g.m_280649_(f_96547_, line, tx + 6, y, 0xFFEFF2F5, false);
            y += 10;
        }
        y += 2;
        if (n.cost() > 0) {
            g.m_280056_(f_96547_, "Cost: " + n.cost() + (n.cost() == 1 ? " level" : " levels"), tx + 6, y, 0xFFEFF2F5, false);
            y += 10;
        }
        String note;
        int color;
        // Order matters: "torvero" is zero-cost, so it must be checked before the zero-cost
        // note.
        if (n.id().equals("torvero")) {
            note = "Speed bars " + state.bars + (state.bars > UnlockRules.MAX_BARS ? "" : " / 12");
            color = 0xFF8FDCFF;
        } else if (status == Status.UNLOCKED) {
            note = "Unlocked";
            color = 0xFF8FDCFF;
        } else if (n.cost() <= 0) {
            note = "Comes with speed bar 2";
            color = 0xFF9AA0A8;
        } else if (status == Status.LOCKED) {
            note = "Locked: unlock the steps before it first";
            color = 0xFFFF7A7A;
        } else if (!state.canAfford(n)) {
            note = "Not enough XP (you have " + state.levels() + " levels)";
            color = 0xFFFF7A7A;
        } else {
            note = "Click to unlock";
            color = 0xFFB8ECFF;
        }
        g.m_280056_(f_96547_, note, tx + 6, y, color, false);
        g.m_280168_().m_85849_();
    }

    private void drawConfirm(GuiGraphics g) {
        // Dims the whole screen, then centers a 230 by 70 box starting at f_96544_/2 - 34,
        // matching the button positions fixed in setup. Render only calls this when pending is
        // set.
        g.m_280509_(0, 0, f_96543_, f_96544_, 0xA0000000);
        int boxW = 230, boxH = 70, bx = (f_96543_ - boxW) / 2, by = f_96544_ / 2 - 34;
        NexusGui.framed(g, bx, by, boxW, boxH, NexusGui.PANEL, NexusGui.LIGHT_BLUE);
        g.m_280137_(f_96547_, "Unlock " + pending.name() + "?", f_96543_ / 2, by + 10, 0xFFB8ECFF);
        g.m_280137_(f_96547_, "It costs " + pending.cost() + (pending.cost() == 1 ? " level" : " levels") + " of XP",
                f_96543_ / 2, by + 24, 0xFFEFF2F5);
    }
}
