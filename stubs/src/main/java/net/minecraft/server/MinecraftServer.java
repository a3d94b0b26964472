// Stand-in for Minecraft's MinecraftServer (not the real class): the integrated server; its levels
// by key, players, commands, advancements, and the server tick.
package net.minecraft.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.dimension.DimensionType;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.server.ServerLifecycleHooks;

public class MinecraftServer {
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private final PlayerList playerList = new PlayerList(this);
    private final Commands commands = new Commands();
    private final ServerAdvancementManager advancements = new ServerAdvancementManager();
    private final ResourceManager resources = ResourceManager.classpath("data");
    private final Deque<Runnable> tasks = new ArrayDeque<>();
    private boolean ticking;
    /** Game time shared by every level. */
    public long gameTime;

    /** A server with the overworld and one level per data/<ns>/dimension/<name>.json; advancements loaded. */
    public MinecraftServer() {
        ServerLifecycleHooks.setCurrentServer(this);
        addLevel(Level.f_46428_);
        resources.listFiles("dimension", ".json").forEach((id, text) ->
                addDataLevel(ResourceKey.m_135785_(Registries.f_256858_, id), JsonParser.parseString(text).getAsJsonObject()));
        advancements.reload(resources);
    }

    public ServerLevel addLevel(ResourceKey<Level> key) {
        return levels.computeIfAbsent(key, k -> new ServerLevel(this, k));
    }

    /**
     * A level from a dimension file: its dimension_type (effects, min_y, height) and, for a flat
     * generator, the ground top at min_y plus the layers' heights.
     */
    public ServerLevel addDataLevel(ResourceKey<Level> key, JsonObject dimension) {
        ServerLevel level = addLevel(key);
        JsonObject type = new JsonObject();
        if (dimension.has("type") && dimension.get("type").isJsonPrimitive()) {
            ResourceLocation typeId = new ResourceLocation(dimension.get("type").getAsString());
            type = resources.read(new ResourceLocation(typeId.m_135827_(), "dimension_type/" + typeId.m_135815_() + ".json"))
                    .map(t -> JsonParser.parseString(t).getAsJsonObject()).orElse(type);
        } else if (dimension.has("type")) {
            type = dimension.getAsJsonObject("type");
        }
        int minY = type.has("min_y") ? type.get("min_y").getAsInt() : -64;
        level.setDimensionType(new DimensionType(new ResourceLocation(type.has("effects") ? type.get("effects").getAsString()
                : "minecraft:overworld"), minY, type.has("height") ? type.get("height").getAsInt() : 384));
        JsonObject gen = dimension.has("generator") ? dimension.getAsJsonObject("generator") : new JsonObject();
        if (gen.has("settings") && gen.getAsJsonObject("settings").has("layers")) {
            int top = minY;
            for (JsonElement layer : gen.getAsJsonObject("settings").getAsJsonArray("layers"))
                top += layer.getAsJsonObject().get("height").getAsInt();
            level.setGroundTop(top);
        }
        return level;
    }

    public ResourceManager getResourceManager() { return resources; }

    /** getLevel */
    public ServerLevel m_129880_(ResourceKey<Level> key) { return levels.get(key); }

    /** overworld */
    public ServerLevel m_129783_() { return levels.get(Level.f_46428_); }

    /** levelKeys */
    public Set<ResourceKey<Level>> m_129784_() { return levels.keySet(); }

    /** getAllLevels */
    public Iterable<ServerLevel> m_129785_() { return new ArrayList<>(levels.values()); }

    /** getPlayerList */
    public PlayerList m_6846_() { return playerList; }

    /** getCommands */
    public Commands m_129892_() { return commands; }

    /** getAdvancements */
    public ServerAdvancementManager m_129889_() { return advancements; }

    /** createCommandSourceStack: the server itself, in the overworld at its origin, permission 4. */
    public CommandSourceStack m_129893_() {
        return new CommandSourceStack(this, m_129783_(), Vec3.f_82478_, null, 4, "Server");
    }

    /** execute: runs now, or after the current tick when called during one. */
    public void execute(Runnable task) {
        if (ticking) tasks.add(task);
        else task.run();
    }

    /** One server tick: ServerTickEvent START, every level ticks, queued tasks, END, then game time + 1. */
    public void tickServer() {
        ticking = true;
        try {
            MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START, this));
            for (ServerLevel level : m_129785_()) level.tick();
            MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END, this));
        } finally {
            ticking = false;
        }
        while (!tasks.isEmpty()) tasks.poll().run();
        gameTime++;
    }
}
