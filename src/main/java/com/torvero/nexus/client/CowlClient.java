package com.torvero.nexus.client;

import com.torvero.nexus.TorveRoNexus;
import com.torvero.nexus.cowl.CowlState;
import com.torvero.nexus.network.CowlTogglePacket;
import com.torvero.nexus.network.NexusNetwork;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.client.event.RenderLivingEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Client-side cowl "off" state.
 *
 * <ul>
 *   <li>Tracks every player's cowl-off flag.</li>
 *   <li>Pressing the key (H by default) asks the server to toggle your own via {@link CowlTogglePacket}.</li>
 *   <li>While a player is cowl-off, the real cowl is taken out of the head slot only for that player's
 *       render pass and put back right after.</li>
 * </ul>
 */
@Mod.EventBusSubscriber(modid = TorveRoNexus.MOD_ID, bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public final class CowlClient {

    /**
     * Keyed by UUID, not entity id. It is emptied on logout so flags never carry into another
     * session.
     */
    private static final Set<UUID> OFF = new HashSet<>();
    private static Player hiddenFor;
    /**
     * hiddenFor is null whenever nothing is hidden. hiddenStack is then always the empty stack.
     */
    private static ItemStack hiddenStack = ItemStack.f_41583_;

    private CowlClient() {}

    public static void set(UUID id, boolean off) {
        if (off) {
            OFF.add(id);
        } else {
            OFF.remove(id);
        }
    }

    @SubscribeEvent
    public static void onTick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END) {
            return;
        }
        // Safety net: if a render pass was interrupted, never leave the real head off.
        restore();

        Minecraft mc = Minecraft.m_91087_();
        // The key only asks the server to toggle. OFF is not changed here, only through set().
        while (CowlKeys.COWL_OFF.m_90859_()) {
            if (mc.f_91074_ != null && mc.f_91080_ == null) {
                NexusNetwork.CHANNEL.sendToServer(new CowlTogglePacket());
            }
        }
    }

    @SubscribeEvent
    public static void onLogout(ClientPlayerNetworkEvent.LoggingOut event) {
        OFF.clear();
        restore();
    }

    /** Hide the real cowl from the player's head slot just for this player's render pass. */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onPre(RenderLivingEvent.Pre<?, ?> event) {
        // There is a single hidden slot. Restore first, so a stack still hidden for an earlier
        // entity goes back before another is taken out.
        restore();
        if (!(event.getEntity() instanceof Player player) || !OFF.contains(player.m_20148_())) {
            return;
        }
        // Index 3 is the slot this class treats as the head. Only cowl items are hidden, so other
        // headgear still renders.
        ItemStack head = player.m_150109_().f_35975_.get(3);
        if (CowlState.isCowl(head)) {
            hiddenFor = player;
            hiddenStack = head;
            player.m_150109_().f_35975_.set(3, ItemStack.f_41583_);
        }
    }

    /**
     * LOWEST on Pre and HIGHEST on Post keep the slot empty for the shortest span around the
     * render. If Post never fires, onTick puts the stack back.
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onPost(RenderLivingEvent.Post<?, ?> event) {
        restore();
    }

    private static void restore() {
        if (hiddenFor != null) {
            hiddenFor.m_150109_().f_35975_.set(3, hiddenStack);
            hiddenFor = null;
            hiddenStack = ItemStack.f_41583_;
        }
    }
}
