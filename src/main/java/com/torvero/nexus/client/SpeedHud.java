package com.torvero.nexus.client;

import com.mojang.blaze3d.systems.RenderSystem;
import com.torvero.nexus.LightningTheme;
import com.torvero.nexus.TorveRoNexus;
import com.torvero.nexus.breach.BreachAbility;
import com.torvero.nexus.flash.FlashTimeAbility;
import com.torvero.nexus.remnant.TimeRemnantAbility;
import com.torvero.nexus.speed.PhaseState;
import com.torvero.nexus.unlock.UnlockRules;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.client.gui.overlay.ForgeGui;
import net.threetag.palladium.power.PowerUtil;
import net.threetag.palladium.power.ability.AbilityUtil;

/**
 * Nexus HUD in the top-right corner of the screen. A row of active-state boxes runs
 * leftward from the right edge, one box per active state, in order: speed first, then
 * phasing, vibration, invisibility, mirage, Flash Time, Time Remnant and breach charging.
 * Below the boxes sit the speed bars, right-aligned, wrapping after eight per row. Fill
 * shows the selected level; a darker fill marks bars that aren't unlocked yet.
 *
 * <p>Every box and bar is drawn as a silver border (lighter along the top, darker along
 * the bottom), a body fill, and a glow in the lightning colour that fades outward. The
 * lit bar and glow colours come from {@link com.torvero.nexus.LightningTheme}.
 */
public final class SpeedHud {

    // Tuning (kept in distinct names: vanilla ForgeGui declares several ints like BAR_W).
    private static final int MARGIN = 6;   // gap from the screen's top and right edges

    // Active-state boxes.
    private static final int BOX = 20;
    private static final int BOX_GAP = 4;

    // Speed bars: 8x7 each, up to eight per row.
    private static final int BAR_W = 8, BAR_H = 7, GAP_X = 2, GAP_Y = 2;
    private static final int PER_ROW = 8;

    // Number of bar slots drawn: at least 12, more if the unlocked or selected level is higher.
    private static int totalBars = UnlockRules.MAX_BARS;
    /**
     * Eight 8 px bars and seven 2 px gaps make 64 + 14 = 78 px. Bars are placed from barsLeft =
     * right - ROW_W, so every row ends at the same right edge as the first box.
     */
    private static final int ROW_W = PER_ROW * BAR_W + (PER_ROW - 1) * GAP_X;   // 78

    // Fill of an unlocked bar that isn't selected.
    static final int UNLIT = 0xff3A3A3A;
    // Fill of bars that aren't unlocked yet.
    static final int LOCKED_BAR = 0xff1B1B1D;
    static final int BOX_BACKGROUND = 0xff2B2B2B;
    private static final int SILVER     = 0xffC4C9D0;   // border
    private static final int SILVER_LIGHT  = 0xffEFF2F5; // border top highlight
    private static final int SILVER_DARK   = 0xff8C929A; // border bottom shadow

    private static final ResourceLocation ICON_SPEED          = icon("activate_speed");

    /** One active-state box icon, drawn from a plain texture
     * ({@link #of(net.minecraft.resources.ResourceLocation)}) or an item
     * ({@link #of(net.minecraft.world.item.ItemStack)}). */
    private record HudIcon(ResourceLocation texture, ItemStack item) {
        /**
         * draw checks the texture first, so for a texture icon the item stack is never used.
         */
        static HudIcon of(ResourceLocation texture) { return new HudIcon(texture, ItemStack.f_41583_); }
        static HudIcon of(ItemStack item) { return new HudIcon(null, item); }

        void draw(GuiGraphics g, int x, int y) {
            if (texture != null) {
                // Blending is turned on so the icon's transparent pixels show the box fill
                // underneath.
                RenderSystem.enableBlend();
                g.m_280163_(texture, x, y, 0f, 0f, 16, 16, 16, 16);
            } else {
                g.m_280480_(item, x, y);
            }
        }
    }

    private static ResourceLocation icon(String name) {
        return new ResourceLocation("torvero_nexus", "textures/icon/" + name + ".png");
    }

    private SpeedHud() {}

