/*
 * Keeps the last Breach sync from the server in static fields: update stores it, BreachScreen
 * reads it on every frame, clearMessage drops only the status text, and clear empties everything
 * for the next session.
 */
package com.torvero.nexus.client;

import com.torvero.nexus.breach.BreachData;
import com.torvero.nexus.breach.BreachWaypoint;

import java.util.List;

/** The client's Breach view: what the server last sent, and what it says. */
public final class ClientBreachState {
	private static List<BreachWaypoint> waypoints = List.of();
	private static int kind = BreachData.KIND_NONE;
	private static BreachWaypoint target = null;
	private static String message = "";
	private static boolean error = false;
	private static List<String> dimensions = List.of();

	private ClientBreachState() {}

	public static void update(List<BreachWaypoint> waypointList, int jumpKind, BreachWaypoint jumpTarget,
	                          String text, boolean isError, List<String> dimensionList) {
		// The packet's list is copied, so later changes to it do not reach the screen.
		waypoints = List.copyOf(waypointList);
		kind = jumpKind;
		target = jumpTarget;
		message = text;
		error = isError;
		// An empty dimension list keeps the previous one, so the dimension button still cycles
		// after a sync that sent none.
		if (!dimensionList.isEmpty()) {
			dimensions = List.copyOf(dimensionList);
		}
	}

	public static List<BreachWaypoint> waypoints() {
		return waypoints;
	}

	public static int kind() {
		return kind;
	}

	public static BreachWaypoint target() {
		return target;
	}

	public static String message() {
		return message;
	}

	public static boolean isError() {
		return error;
	}

	public static List<String> dimensions() {
		return dimensions;
	}

	public static void clearMessage() {
		message = "";
		error = false;
	}

	public static void clear() {
		waypoints = List.of();
		kind = BreachData.KIND_NONE;
		target = null;
		dimensions = List.of();
		clearMessage();
	}
}
