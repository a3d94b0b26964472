/*
 * Holds the last UnlockState and status message from the server; update and clear also set
 * LightningTheme's base colour from the stored state, so the colour always follows it.
 */
package com.torvero.nexus.client;

import com.torvero.nexus.LightningTheme;
import com.torvero.nexus.unlock.UnlockState;

/** The unlock menu's client state: what is unlocked, which message was received last. */
public final class ClientUnlockState {
	private static UnlockState state = new UnlockState();
	private static String message = "";
	private static boolean error = false;

	private ClientUnlockState() {}

	public static void update(UnlockState newState, String text, boolean isError) {
		state = newState;
		message = text;
		error = isError;
		// The lightning colour follows the new state.
		LightningTheme.setBase(newState.lightningColor);
	}

	public static UnlockState state() {
		return state;
	}

	public static String message() {
		return message;
	}

	public static boolean isError() {
		return error;
	}

	public static boolean has(String id) {
		return state.has(id);
	}

	public static int bars() {
		return state.bars;
	}

	public static void clearMessage() {
		message = "";
		error = false;
	}

	public static void clear() {
		state = new UnlockState();
		// Resets the colour to the one from a fresh UnlockState, so the next session does not keep
		// the old colour.
		LightningTheme.setBase(state.lightningColor);
		clearMessage();
	}
}
