/*
 * Creates the mod's single network channel and registers each packet type on it with sequential
 * ids. Both sides report protocol "1" and accept a peer only if its version string equals that, so
 * changing PROTOCOL makes mismatched clients and servers refuse the channel. register has to run
 * before any packet is sent, and each packet class supplies static encode, decode and handle
 * methods.
 */
package com.torvero.nexus.network;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

public final class NexusNetwork {
    private static final String PROTOCOL = "1";

    /**
     * The supplier gives this side's version, and the two predicates check the version the client
     * side and the server side will accept, each by exact string match.
     */
    public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
            new ResourceLocation("torvero_nexus", "main"),
            () -> PROTOCOL,
            PROTOCOL::equals,
            PROTOCOL::equals);

    private NexusNetwork() {}

    public static void register() {
        // Ids come from registration order: ScrollPacket gets 0, StatePacket 1, and so on through
        // VibrateEntityPacket at 18. Both sides must register in the same order, so inserting or
        // reordering a line shifts every later id and changes which class decodes a given id; new
        // packets belong at the end, or PROTOCOL should change.
        int id = 0;
        CHANNEL.registerMessage(id++, ScrollPacket.class, ScrollPacket::encode, ScrollPacket::decode, ScrollPacket::handle);
        CHANNEL.registerMessage(id++, StatePacket.class, StatePacket::encode, StatePacket::decode, StatePacket::handle);
        CHANNEL.registerMessage(id++, OptionScrollPacket.class, OptionScrollPacket::encode, OptionScrollPacket::decode, OptionScrollPacket::handle);
        CHANNEL.registerMessage(id++, OptionStatePacket.class, OptionStatePacket::encode, OptionStatePacket::decode, OptionStatePacket::handle);
        CHANNEL.registerMessage(id++, PhaseGrabPacket.class, PhaseGrabPacket::encode, PhaseGrabPacket::decode, PhaseGrabPacket::handle);
        CHANNEL.registerMessage(id++, PhasedStatePacket.class, PhasedStatePacket::encode, PhasedStatePacket::decode, PhasedStatePacket::handle);
        CHANNEL.registerMessage(id++, LightningActionPacket.class, LightningActionPacket::encode, LightningActionPacket::decode, LightningActionPacket::handle);
        CHANNEL.registerMessage(id++, PlayAnimationPacket.class, PlayAnimationPacket::encode, PlayAnimationPacket::decode, PlayAnimationPacket::handle);
        CHANNEL.registerMessage(id++, BreachActionPacket.class, BreachActionPacket::encode, BreachActionPacket::decode, BreachActionPacket::handle);
        CHANNEL.registerMessage(id++, BreachSyncPacket.class, BreachSyncPacket::encode, BreachSyncPacket::decode, BreachSyncPacket::handle);
        CHANNEL.registerMessage(id++, UnlockSyncPacket.class, UnlockSyncPacket::encode, UnlockSyncPacket::decode, UnlockSyncPacket::handle);
        CHANNEL.registerMessage(id++, UnlockActionPacket.class, UnlockActionPacket::encode, UnlockActionPacket::decode, UnlockActionPacket::handle);
        CHANNEL.registerMessage(id++, SonicBoomEffectPacket.class, SonicBoomEffectPacket::encode, SonicBoomEffectPacket::decode, SonicBoomEffectPacket::handle);
        CHANNEL.registerMessage(id++, TreeSyncPacket.class, TreeSyncPacket::encode, TreeSyncPacket::decode, TreeSyncPacket::handle);
        CHANNEL.registerMessage(id++, CowlTogglePacket.class, CowlTogglePacket::encode, CowlTogglePacket::decode, CowlTogglePacket::handle);
        CHANNEL.registerMessage(id++, CowlSyncPacket.class, CowlSyncPacket::encode, CowlSyncPacket::decode, CowlSyncPacket::handle);
        CHANNEL.registerMessage(id++, SuitRingKeyPacket.class, SuitRingKeyPacket::encode, SuitRingKeyPacket::decode, SuitRingKeyPacket::handle);
        CHANNEL.registerMessage(id++, InvisGrabPacket.class, InvisGrabPacket::encode, InvisGrabPacket::decode, InvisGrabPacket::handle);
        CHANNEL.registerMessage(id++, VibrateEntityPacket.class, VibrateEntityPacket::encode, VibrateEntityPacket::decode, VibrateEntityPacket::handle);
    }
}
