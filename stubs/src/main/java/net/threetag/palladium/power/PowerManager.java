// Stand-in for Palladium's PowerManager (not the real class): loads powers, keeps granted powers, ticks them.
package net.threetag.palladium.power;

import com.google.gson.JsonElement;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.entity.LivingEntity;
import net.threetag.palladium.power.ability.AbilityInstance;
import net.threetag.palladiumcore.util.ClasspathJson;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/*
 * Power files: data/<ns>/palladium/powers/<name>.json (id <ns>:<name>), read from the classpath:
 * {
 *   "name": "Speedster",                                    (optional)
 *   "abilities": {                                          (file order = ability bar order)
 *     "speed":     {"type": "torvero_nexus:speed", "key": "press"},
 *     "lightning": {"type": "torvero_nexus:lightning", "key": "hold"},
 *     "regen":     {"type": "torvero_nexus:regeneration", "hidden_in_bar": true},
 *     "vibrate":   {"type": "palladium:vibrate", "hidden_in_bar": true,
 *                   "conditions": [{"ability": "phase_options", "property": "vibrating", "min": 1, "max": 1}]}
 *   },
 *   "energy_bars": {"speed_force": {"max": 2000, "color": "#FFCC00", "auto_increase": 0,
 *                                   "auto_increase_interval": 20, "synced_value": "ability:property"}}
 * }
 * "key": "press" enables the ability for the one tick after a press (firstTick once), "hold" while the
 * key is held (firstTick, tick..., lastTick on release), absent/"none" needs no key. All "conditions"
 * (integer property of another ability of the power within [min, max]; both optional) must hold too,
 * so no key and no conditions means always on. Any other field names a property of the ability
 * (configurable or unique, e.g. "hidden_in_bar") and sets its value. Energy bars start at 0.
 * Types "palladium:dummy|vibrate" are plain abilities without effects; "palladium:invisibility" makes the
 * entity invisible and "palladium:intangibility" lets it walk through walls while enabled.
 */
public final class PowerManager {
    private static final Logger LOGGER = LogManager.getLogger();
    private static Map<ResourceLocation, Power> powers;
    // granted powers by entity UUID: the server's, and the client copies that follow them
    private static final Map<UUID, Map<ResourceLocation, PowerHolder>> SERVER = new HashMap<>();
    private static final Map<UUID, Map<ResourceLocation, PowerHolder>> CLIENT = new HashMap<>();
    private static final Map<UUID, Long> LAST_TICK = new HashMap<>();

    private PowerManager() {
    }

    /** (Re)reads every power file; runs on the data reload, or on first use. */
    public static void reload(ResourceManager resources) {
        Map<ResourceLocation, Power> loaded = new LinkedHashMap<>();
        for (Map.Entry<ResourceLocation, JsonElement> e : ClasspathJson.find(resources, "palladium/powers").entrySet()) {
            try {
                loaded.put(e.getKey(), new Power(e.getKey(), e.getValue().getAsJsonObject()));
            } catch (RuntimeException ex) {
                LOGGER.error("Could not load power {}: {}", e.getKey(), ex.toString());
            }
        }
        powers = loaded;
        LOGGER.info("Loaded {} powers", loaded.size());
    }

    public static Map<ResourceLocation, Power> getPowers() {
        if (powers == null) reload(ResourceManager.classpath("data"));
        return Collections.unmodifiableMap(powers);
    }

    public static Power getPower(ResourceLocation id) {
        return getPowers().get(id);
    }

    private static boolean clientSide(LivingEntity entity) {
        return entity.m_9236_().f_46443_;
    }

    /** The entity's granted powers on its own side; a client copy is brought in line with the server first. */
    public static Map<ResourceLocation, PowerHolder> getHolders(LivingEntity entity) {
        UUID uuid = entity.m_20148_();
        if (!clientSide(entity)) return SERVER.getOrDefault(uuid, Map.of());
        Map<ResourceLocation, PowerHolder> server = SERVER.get(uuid);
        if (server == null || server.isEmpty()) {
            CLIENT.remove(uuid);
            return Map.of();
        }
        Map<ResourceLocation, PowerHolder> client = CLIENT.computeIfAbsent(uuid, u -> new LinkedHashMap<>());
        client.keySet().retainAll(server.keySet());
        boolean self = entity == Minecraft.m_91087_().f_91074_;
        server.forEach((id, holder) -> client.computeIfAbsent(id, i -> new PowerHolder(entity, holder.getPower()))
                .syncFrom(holder, entity, self));
        return client;
    }

    public static PowerHolder getHolder(LivingEntity entity, ResourceLocation power) {
        return getHolders(entity).get(power);
    }

    /** Grants a power on the server side; false when unknown or already there. */
    public static boolean addPower(LivingEntity entity, ResourceLocation id) {
        Power power = getPower(id);
        if (power == null) {
            LOGGER.warn("Unknown power {}", id);
            return false;
        }
        if (clientSide(entity)) return false;
        return SERVER.computeIfAbsent(entity.m_20148_(), u -> new LinkedHashMap<>())
                .putIfAbsent(id, new PowerHolder(entity, power)) == null;
    }

    /**
     * The tick hook, called for every LivingEntity each tick (ServerLevel's tick on the server side).
     * Server: runs the abilities and energy bars, once per game tick however often it is called.
     * Client: brings the copy in line with the server (client lookups do that too).
     */
    public static void tick(LivingEntity entity) {
        if (clientSide(entity)) {
            getHolders(entity);
            return;
        }
        Map<ResourceLocation, PowerHolder> holders = SERVER.get(entity.m_20148_());
        Long now = entity.m_9236_().m_46467_();
        if (holders != null && !now.equals(LAST_TICK.put(entity.m_20148_(), now))) {
            for (PowerHolder holder : holders.values().toArray(new PowerHolder[0])) {
                holder.tick(entity);
            }
        }
    }

    /** The server stopped: granted powers and their client copies are forgotten. */
    public static void clear() {
        SERVER.clear();
        CLIENT.clear();
        LAST_TICK.clear();
    }

    /** Ability key input for the server instance of the entity with this UUID (sent by the client). */
    public static void keyInput(UUID entity, ResourceLocation power, String ability, boolean down) {
        Map<ResourceLocation, PowerHolder> holders = SERVER.get(entity);
        PowerHolder holder = holders == null ? null : holders.get(power);
        AbilityInstance instance = holder == null ? null : holder.getAbilities().get(ability);
        if (instance != null) instance.keyPressed(down);
    }
}
