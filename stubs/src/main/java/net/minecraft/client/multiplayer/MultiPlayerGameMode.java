// Stand-in for Minecraft's MultiPlayerGameMode (not the real class): the local player's attack and use,
// done on the client copy and handed to the server player with the same UUID, as the game's packets would.
package net.minecraft.client.multiplayer;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.server.ServerLifecycleHooks;

public class MultiPlayerGameMode {
    private static ServerPlayer server(Player player) {
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        ServerPlayer sp = server == null ? null : server.m_6846_().m_11259_(player.m_20148_());
        if (sp != null) sp.m_150109_().selected = player.m_150109_().selected; // the carried item is sent first
        return sp;
    }

    private static Entity serverCopy(ServerPlayer sp, Entity target) {
        return sp.m_9236_().m_6815_(target.m_19879_());
    }

    public void attack(Player player, Entity target) {
        ServerPlayer sp = server(player);
        Entity st = sp == null ? null : serverCopy(sp, target);
        if (st != null) sp.m_5706_(st);
    }

    public InteractionResult interact(Player player, Entity target, InteractionHand hand) {
        ServerPlayer sp = server(player);
        Entity st = sp == null ? null : serverCopy(sp, target);
        if (st != null) sp.m_36157_(st, hand);
        return player.m_36157_(target, hand);
    }

    /** useItem: the item's use on both sides, the result stack put back in the hand. */
    public InteractionResult useItem(Player player, InteractionHand hand) {
        ServerPlayer sp = server(player);
        if (sp != null) use(sp, hand);
        return use(player, hand);
    }

    private static InteractionResult use(Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        if (stack.m_41619_() || player.m_36335_().m_41519_(stack.m_41720_())) return InteractionResult.PASS;
        InteractionResultHolder<ItemStack> r = stack.m_41682_(player.m_9236_(), player, hand);
        if (r.m_19095_() != stack) player.setItemInHand(hand, r.m_19095_());
        return r.m_19089_();
    }

    /** The drop key: the server player drops; the client copy's stack follows. */
    public void drop(Player player, boolean fullStack) {
        ServerPlayer sp = server(player);
        ItemStack held = player.m_150109_().getSelected();
        if (sp != null && sp.dropSelected(fullStack) && !held.m_41619_()) held.m_41774_(fullStack ? held.m_41613_() : 1);
    }

    public void releaseUsingItem(Player player) {
        ServerPlayer sp = server(player);
        if (sp != null && sp.isUsingItem()) sp.m_5810_();
        player.m_5810_();
    }
}
