/*
 * Registers the command tree under "nexus" and turns each branch into a call on UnlockData. The
 * branches are xp add/set with an amount in levels or points, xp get, unlock and lock of a step,
 * speedbar set, and reset, and each takes a target player. Every handler reads its arguments,
 * changes the state through UnlockData (which saves and syncs), and then sends feedback to the
 * command source, returning 1 on success.
 */
package com.torvero.nexus.unlock;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.DoubleArgumentType;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.SuggestionProvider;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.SharedSuggestionProvider;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "torvero_nexus")
public final class NexusCommand {

    /**
     * Offers "all" plus the id of every tree node with a positive cost, which is the same set that
     * step accepts and forceAll touches. Nodes costing zero or less are left out.
     */
    private static final SuggestionProvider<CommandSourceStack> STEPS = (ctx, builder) -> {
        List<String> names = new ArrayList<>();
        names.add("all");
        for (UnlockTree.Node node : UnlockTree.NODES) {
            if (node.cost() > 0) {
                names.add(node.id());
            }
        }
        return SharedSuggestionProvider.m_82970_(names, builder);
    };

    private NexusCommand() {
    }

    @SubscribeEvent
    public static void onRegister(RegisterCommandsEvent event) {
        CommandDispatcher<CommandSourceStack> dispatcher = event.getDispatcher();
        // Amounts for xp add and set must be at least 0, so this command can never lower points by
        // adding. The bars argument accepts 1 to COMMAND_MAX_BARS.
        dispatcher.register(Commands.m_82127_("nexus")
                .requires(source -> source.m_6761_(2))
                .then(Commands.m_82127_("xp").then(Commands.m_82127_("add")
                        .then(Commands.m_82129_("player", EntityArgument.m_91466_()).then(Commands.m_82129_("amount", DoubleArgumentType.doubleArg(0.0))
                                .then(Commands.m_82127_("levels").executes(c -> xp(c, true, true)))
                                .then(Commands.m_82127_("points").executes(c -> xp(c, true, false))))))
                        .then(Commands.m_82127_("set").then(Commands.m_82129_("player", EntityArgument.m_91466_()).then(Commands.m_82129_("amount", DoubleArgumentType.doubleArg(0.0))
                                .then(Commands.m_82127_("levels").executes(c -> xp(c, false, true)))
                                .then(Commands.m_82127_("points").executes(c -> xp(c, false, false))))))
                        .then(Commands.m_82127_("get").then(Commands.m_82129_("player", EntityArgument.m_91466_()).executes(NexusCommand::getXp))))
                .then(Commands.m_82127_("unlock").then(Commands.m_82129_("player", EntityArgument.m_91466_())
                        .then(Commands.m_82129_("step", StringArgumentType.word()).suggests(STEPS).executes(c -> step(c, true)))))
                .then(Commands.m_82127_("lock").then(Commands.m_82129_("player", EntityArgument.m_91466_())
                        .then(Commands.m_82129_("step", StringArgumentType.word()).suggests(STEPS).executes(c -> step(c, false)))))
                .then(Commands.m_82127_("speedbar").then(Commands.m_82127_("set")
                        .then(Commands.m_82129_("player", EntityArgument.m_91466_()).then(Commands.m_82129_("bars", IntegerArgumentType.integer(1, UnlockRules.COMMAND_MAX_BARS))
                                .executes(NexusCommand::speedBar)))))
                .then(Commands.m_82127_("reset").then(Commands.m_82129_("player", EntityArgument.m_91466_())
                        .executes(NexusCommand::reset))));
    }

    /**
     * Shared by the four xp add/set branches. add chooses addPoints over setPoints, and levels
     * decides whether the amount is multiplied by POINTS_PER_LEVEL. So 2 levels adds 2 ×
     * POINTS_PER_LEVEL points, while 2 points adds exactly 2.
     */
    private static int xp(CommandContext<CommandSourceStack> c, boolean add, boolean levels) throws CommandSyntaxException {
        ServerPlayer player = EntityArgument.m_91474_(c, "player");
        double amount = DoubleArgumentType.getDouble(c, "amount");
        double points = levels ? amount * UnlockRules.POINTS_PER_LEVEL : amount;
        if (add) {
            UnlockData.addPoints(player, points);
        } else {
            UnlockData.setPoints(player, points);
        }
        // The state is read after the update, so the feedback shows totals that UnlockData has
        // already clamped at 0.
        UnlockState state = UnlockData.get(player);
        c.getSource().m_288197_(() -> Component.m_237113_(player.m_7755_().getString()
                + " now has " + state.levels() + " levels and " + String.format("%.1f", state.points) + " points"), true);
        return 1;
    }

    /**
     * Read only: nothing is saved or synced. "steps bought" counts only the unlocked set, so
     * always-owned steps and abilities granted by bars are not included.
     */
    private static int getXp(CommandContext<CommandSourceStack> c) throws CommandSyntaxException {
        ServerPlayer player = EntityArgument.m_91474_(c, "player");
        UnlockState state = UnlockData.get(player);
        c.getSource().m_288197_(() -> Component.m_237113_(player.m_7755_().getString()
                + ": " + state.levels() + " levels (" + String.format("%.1f", state.points) + " points), "
                + state.bars + " speed bars, " + state.unlocked.size() + " steps bought"), false);
        return 1;
    }

    private static int step(CommandContext<CommandSourceStack> c, boolean unlock) throws CommandSyntaxException {
        ServerPlayer player = EntityArgument.m_91474_(c, "player");
        String id = StringArgumentType.getString(c, "step");
        // "all" is handled before the tree lookup, so it never reaches the unknown-step error and
        // forces every positive-cost node at once.
        if (id.equals("all")) {
            UnlockData.forceAll(player, unlock);
        } else {
            UnlockTree.Node node = UnlockTree.get(id);
            // Unknown ids and free steps get a failure message and return 0, and the state is left
            // untouched. This matches the ids that STEPS suggests.
            if (node == null || node.cost() <= 0) {
                c.getSource().m_81352_(Component.m_237113_("There is no step called '" + id + "' that can be bought"));
                return 0;
            }
            // force skips the cost, the requirements and the power check that tryUnlock applies,
            // and spends no points.
            UnlockData.force(player, id, unlock);
        }
        c.getSource().m_288197_(() -> Component.m_237113_((unlock ? "Unlocked " : "Locked ") + id + " for " + player.m_7755_().getString()), true);
        return 1;
    }

    /**
     * UnlockData.setBars clamps again to START_BARS..COMMAND_MAX_BARS and zeroes the running
     * progress, so a count below START_BARS is raised to it.
     */
    private static int speedBar(CommandContext<CommandSourceStack> c) throws CommandSyntaxException {
        ServerPlayer player = EntityArgument.m_91474_(c, "player");
        int bars = IntegerArgumentType.getInteger(c, "bars");
        UnlockData.setBars(player, bars);
        c.getSource().m_288197_(() -> Component.m_237113_(player.m_7755_().getString()
                + " has " + bars + " speed bars unlocked"), true);
        return 1;
    }

    /**
     * Replaces the whole state with a fresh UnlockState, so the lightning colour also returns to
     * its default.
     */
    private static int reset(CommandContext<CommandSourceStack> c) throws CommandSyntaxException {
        ServerPlayer player = EntityArgument.m_91474_(c, "player");
        UnlockData.reset(player);
        c.getSource().m_288197_(() -> Component.m_237113_("Reset the XP, speed bars and unlocks of " + player.m_7755_().getString()), true);
        return 1;
    }
}
