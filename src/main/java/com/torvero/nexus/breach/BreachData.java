package com.torvero.nexus.breach;

import com.torvero.nexus.TorveRoNexus;
import com.torvero.nexus.network.BreachActionPacket;
import com.torvero.nexus.network.BreachSyncPacket;
import com.torvero.nexus.network.NexusNetwork;
import com.torvero.nexus.unlock.UnlockData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.network.PacketDistributor;
import net.threetag.palladium.power.PowerUtil;

/**
 * Os destinos do Breach, salvos por jogador no NBT persistente.
 *
 * Um destino só guarda DADOS — nome, dimensão e coordenadas.
 */
@Mod.EventBusSubscriber(modid = TorveRoNexus.MOD_ID)
public final class BreachData {

    /** Nenhuma seleção. */
    public static final int KIND_NONE = 0;
    /** Um destino salvo. */
    public static final int KIND_COORDS = 1;
    /** O alvo padrão: a Speed Force. */
    public static final int KIND_SPEED_FORCE = 2;

    /**
     * Per-player caps. A new name beyond 64 entries is refused, but overwriting an existing name
     * still works. Names are cut to 24 characters.
     */
    public static final int MAX_WAYPOINTS = 64;
    public static final int MAX_NAME = 24;

    /** O destino da próxima viagem pela tecla. */
    public record Selection(int kind, BreachWaypoint target) {

        /**
         * NONE carries a null target. getSelection never returns it and falls back to the Speed
         * Force target instead.
         */
        public static final Selection NONE = new Selection(KIND_NONE, null);
    }
    // ── A Speed Force em si: o alvo padrao, sempre ──────────────────────────

    /** O destino embutido. */
    public static final BreachWaypoint SPEED_FORCE_TARGET = new BreachWaypoint("Speed Force",
            TorveRoDimension.SPAWN_X, TorveRoDimension.SPAWN_Y, TorveRoDimension.SPAWN_Z, TorveRoDimension.ID);

    /**
     * Root compound inside the player's persistent NBT. onClone copies it so the data survives the
     * player being recreated.
     */
    private static final String KEY = "torvero_nexus_breach";

    private BreachData() {}

    // ── Persistencia ────────────────────────────────────────────────────────

    private static CompoundTag data(ServerPlayer player) {
        // 10 is the NBT compound tag id. This returns the compound under KEY and creates it on
        // first use.
        CompoundTag tag = player.getPersistentData();
        if (!tag.m_128425_(KEY, 10)) {
            tag.m_128365_(KEY, new CompoundTag());
        }
        return tag.m_128469_(KEY);
    }

    /**
     * Returns a new list; changes to it persist only through setWaypoints.
     */
    public static List<BreachWaypoint> getWaypoints(ServerPlayer player) {
        List<BreachWaypoint> list = new ArrayList<>();
        ListTag tags = data(player).m_128437_("Waypoints", 10);
        for (int i = 0; i < tags.size(); i++) {
            list.add(BreachWaypoint.fromTag(tags.m_128728_(i)));
        }
        return list;
    }

    /**
     * Replaces the whole list and keeps its order, so delete indices refer to the order last
     * synced.
     */
    private static void setWaypoints(ServerPlayer player, List<BreachWaypoint> list) {
        ListTag tags = new ListTag();
        for (BreachWaypoint wp : list) {
            tags.add(wp.toTag());
        }
        data(player).m_128365_("Waypoints", tags);
    }

    public static Selection getSelection(ServerPlayer player) {
        CompoundTag tag = data(player);
        // O unlock de navegação é checado também na leitura: sem ele, uma seleção
        // KIND_COORDS salva não vale e o destino volta para a Speed Force.
        if (tag.m_128451_("SelKind") == KIND_COORDS
                && tag.m_128425_("Sel", 10)
                && UnlockData.has(player, "breach_navigation")) {
            return new Selection(KIND_COORDS, BreachWaypoint.fromTag(tag.m_128469_("Sel")));
        }
        return new Selection(KIND_SPEED_FORCE, SPEED_FORCE_TARGET);
    }

