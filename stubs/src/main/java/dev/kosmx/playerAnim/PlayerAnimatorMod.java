// Stand-in for the PlayerAnimator mod class (not the real class): advances every player's animation stack each client tick.
package dev.kosmx.playerAnim;

import dev.kosmx.playerAnim.minecraftApi.PlayerAnimationAccess;
import dev.kosmx.playerAnim.minecraftApi.PlayerAnimationRegistry;
import net.minecraftforge.client.event.RegisterClientReloadListenersEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

@Mod("playeranimator")
public class PlayerAnimatorMod {
    public PlayerAnimatorMod() {
        FMLJavaModLoadingContext.get().getModEventBus().addListener(EventPriority.NORMAL, false,
                RegisterClientReloadListenersEvent.class, e -> e.registerReloadListener(PlayerAnimationRegistry::reload));
        MinecraftForge.EVENT_BUS.addListener(EventPriority.NORMAL, false, TickEvent.ClientTickEvent.class, e -> {
            if (e.phase == TickEvent.Phase.START) PlayerAnimationAccess.tickAll();
        });
    }
}
