/*
 * Shows a centred 320×226 panel where the player types a destination (X, Y, Z and dimension),
 * saves, loads or removes waypoints, or picks the Speed Force. Each choice is sent to the server
 * as a BreachActionPacket. The waypoint list, the chosen target and the status text are read from
 * ClientBreachState on every frame, so the screen always shows what the server last synced. The
 * click handler hit-tests rows with the same geometry the list renderer draws, so both must change
 * together. Everything except the Speed Force button depends on the breach_navigation unlock,
 * which is read when the widgets are built.
 */
package com.torvero.nexus.client;

import com.torvero.nexus.breach.BreachData;
import com.torvero.nexus.breach.BreachWaypoint;
import com.torvero.nexus.network.BreachActionPacket;
import com.torvero.nexus.network.NexusNetwork;

import java.util.List;
import java.util.Locale;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;

/**
 * Breach menu: choose a destination by coordinates and dimension, save, load and remove
 * waypoints, or choose the Speed Force.
 */
public class BreachScreen extends Screen {
	/**
	 * Panel size in pixels; left and top centre it, e.g. a 480-wide screen gives left = (480 -
	 * 320) / 2 = 80.
	 */
	private static final int W = 320;
	private static final int H = 226;
	/**
	 * ROWS visible list rows of ROW_H pixels each, starting LIST_TOP pixels below the panel top;
	 * each row is drawn and hit-tested ROW_H - 1 pixels high, which leaves a 1-pixel gap.
	 */
	private static final int ROWS = 8;
	private static final int ROW_H = 12;
	private static final int LIST_TOP = 118;

	private EditBox nameBox;
	private EditBox xBox;
	private EditBox yBox;
	private EditBox zBox;

	private EditBox dimBox;

	private int left;
	private int top;
	/**
	 * Index of the first visible waypoint, kept within 0..maxScroll().
	 */
	private int scroll = 0;
	/**
	 * Parse error raised by this screen; while non-empty it takes priority over the server message
	 * in the status line.
	 */
	private String localError = "";

	/** Everything besides the Speed Force connection needs Breach Navigation. */
	private boolean navigation;

	public BreachScreen() {
		super(Component.m_237113_("Speed Force Breach"));
	}

	@Override
	protected void m_7856_() {
		navigation = ClientUnlockState.has("breach_navigation");
		left = (this.f_96543_ - W) / 2;
		top = (this.f_96544_ - H) / 2;

		nameBox = box(left + 14, top + 29, 122, "Waypoint name", BreachData.MAX_NAME, null);
		// The numbers sent as the first packet argument are 0 from Save, 1 from the row delete
		// mark, 2 from Select and 3 from Speed Force.
		NexusButton save = this.m_142416_(new NexusButton(left + 144, top + 24, 50, 18,
				Component.m_237113_("Save"), button -> send(0)));
		save.f_93623_ = navigation;
		// The Speed Force connection is always available.
		this.m_142416_(new NexusButton(left + 198, top + 24, 112, 18,
				Component.m_237113_("Speed Force"), button -> {
					// Sends no coordinates or name, so it works even while the input fields are
					// switched off.
					NexusNetwork.CHANNEL.sendToServer(new BreachActionPacket(
							3, "", 0, 0, 0, "", 0));
					this.m_7379_();
				}));

		// The pattern must match the whole text, so "-", "." or "" can be typed but then fail
		// parsing in send().
		String numeric = "-?[0-9]*\\.?[0-9]*";
		xBox = box(left + 14, top + 53, 46, "X", 12, numeric);
		yBox = box(left + 72, top + 53, 46, "Y", 12, numeric);
		zBox = box(left + 130, top + 53, 46, "Z", 12, numeric);
		dimBox = box(left + 192, top + 53, 88, "Dimension", 64, "[a-zA-Z0-9_.:/-]*");
		// Cycles through every dimension the server sent.
		NexusButton next = new NexusButton(left + 290, top + 49, 20, 18,
				Component.m_237113_(">"), button -> this.nextDimension());
		next.m_257544_(Tooltip.m_257550_(
				Component.m_237113_("Next dimension (every dimension of this server, also from other mods)")));
		next.f_93623_ = navigation;
		this.m_142416_(next);

		NexusButton select = this.m_142416_(new NexusButton(left + 10, top + 74, 300, 18,
				Component.m_237113_("Select this destination"), button -> {
					// The screen stays open if the coordinates do not parse, so the error can be
					// shown.
					if (send(2)) {
						this.m_7379_();
					}
				}));
		select.f_93623_ = navigation;

		// Without Breach Navigation only a Speed Force jump fits (see button above) – no
		// coordinates, no dimension.
		if (!navigation) {
			// Called with false on every input field when Breach Navigation is missing.
			for (EditBox field : new EditBox[]{nameBox, xBox, yBox, zBox, dimBox}) {
				field.m_94186_(false);
			}
		}

		// Suggest the current position as a new destination.
		LocalPlayer player = Minecraft.m_91087_().f_91074_;
		if (player != null && xBox.m_94155_().isEmpty()) {
			// Coordinates are rounded down to whole blocks, e.g. x = -3.7 becomes "-4".
			xBox.m_94144_(Integer.toString(Mth.m_14107_(player.m_20185_())));
			yBox.m_94144_(Integer.toString(Mth.m_14107_(player.m_20186_())));
			zBox.m_94144_(Integer.toString(Mth.m_14107_(player.m_20189_())));
			dimBox.m_94144_(player.m_9236_().m_46472_().m_135782_().toString());
		}
	}