    /** Draws the icon boxes and speed bars each frame. */
    public static void render(ForgeGui gui, GuiGraphics g, float partialTick, int width, int height) {
        Minecraft mc = Minecraft.m_91087_();
        LocalPlayer player = mc.f_91074_;
        // Nothing is drawn without a local player, or while the options flag checked here is set.
        if (mc.f_91066_.f_92062_ || player == null) return;

        // Active state: speed plus whichever options are on, in a fixed order.
        List<HudIcon> icons = new ArrayList<>();
        if (ClientSpeedState.active) icons.add(HudIcon.of(ICON_SPEED));
        // Option icons need the speedster power. The speed icon does not.
        if (PowerUtil.hasPower(player, TorveRoNexus.SPEEDSTER_POWER)) {
            // Option icon indices: 0 phasing, 1 vibration, 2 invisibility, 3 mirage.
            if (PhaseState.isPhasing(player))     icons.add(HudIcon.of(OptionIcons.texture(0)));
            if (PhaseState.isVibratingToggled(player)) icons.add(HudIcon.of(OptionIcons.texture(1)));
            if (isOn(player, "invisibility"))     icons.add(HudIcon.of(OptionIcons.texture(2)));
            if (PhaseState.isMirageAlive(player)) icons.add(HudIcon.of(OptionIcons.texture(3)));
            if (FlashTimeAbility.isActive(player))         icons.add(HudIcon.of(RemnantIcons.FLASH_TIME));
            if (TimeRemnantAbility.hasRemnantAlive(player)) icons.add(HudIcon.of(RemnantIcons.REMNANT_ALIVE));
            if (BreachAbility.isCharging(player))           icons.add(HudIcon.of(BreachIcons.PORTAL));
        }
        // Bars are drawn only when speed is active, and then the speed icon is in the list. An
        // empty list therefore has nothing to draw.
        if (icons.isEmpty()) return;

        // Lit bar fill with a lighter top row and a darker bottom row.
        final int litFill = 0xff000000 | LightningTheme.bar;
        final int litHi   = LightningTheme.lighten(litFill, 0.5);
        final int litLo   = LightningTheme.darken(litFill, 0.78);

        // Glow colour: lightning RGB without alpha; every ring applies its own alpha.
        final int boltRgb = LightningTheme.lightning & 0xffffff;

        int right = width - MARGIN;
        int boxTop = MARGIN;

        // Glow rings go down first so the boxes and bars painted after cover their core,
        // leaving only the outer rings visible.
        for (int k = 0; k < icons.size(); k++) {
            // Boxes get a 2 px glow and bars a 1 px glow.
            glow(g, boxLeft(right, k), boxTop, BOX, BOX, 2, boltRgb);
        }
        // Must be set before any barX call, because barX reads totalBars to size the last row.
        // With 5 bars unlocked and level 14 there are 14 slots: a full row of 8, then a row of 6.
        totalBars = Math.max(UnlockRules.MAX_BARS, Math.max(ClientUnlockState.bars(), ClientSpeedState.level));
        int barsLeft = right - ROW_W;
        // Bars start 5 px below the bottom of the box row.
        int barsTop  = boxTop + BOX + 5;

        // Selected bars get a small glow.
        if (ClientSpeedState.active) {
            for (int i = 0; i < totalBars; i++) {
                if (i < ClientSpeedState.level) {
                    // Same test as the lit bars below, so a glow sits only behind lit bars.
                    glow(g, barX(barsLeft, i), barY(barsTop, i), BAR_W, BAR_H, 1, boltRgb);
                }
            }
        }

        for (int k = 0; k < icons.size(); k++) {
            int left = boxLeft(right, k);
            framed(g, left, boxTop, BOX, BOX, 2,
                    BOX_BACKGROUND, BOX_BACKGROUND, BOX_BACKGROUND);
            // A 16 px icon inset by 2 px sits centred in the 20 px box.
            icons.get(k).draw(g, left + 2, boxTop + 2);
        }

        // Bars: selected, locked, or unlocked but not selected.
        if (ClientSpeedState.active) {
            for (int i = 0; i < totalBars; i++) {
                int x = barX(barsLeft, i), y = barY(barsTop, i);
                if (i < ClientSpeedState.level) {
                    framed(g, x, y, BAR_W, BAR_H, 1, litFill, litHi, litLo);
                } else if (i >= ClientUnlockState.bars()) {
                    framed(g, x, y, BAR_W, BAR_H, 1, LOCKED_BAR, LOCKED_BAR, LOCKED_BAR);
                } else {
                    framed(g, x, y, BAR_W, BAR_H, 1, UNLIT, UNLIT, UNLIT);
                }
            }
        }
    }

    private static boolean isOn(LocalPlayer p, String abilityId) {
        return AbilityUtil.isEnabled(p, TorveRoNexus.SPEEDSTER_POWER, abilityId);
    }

    /** Left edge of the k-th active-state box; {@code k == 0} sits at the right edge and
     * further boxes flow to the left. */
    private static int boxLeft(int right, int k) {
        // Example: k = 1 gives right - 20 - 24 = right - 44, which leaves a 4 px gap to box 0.
        return right - BOX - k * (BOX + BOX_GAP);
    }