    /**
     * Only KIND_COORDS keeps a "Sel" tag. Any other kind removes it, so an old target cannot
     * resurface.
     */
    private static void setSelection(ServerPlayer player, Selection selection) {
        CompoundTag tag = data(player);
        tag.m_128405_("SelKind", selection.kind());
        if (selection.kind() == KIND_COORDS) {
            tag.m_128365_("Sel", selection.target().toTag());
        } else {
            tag.m_128473_("Sel");
        }
    }

    // ── Rede ────────────────────────────────────────────────────────────────

    public static void sync(ServerPlayer player, boolean open, String message, boolean error) {
        // Every sync sends the full state: waypoints, selection and the server's current
        // dimensions, plus an optional message.
        Selection sel = getSelection(player);
        NexusNetwork.CHANNEL.send(
                PacketDistributor.PLAYER.with(() -> player),
                new BreachSyncPacket(open, getWaypoints(player), sel.kind(), sel.target(),
                        message, error, dimensionIds(player.f_8924_)));
    }

    /** As dimensões do servidor agora, em ordem. */
    public static List<String> dimensionIds(MinecraftServer server) {
        List<String> ids = new ArrayList<>();
        for (ResourceKey<Level> key : server.m_129784_()) {
            ids.add(key.m_135782_().toString());
        }
        // Sorted so the client gets the same order no matter how the server lists its levels.
        Collections.sort(ids);
        return ids;
    }

    /**
     * Converte o que o jogador digitou num id de dimensão.
     *
     * Apelidos comuns ("nether", "the_end", "torvero"...) viram os ids reais. Todo o
     * resto precisa ser um namespace:path válido; sem namespace, vale "minecraft".
     *
     * @return o id normalizado, ou null se não for utilizável.
     */
    public static String normalizeDimension(String raw) {
        // Input is trimmed and lower-cased first, so " Nether " gives minecraft:the_nether. Null
        // or blank input gives null.
        String s = raw == null ? "" : raw.trim().toLowerCase(Locale.ROOT);
        if (s.isEmpty()) {
            return null;
        }
        switch (s) {
            case "overworld":
                return "minecraft:overworld";
            case "nether":
            case "the_nether":
                return "minecraft:the_nether";
            case "end":
            case "the_end":
                return "minecraft:the_end";
            case "speed_force":
            case "torvero":
                return "torvero_nexus:speed_force";
            default:
                // Without a colon the vanilla namespace is used, so "foo" becomes "minecraft:foo".
                // An unparsable id gives null.
                ResourceLocation id = ResourceLocation.m_135820_(
                        s.contains(":") ? s : "minecraft:" + s);
                return id == null ? null : id.toString();
        }
    }

    /** Mundo a partir de um id salvo, se essa dimensao existe agora. */
    public static ServerLevel levelFor(MinecraftServer server, String dimension) {
        ResourceLocation id = ResourceLocation.m_135820_(dimension);
        if (id == null) {
            return null;
        }
        // Null when the id parses but the server has no such level at this moment.
        return server.m_129880_(ResourceKey.m_135785_(Registries.f_256858_, id));
    }

    // ── Acoes da segunda camada ─────────────────────────────────────────────

    public static void handleAction(ServerPlayer player, BreachActionPacket msg) {
        // Actions: 0 saves, 1 deletes by index, 2 selects coordinates, 3 selects the Speed Force.
        // Unknown actions and players without the power are ignored.
        if (!PowerUtil.hasPower(player, TorveRoNexus.SPEEDSTER_POWER)) {
            return;
        }
        switch (msg.action()) {
            // O gate de navegação é checado aqui, no servidor.
            case 0, 2 -> {
                if (!navigationUnlocked(player)) {
                    return;
                }
                BreachWaypoint wp = validate(player, msg);
                if (wp == null) {
                    return;
                }
                if (msg.action() == 0) {
                    saveWaypoint(player, wp);
                } else {
                    setSelection(player, new Selection(KIND_COORDS, wp));
                    sync(player, false, "Selected: " + wp.name(), false);
                }
            }
            case 1 -> {
                if (!navigationUnlocked(player)) {
                    return;
                }
                List<BreachWaypoint> list = getWaypoints(player);
                // An index out of range is ignored without any message.
                if (msg.index() >= 0 && msg.index() < list.size()) {
                    String name = list.remove(msg.index()).name();
                    setWaypoints(player, list);
                    sync(player, false, "Deleted " + name, false);
                }
            }
            case 3 -> {
                // O padrão não precisa de unlock.
                setSelection(player, new Selection(KIND_SPEED_FORCE, SPEED_FORCE_TARGET));
                sync(player, false, "Selected: Speed Force", false);
            }
            default -> {}
        }
    }

