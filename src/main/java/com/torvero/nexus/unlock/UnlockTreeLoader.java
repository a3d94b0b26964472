/*
 * Turns the JSON files the parent reload listener collects under "unlock_tree" into
 * UnlockTree.Node records on each data reload, then installs them with UnlockTree.setNodes. Each
 * file is parsed on its own, and a broken file is dropped without stopping the rest. A non-empty
 * result is completed with a "torvero" step if one is absent, checked for requirements that name
 * no step, and sorted. The server thread then pushes UnlockTree.NODES to each connected player
 * through send.
 */
package com.torvero.nexus.unlock;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.logging.LogUtils;
import com.torvero.nexus.network.NexusNetwork;
import com.torvero.nexus.network.TreeSyncPacket;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.packs.resources.SimpleJsonResourceReloadListener;
import net.minecraft.util.GsonHelper;
import net.minecraft.util.profiling.ProfilerFiller;
import net.minecraftforge.event.AddReloadListenerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.server.ServerLifecycleHooks;

import org.slf4j.Logger;

/**
 * Reads the unlock tree out of the JSON files.
 * Every file in data/&lt;anything&gt;/unlock_tree/ is a step. If no file loads, the built-in tree in UnlockTree is used. Every reload re-sends the tree to whoever is
 * connected.
 */
@Mod.EventBusSubscriber(modid = "torvero_nexus")
public final class UnlockTreeLoader extends SimpleJsonResourceReloadListener {

	private static final Logger LOGGER = LogUtils.getLogger();
	private static final Gson GSON = new Gson();

	public UnlockTreeLoader() {
		super(GSON, "unlock_tree");
	}

	@SubscribeEvent
	public static void onAddReloadListeners(AddReloadListenerEvent event) {
		// A fresh listener instance is registered each time the reload-listener event fires.
		event.addListener(new UnlockTreeLoader());
	}

	@Override
	protected void apply(Map<ResourceLocation, JsonElement> files, ResourceManager resourceManager, ProfilerFiller profiler) {
		List<UnlockTree.Node> nodes = new ArrayList<>();

		for (Map.Entry<ResourceLocation, JsonElement> entry : files.entrySet()) {
			ResourceLocation file = entry.getKey();
			// A file under torvero_nexus uses m_135815_() alone as its id. A file from any
			// other namespace keeps its whole location string, and requires entries must name it
			// that way.
			String id = "torvero_nexus".equals(file.m_135827_()) ? file.m_135815_() : file.toString();

			// Any RuntimeException here, such as a missing field, a wrong JSON type or the
			// negative-cost check in parse, leaves only this file out of the tree.
			try {
				nodes.add(parse(id, GsonHelper.m_13918_(entry.getValue(), "unlock step")));
			} catch (RuntimeException e) {
				LOGGER.warn("[TorveRo Nexus] Skipping the unlock step file {}: {}", file, e.getMessage());
			}
		}

		if (nodes.isEmpty()) {
			LOGGER.warn("[TorveRo Nexus] No unlock steps were loaded from data/{}/unlock_tree: using the built-in tree.", "torvero_nexus");
			UnlockTree.setNodes(null);
		} else {
			// This runs only when at least one file parsed, and it appends the first entry of
			// UnlockTree.DEFAULT_NODES.
			if (nodes.stream().noneMatch(node -> node.id().equals("torvero"))) {
				LOGGER.warn("[TorveRo Nexus] The unlock step 'torvero' is missing: adding the built-in one.");
				nodes.add(UnlockTree.DEFAULT_NODES.get(0));
			}

			for (UnlockTree.Node node : nodes) {
				for (String need : node.requires()) {
					// A requirement equal to UnlockTree.TWO_ROWS is exempt from this check, and a
					// step with an unmatched requirement only logs a warning and still stays in
					// the list.
					if (!UnlockTree.TWO_ROWS.equals(need) && nodes.stream().noneMatch(other -> other.id().equals(need)))
						LOGGER.warn("[TorveRo Nexus] The unlock step '{}' needs '{}', which does not exist: it can never be unlocked.", node.id(), need);
				}
			}

			// The sort orders by row, then column, then id. For example, (row 0, column 3, "a")
			// comes before (row 1, column 0, "b"), and steps sharing a cell fall back to string
			// order of their ids.
			nodes.sort(Comparator.<UnlockTree.Node> comparingInt(UnlockTree.Node::row)
					.thenComparingInt(UnlockTree.Node::column)
					.thenComparing(UnlockTree.Node::id));

			UnlockTree.setNodes(nodes);
			LOGGER.info("[TorveRo Nexus] Loaded {} unlock steps.", nodes.size());
		}

		// Put the reloaded tree on every connected client
		MinecraftServer server = ServerLifecycleHooks.getCurrentServer();

		// With no running server there is nobody to sync, so sending is skipped.
		if (server != null) {
			// Queuing on the server thread means the sends run after setNodes above and read the
			// new list.
			server.execute(() -> {
				for (ServerPlayer player : server.m_6846_().m_11314_())
					send(player);
			});
		}
	}

	private static UnlockTree.Node parse(String id, JsonObject json) {
		String name = GsonHelper.m_13906_(json, "name");
		// Cost is optional and defaults to 0. Column and row have no default.
		int cost = GsonHelper.m_13824_(json, "cost", 0);
		int column = GsonHelper.m_13927_(json, "column");
		int row = GsonHelper.m_13927_(json, "row");
		String icon = GsonHelper.m_13851_(json, "icon", "");
		String summary = GsonHelper.m_13851_(json, "summary", "");

		List<String> requires = new ArrayList<>();

		// An absent "requires" gives an empty list. List.copyOf stores an unmodifiable copy.
		if (json.has("requires")) {
			JsonArray array = GsonHelper.m_13933_(json, "requires");

			for (JsonElement element : array)
				requires.add(GsonHelper.m_13805_(element, "requires entry"));
		}

		if (cost < 0)
			throw new IllegalArgumentException("cost can not be negative");

		return new UnlockTree.Node(id, name, cost, column, row, icon, List.copyOf(requires), summary);
	}

	/** Sends the current tree to one player. */
	public static void send(ServerPlayer player) {
		// The packet carries whatever UnlockTree.NODES holds at the moment of the call.
		NexusNetwork.CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), new TreeSyncPacket(UnlockTree.NODES));
	}
}
