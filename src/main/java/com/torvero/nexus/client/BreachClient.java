package com.torvero.nexus.client;

import com.torvero.nexus.network.BreachSyncPacket;

import net.minecraft.client.Minecraft;

/**
 * Applies a BreachSyncPacket on the client: updates ClientBreachState and, if the packet
 * asks for it, opens BreachScreen.
 */
public final class BreachClient {
	private BreachClient() {}

	public static void handle(BreachSyncPacket msg) {
		// The state is updated before the screen opens, so the new screen reads the fresh
		// waypoints and dimensions.
		ClientBreachState.update(msg.waypoints, msg.kind, msg.target, msg.message,
				msg.error, msg.dimensions);
		if (msg.open) {
			// A freshly opened screen starts without a status message.
			ClientBreachState.clearMessage();
			Minecraft.m_91087_().m_91152_(new BreachScreen());
		}
	}
}