	private EditBox box(int x, int y, int width, String placeholder, int maxLength, String regex) {
		EditBox box = new EditBox(this.f_96547_, x, y, width, 10, Component.m_237113_(placeholder));
		box.m_94182_(false);
		box.m_94199_(maxLength);
		box.m_257771_(Component.m_237113_(placeholder));
		box.m_94202_(NexusGui.TEXT);
		if (regex != null) {
			// The filter checks the full candidate text, so a keystroke that would break the
			// pattern is rejected.
			box.m_94153_(text -> text.matches(regex));
		}
		this.m_142416_(box);
		return box;
	}

	/** Cycles through ClientBreachState.dimensions(). */
	private void nextDimension() {
		List<String> dimensions = ClientBreachState.dimensions();
		if (dimensions.isEmpty()) {
			return;
		}
		// The typed text is trimmed and lower-cased before the lookup; unknown text gives -1, and
		// -1 + 1 selects the first dimension.
		int index = dimensions.indexOf(dimBox.m_94155_().trim().toLowerCase(Locale.ROOT));
		// Wraps around, e.g. with 3 dimensions the one at index 2 is followed by index 0.
		dimBox.m_94144_(dimensions.get((index + 1) % dimensions.size()));
	}

	private boolean send(int action) {
		try {
			// All three values are parsed before any state changes, so a bad field sends nothing
			// and leaves the old message in place.
			double x = Double.parseDouble(xBox.m_94155_());
			double y = Double.parseDouble(yBox.m_94155_());
			double z = Double.parseDouble(zBox.m_94155_());
			this.localError = "";
			ClientBreachState.clearMessage();
			NexusNetwork.CHANNEL.sendToServer(new BreachActionPacket(
					action, nameBox.m_94155_(), x, y, z, dimBox.m_94155_(), 0));
			return true;
		} catch (NumberFormatException e) {
			this.localError = "X, Y and Z have to be numbers";
			return false;
		}
	}

	@Override
	public boolean m_7043_() {
		return false;
	}

	// -------- waypoint list: scrolling and selecting ----------------------

	private int maxScroll() {
		// With 12 waypoints and 8 rows the list can scroll 4 steps; with 8 or fewer it cannot
		// scroll.
		return Math.max(0, ClientBreachState.waypoints().size() - ROWS);
	}