    /** True se o jogador tem o Breach Navigation; senão avisa o jogador. */
    private static boolean navigationUnlocked(ServerPlayer player) {
        if (UnlockData.has(player, "breach_navigation")) {
            return true;
        }
        sync(player, false, "Unlock Breach Navigation in the TorveRo menu first", true);
        return false;
    }

    /**
     * Names match without regard to case, so "Home" replaces "home"; with several matches, the
     * last one is replaced. The 64 cap applies only to new names.
     */
    private static void saveWaypoint(ServerPlayer player, BreachWaypoint wp) {
        List<BreachWaypoint> list = getWaypoints(player);
        int existing = -1;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).name().equalsIgnoreCase(wp.name())) {
                existing = i;
            }
        }
        if (existing >= 0) {
            list.set(existing, wp);
        } else if (list.size() >= MAX_WAYPOINTS) {
            sync(player, false, "Too many waypoints (the most is " + MAX_WAYPOINTS + ")", true);
            return;
        } else {
            list.add(wp);
        }
        setWaypoints(player, list);
        sync(player, false, "Saved " + wp.name(), false);
    }

    /** Nome, y e coordenadas num lugar que existe de verdade. Aborta se nao. */
    private static BreachWaypoint validate(ServerPlayer player, BreachActionPacket msg) {
        double x = msg.x();
        double y = msg.y();
        double z = msg.z();
        // Non-finite values are rejected first. Then the horizontal limit is 29,999,999 and y must
        // lie within -2048..4096.
        if (!Double.isFinite(x) || !Double.isFinite(y) || !Double.isFinite(z)
                || Math.abs(x) > 2.9999999E7 || Math.abs(z) > 2.9999999E7
                || y < -2048 || y > 4096) {
            sync(player, false, "Those coordinates are out of range", true);
            return null;
        }
        String dimension = normalizeDimension(msg.dimension());
        // The dimension must exist on the server right now, not just parse.
        if (dimension == null || levelFor(player.f_8924_, dimension) == null) {
            sync(player, false, "Unknown dimension: "
                    + (msg.dimension() == null ? "" : msg.dimension().trim()), true);
            return null;
        }
        // Control characters are stripped, then the name is cut to 24 characters and trimmed
        // again. A 30-character name keeps its first 24.
        String name = msg.name() == null ? "" : msg.name().replaceAll("\\p{Cntrl}", "").trim();
        if (name.length() > MAX_NAME) {
            name = name.substring(0, MAX_NAME).trim();
        }
        if (name.isEmpty()) {
            // A blank name gets a default. Saving with 3 stored waypoints gives "Waypoint 4";
            // selecting gives "Destination".
            name = msg.action() == 0 ? "Waypoint " + (getWaypoints(player).size() + 1) : "Destination";
        }
        return new BreachWaypoint(name, x, y, z, dimension);
    }

    // ── Ciclo de vida ───────────────────────────────────────────────────────

    /** Envia o estado salvo ao entrar no mundo. */
    @SubscribeEvent
    public static void onLogin(PlayerEvent.PlayerLoggedInEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            sync(player, false, "", false);
        }
    }

    /** Mantém os destinos e a seleção quando o jogador é recriado (morte ou troca de dimensão). */
    @SubscribeEvent
    public static void onClone(PlayerEvent.Clone event) {
        CompoundTag old = event.getOriginal().getPersistentData();
        // Copies only when the original holds a compound under KEY.
        if (old.m_128425_(KEY, 10)) {
            event.getEntity().getPersistentData()
                    .m_128365_(KEY, old.m_128469_(KEY).m_6426_());
        }
    }

    /**
     * Resends the state after respawn so the client window matches the server.
     */
    @SubscribeEvent
    public static void onRespawn(PlayerEvent.PlayerRespawnEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            sync(player, false, "", false);
        }
    }

    public static boolean isTorveRo(ResourceKey<Level> key) {
        // Reference comparison, so it matches only the same key instance as
        // TorveRoDimension.LEVEL.
        return key == TorveRoDimension.LEVEL;
    }
}
