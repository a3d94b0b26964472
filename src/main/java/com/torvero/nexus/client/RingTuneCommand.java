/*
 * Registers a client command tree whose bare form reports the current ring values and whose five
 * subcommands each parse one bounded float and write it straight into the matching static field of
 * CuriosRingRenderer. Every branch ends by calling show(), so a change is echoed back at once. The
 * renderer reads the same static fields, and those fields are the only state the command and the
 * renderer share.
 */
package com.torvero.nexus.client;

import com.mojang.brigadier.arguments.FloatArgumentType;

import net.minecraft.client.Minecraft;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterClientCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Client command for live tuning of the ring values in {@link CuriosRingRenderer}.
 *
 * <pre>
 * /suitring                    show the current values
 * /suitring scale &lt;0.01-3.00&gt;
 * /suitring down &lt;-20..30&gt;
 * /suitring side &lt;-20..20&gt;
 * /suitring front &lt;-20..20&gt;
 * /suitring spin &lt;-360..360&gt;
 * </pre>
 */
@Mod.EventBusSubscriber(modid = "torvero_nexus", bus = Mod.EventBusSubscriber.Bus.FORGE,
        value = Dist.CLIENT)
public final class RingTuneCommand {

    private RingTuneCommand() {
    }

    @SubscribeEvent
    public static void onRegister(RegisterClientCommandsEvent event) {
        // Each subcommand uses the same argument name "v", which works because every one sits in
        // its own branch. FloatArgumentType rejects a value outside its bounds while parsing, so
        // the lambdas never see one; "scale 0", for example, fails before any field changes.
        event.getDispatcher().register(
                Commands.m_82127_("suitring")
                        .executes(ctx -> {
                            show();
                            // Returning 1 reports one successful execution to Brigadier; no branch
                            // signals failure.
                            return 1;
                        })
                        .then(Commands.m_82127_("scale")
                                .then(Commands.m_82129_("v", FloatArgumentType.floatArg(0.01F, 3.0F))
                                        .executes(ctx -> {
                                            // The field is overwritten with no check or clamping
                                            // beyond the parse bounds, and the new value takes
                                            // effect wherever CuriosRingRenderer next reads it.
                                            CuriosRingRenderer.scale = FloatArgumentType.getFloat(ctx, "v");
                                            show();
                                            return 1;
                                        })))
                        .then(Commands.m_82127_("down")
                                .then(Commands.m_82129_("v", FloatArgumentType.floatArg(-20.0F, 30.0F))
                                        .executes(ctx -> {
                                            CuriosRingRenderer.down = FloatArgumentType.getFloat(ctx, "v");
                                            show();
                                            return 1;
                                        })))
                        .then(Commands.m_82127_("side")
                                .then(Commands.m_82129_("v", FloatArgumentType.floatArg(-20.0F, 20.0F))
                                        .executes(ctx -> {
                                            CuriosRingRenderer.side = FloatArgumentType.getFloat(ctx, "v");
                                            show();
                                            return 1;
                                        })))
                        .then(Commands.m_82127_("front")
                                .then(Commands.m_82129_("v", FloatArgumentType.floatArg(-20.0F, 20.0F))
                                        .executes(ctx -> {
                                            CuriosRingRenderer.front = FloatArgumentType.getFloat(ctx, "v");
                                            show();
                                            return 1;
                                        })))
                        .then(Commands.m_82127_("spin")
                                .then(Commands.m_82129_("v", FloatArgumentType.floatArg(-360.0F, 360.0F))
                                        .executes(ctx -> {
                                            CuriosRingRenderer.spin = FloatArgumentType.getFloat(ctx, "v");
                                            show();
                                            return 1;
                                        })))
        );
    }

    /**
     * Prints all five values on one chat line: scale, down, side and front with two decimals, and
     * spin rounded to a whole number. So 1.5 shows as 1.50 and a spin of 45.5 as 46.
     */
    private static void show() {
        // When f_91074_ is null nothing is printed, but a subcommand has already stored its value
        // by then.
        if (Minecraft.m_91087_().f_91074_ != null) {
            Minecraft.m_91087_().f_91074_.m_5661_(Component.m_237113_(String.format(
                    "Suit Ring: scale %.2f, down %.2f, side %.2f, front %.2f, spin %.0f",
                    CuriosRingRenderer.scale, CuriosRingRenderer.down, CuriosRingRenderer.side,
                    CuriosRingRenderer.front, CuriosRingRenderer.spin)), false);
        }
    }
}