	@Override
	public boolean m_6050_(double mouseX, double mouseY, double scrollY) {
		// One step per wheel event whatever its size; a positive scrollY lowers the index and
		// shows earlier entries.
		this.scroll = Mth.m_14045_(this.scroll - (int) Math.signum(scrollY), 0, maxScroll());
		return true;
	}

	@Override
	public boolean m_6375_(double mouseX, double mouseY, int button) {
		// The widgets get the click first, so buttons and fields are not hidden by the list.
		if (super.m_6375_(mouseX, mouseY, button)) {
			return true;
		}
		if (button != 0 || !navigation) {
			return false;
		}
		List<BreachWaypoint> list = ClientBreachState.waypoints();
		for (int i = 0; i < ROWS; i++) {
			int index = scroll + i;
			// index is the absolute list position (scroll + i), which is also what the remove
			// packet carries.
			int rowTop = top + LIST_TOP + i * ROW_H;
			if (index >= list.size() || mouseY < rowTop || mouseY >= rowTop + ROW_H - 1
					|| mouseX < left + 10 || mouseX >= left + W - 10) {
				continue;
			}
			// The rightmost 12 pixels of a row form the delete zone, e.g. with left = 0 a click at
			// x = 300 removes the entry and x = 297 loads it.
			if (mouseX >= left + W - 10 - 12) {
				// The x on the right removes the entry.
				NexusNetwork.CHANNEL.sendToServer(new BreachActionPacket(
						1, "", 0, 0, 0, "", index));
			} else {
				// Click on the name loads the entry into the form.
				BreachWaypoint wp = list.get(index);
				nameBox.m_94144_(wp.name());
				xBox.m_94144_(trim(wp.x()));
				yBox.m_94144_(trim(wp.y()));
				zBox.m_94144_(trim(wp.z()));
				dimBox.m_94144_(wp.dimension());
			}
			return true;
		}
		return false;
	}

	private static String trim(double value) {
		// Whole numbers print without decimals, others with two decimals using Locale.ROOT, so the
		// separator is always a dot: 12.0 gives "12", 3.5 gives "3.50".
		return value == Math.rint(value)
				? Long.toString((long) value)
				: String.format(Locale.ROOT, "%.2f", value);
	}

	@Override
	public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
		this.m_280273_(g);
		NexusGui.framed(g, left, top, W, H, NexusGui.PANEL, NexusGui.SILVER);

		g.m_280653_(this.f_96547_, this.f_96539_, left + W / 2, top + 8, 0xFFB8ECFF);

		// Field frames.
		for (EditBox field : new EditBox[]{nameBox, xBox, yBox, zBox, dimBox}) {
			NexusGui.framed(g, field.m_252754_() - 4, field.m_252907_() - 4, field.m_5711_() + 8, 18,
					NexusGui.FIELD, field.m_93696_() ? NexusGui.LIGHT_BLUE : NexusGui.SILVER_DIM);
		}

		int statusColor = 0xFF9AA0A8;
		String status;
		// Priority: local parse error, then server message (error or normal colour), then the lock
		// hint, then the chosen destination.
		if (!this.localError.isEmpty()) {
			status = this.localError;
			statusColor = NexusGui.ERROR;
		} else if (!ClientBreachState.message().isEmpty()) {
			status = ClientBreachState.message();
			statusColor = ClientBreachState.isError() ? NexusGui.ERROR : NexusGui.LIGHT_BLUE;
		} else if (!navigation) {
			status = "Locked: unlock Breach Navigation in the TorveRo menu";
			statusColor = 0xFFFF7A7A;
		} else {
			status = "Chosen: " + describeChosen();
		}
		// The text is cut to at most W - 20 = 300 pixels before it is centred.
		g.m_280137_(this.f_96547_, this.f_96547_.m_92834_(status, W - 20), left + W / 2,
				top + 98, statusColor);

