// Stand-in for the Time Clock mod (not the real mod): its commands record and print tick rates and the whitelist.
package net.timeclock;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.FloatArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.server.ServerStoppingEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.fml.common.Mod;
import standin.Out;

@Mod("timeclock")
public class TimeClock {
    /** Per dimension id: the real tick rate and the virtual (world) tick rate; 20 when never set. */
    public static final Map<String, Float> TICKRATE = new TreeMap<>();
    public static final Map<String, Float> VIRTUAL_TICKRATE = new TreeMap<>();
    /** Players whose own ticks keep the real rate. */
    public static final Set<UUID> WHITELIST = new LinkedHashSet<>();

    public TimeClock() {
        MinecraftForge.EVENT_BUS.addListener(EventPriority.NORMAL, false, RegisterCommandsEvent.class,
                e -> register(e.getDispatcher()));
        MinecraftForge.EVENT_BUS.addListener(EventPriority.NORMAL, false, ServerStoppingEvent.class, e -> {
            TICKRATE.clear();
            VIRTUAL_TICKRATE.clear();
            WHITELIST.clear();
        });
    }

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(Commands.m_82127_("timeclock").requires(s -> s.m_6761_(2))
                .then(Commands.m_82127_("tickrate").then(Commands.m_82129_("rate", FloatArgumentType.floatArg(0.1F, 1000F))
                        .executes(c -> rate(c, TICKRATE, "tickrate"))))
                .then(Commands.m_82127_("virtualtickrate").then(Commands.m_82129_("rate", FloatArgumentType.floatArg(0.1F, 1000F))
                        .executes(c -> rate(c, VIRTUAL_TICKRATE, "virtual tickrate"))))
                .then(Commands.m_82127_("whitelist")
                        .then(Commands.m_82127_("add").then(Commands.m_82129_("uuid", StringArgumentType.word())
                                .executes(c -> whitelist(c, true))))
                        .then(Commands.m_82127_("remove").then(Commands.m_82129_("uuid", StringArgumentType.word())
                                .executes(c -> whitelist(c, false))))));
    }

    public static float virtualTickrate(String dimension) {
        return VIRTUAL_TICKRATE.getOrDefault(dimension, 20F);
    }

    private static int rate(CommandContext<CommandSourceStack> c, Map<String, Float> rates, String what) {
        float rate = FloatArgumentType.getFloat(c, "rate");
        String dimension = c.getSource().getLevel().m_46472_().m_135782_().toString();
        rates.put(dimension, rate);
        Out.line("feedback", "Time Clock: " + what + " of " + dimension + " set to " + rate);
        return 1;
    }

    private static int whitelist(CommandContext<CommandSourceStack> c, boolean add) {
        UUID uuid;
        try {
            uuid = UUID.fromString(StringArgumentType.getString(c, "uuid"));
        } catch (IllegalArgumentException e) {
            c.getSource().m_81352_(Component.m_237113_("Invalid UUID"));
            return 0;
        }
        if (add ? WHITELIST.add(uuid) : WHITELIST.remove(uuid)) {
            Out.line("feedback", "Time Clock: whitelist " + (add ? "added " : "removed ") + uuid + " " + WHITELIST);
        }
        return 1;
    }
}