    private static int barX(int barsLeft, int i) {
        // Each row is right-aligned; bar 0 of a row is its rightmost one.
        int row        = i / PER_ROW;
        // Only the last row can be short. With 12 slots, row 1 holds 4 bars and is shifted by 4 *
        // 10 = 40 px. Bar 8 then lands at barsLeft + 40 + 30 = barsLeft + 70, flush with the right
        // edge.
        int rowCount   = Math.min(PER_ROW, totalBars - row * PER_ROW);
        int posFromRight = i % PER_ROW;                       // 0 = rightmost in row
        int col          = rowCount - 1 - posFromRight;       // display column in row
        int startOffset  = (PER_ROW - rowCount) * (BAR_W + GAP_X);
        return barsLeft + startOffset + col * (BAR_W + GAP_X);
    }

    private static int barY(int barsTop, int i) { return barsTop + (i / PER_ROW) * (BAR_H + GAP_Y); }

    /**
     * A rounded shape with a 1-px silver border: the outer {@code x,y,w,h} is filled
     * silver with highlight and shadow rows along the top and bottom, then the inner area,
     * inset by 1 px, is filled with {@code innerFill} and optional top and bottom rows.
     */
    static void framed(GuiGraphics g, int x, int y, int w, int h,
                             int roundedRadius,
                             int innerFill, int innerTop, int innerBottom) {
        roundedFill(g, x, y, w, h, roundedRadius, SILVER);
        g.m_280509_(x + roundedRadius, y,         x + w - roundedRadius, y + 1,         SILVER_LIGHT);
        g.m_280509_(x + roundedRadius, y + h - 1, x + w - roundedRadius, y + h,         SILVER_DARK);

        // Inner fill: 1 px inset with a radius one smaller (at least 1). The top and bottom
        // rows only cover the straight part, so the rounded corners stay clean.
        int iX = x + 1, iY = y + 1, iW = w - 2, iH = h - 2;
        // Example: a box of radius 2 gets an inner radius of 1. A bar of radius 1 also stays at 1,
        // because of the floor.
        int iR = Math.max(1, roundedRadius - 1);
        roundedFill(g, iX, iY, iW, iH, iR, innerFill);
        // The extra rows are drawn only when they differ from the fill, so flat fills cost one
        // roundedFill.
        if (innerTop != innerFill) g.m_280509_(iX + iR, iY,         iX + iW - iR, iY + 1,         innerTop);
        if (innerBottom != innerFill) g.m_280509_(iX + iR, iY + iH - 1, iX + iW - iR, iY + iH, innerBottom);
    }

    /**
     * Concentric rings outside the shape, fading outward: the ring next to the shape is
     * the strongest, the outer ones fainter. {@code glowRgb} is a 24-bit RGB without
     * alpha; each ring applies its own alpha.
     */
    static void glow(GuiGraphics g, int x, int y, int w, int h, int size, int glowRgb) {
        // The rings are solid fills, not outlines. Each k-th fill is k px larger on every side and
        // is painted outermost first. Inner fills stack their alpha on top of the outer ones, and
        // the shape drawn later hides the middle.
        int glowR = (size == 1) ? 1 : 2;
        for (int k = size; k >= 1; k--) {
            // Example with size 2: a fill at 2 px with alpha 0x1A and radius 4, then a fill at 1
            // px with alpha 0x38 and radius 3.
            int alpha = (k == 1) ? 0x38 : 0x1A;     // outer rings fainter than the inner one
            roundedFill(g, x - k, y - k, w + 2 * k, h + 2 * k, glowR + k,
                    (alpha << 24) | glowRgb);
        }
    }

    /** Fills a (w,h) rect at (x,y) with rounded corners of the given radius, fixed ARGB. */
    private static void roundedFill(GuiGraphics g, int x, int y, int w, int h, int r, int rgb) {
        // Rounding needs at least 2r + 1 px in each direction. Otherwise a plain rectangle is
        // drawn. An 8x7 bar with r = 1 needs 3, so it stays rounded.
        if (r <= 0 || w < 2 * r + 1 || h < 2 * r + 1) {
            g.m_280509_(x, y, x + w, y + h, rgb);
            return;
        }
        // The middle band spans full width. Then row i, counted from the top or bottom edge, is
        // inset by r - i px, so the outermost rows are the narrowest.
        g.m_280509_(x, y + r, x + w, y + h - r, rgb);
        for (int i = 0; i < r; i++) {
            int inset = r - i;
            g.m_280509_(x + inset,     y + i,         x + w - inset, y + i + 1,     rgb);
            g.m_280509_(x + inset,     y + h - 1 - i, x + w - inset, y + h - i,     rgb);
        }
    }

}