		// Waypoint list.
		g.m_280056_(this.f_96547_, "Saved waypoints", left + 12, top + LIST_TOP - 11, 0xFFEFF2F5, false);
		renderList(g, mouseX, mouseY);

		super.m_88315_(g, mouseX, mouseY, partialTick);
	}

	private static String describeChosen() {
		BreachWaypoint target = ClientBreachState.target();
		// Anything other than a coordinate target is shown as the Speed Force.
		if (target == null || ClientBreachState.kind() != BreachData.KIND_COORDS) {
			return "Speed Force";
		}
		return target.name() + " (" + trim(target.x()) + ", " + trim(target.y()) + ", " + trim(target.z()) + ")";
	}

	private void renderList(GuiGraphics g, int mouseX, int mouseY) {
		List<BreachWaypoint> list = ClientBreachState.waypoints();
		// Clamped again because a sync can shorten the list, e.g. scroll 4 with 12 entries drops
		// to 2 when only 10 remain.
		scroll = Mth.m_14045_(scroll, 0, maxScroll());

		if (list.isEmpty()) {
			g.m_280137_(this.f_96547_,
					navigation ? "Nothing saved yet. Type a name and press Save."
							: "Waypoints, coordinates and dimensions need Breach Navigation.",
					left + W / 2, top + LIST_TOP + 40, 0xFF9AA0A8);
			return;
		}

		for (int i = 0; i < ROWS; i++) {
			int index = scroll + i;
			if (index >= list.size()) {
				break;
			}
			BreachWaypoint wp = list.get(index);
			int rowTop = top + LIST_TOP + i * ROW_H;
			boolean overRow = mouseX >= left + 10 && mouseX < left + W - 10
					&& mouseY >= rowTop && mouseY < rowTop + ROW_H - 1;
			boolean overDelete = overRow && mouseX >= left + W - 10 - 12;

			NexusGui.framed(g, left + 10, rowTop, W - 20, ROW_H - 1,
					overRow ? 0xFF3F4C57 : 0xFF2B2B2B, overRow ? 0xFF8FDCFF : 0xFF6A6F76);

			// "minecraft:" is 10 characters long, so vanilla dimensions show only their path.
			String dim = wp.dimension().startsWith("minecraft:") ? wp.dimension().substring(10) : wp.dimension();
			String coords = trim(wp.x()) + ", " + trim(wp.y()) + ", " + trim(wp.z()) + "  " + dim;

			g.m_280056_(this.f_96547_, (index + 1) + ". " + this.f_96547_.m_92834_(wp.name(), 96),
					left + 14, rowTop + 2, 0xFFEFF2F5, false);
			// Coordinates right aligned in front of the delete button.
			String shown = this.f_96547_.m_92834_(coords, 140);
			// The right edge sits 14 pixels inside the row, leaving room for the delete mark.
			g.m_280056_(this.f_96547_, shown,
					left + W - 10 - 14 - this.f_96547_.m_92895_(shown), rowTop + 2, 0xFF9AA0A8, false);
			g.m_280056_(this.f_96547_, "x", left + W - 10 - 9, rowTop + 2,
					overDelete ? 0xFFFF7A7A : 0xFF9AA0A8, false);
		}

		// Slim scroll indicator on the right edge.
		if (maxScroll() > 0) {
			int barHeight = 95;
			// With 20 waypoints the knob is 95 * 8 / 20 = 38 pixels high; 8 pixels is the minimum.
			int knob = Math.max(8, barHeight * ROWS / list.size());
			// Integer arithmetic: with 20 waypoints (maxScroll 12) and scroll 6, the knob starts
			// (95 - 38) * 6 / 12 = 28 pixels below the list top.
			int knobTop = top + LIST_TOP + (barHeight - knob) * scroll / maxScroll();
			g.m_280509_(left + W - 8, knobTop, left + W - 6, knobTop + knob, 0xFFC4C9D0);
		}
	}
}
