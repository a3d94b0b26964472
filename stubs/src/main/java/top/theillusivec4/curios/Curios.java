// Stand-in for the Curios mod class (not the real class): adds "/curios equip <slot>", which puts the held item in a curio slot.
package top.theillusivec4.curios;

import com.google.gson.JsonParser;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.server.ServerStoppingEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.items.IItemHandlerModifiable;
import net.minecraftforge.registries.ForgeRegistries;
import top.theillusivec4.curios.api.CuriosApi;
import top.theillusivec4.curios.api.type.capability.ICuriosItemHandler;

@Mod("curios")
public class Curios {
    public Curios() {
        // Curios' own /curios command has no equip subcommand, and none of its real subcommands
        // are registered in this stub.
        MinecraftForge.EVENT_BUS.addListener(EventPriority.NORMAL, false, RegisterCommandsEvent.class, e ->
                e.getDispatcher().register(Commands.m_82127_("curios").then(Commands.m_82127_("equip")
                        .then(Commands.m_82129_("slot", StringArgumentType.word()).executes(Curios::equip)))));
        MinecraftForge.EVENT_BUS.addListener(EventPriority.NORMAL, false, ServerStoppingEvent.class, e -> CuriosApi.clear());
    }

    /** The item must be listed in data/curios/tags/items/<slot>.json ("values"). */
    private static int equip(CommandContext<CommandSourceStack> c) throws CommandSyntaxException {
        ServerPlayer player = c.getSource().getPlayerOrException();
        String slot = StringArgumentType.getString(c, "slot");
        ICuriosItemHandler inv = CuriosApi.getCuriosInventory(player).orElseThrow();
        int[] range = inv.getSlotRanges().get(slot);
        ItemStack held = player.m_21205_();
        ResourceLocation id = held.m_41619_() ? null : ForgeRegistries.ITEMS.getKey(held.m_41720_());
        boolean allowed = id != null && ResourceManager.classpath("data").read(new ResourceLocation("curios", "tags/items/" + slot + ".json"))
                .map(t -> JsonParser.parseString(t).getAsJsonObject().getAsJsonArray("values").asList().stream()
                        .anyMatch(v -> v.getAsString().equals(id.toString())))
                .orElse(false);
        if (range == null || !allowed) {
            c.getSource().m_81352_(Component.m_237113_(range == null ? "No curio slot " + slot : "That item does not fit the " + slot + " slot"));
            return 0;
        }
        IItemHandlerModifiable items = inv.getEquippedCurios();
        for (int i = range[0]; i < range[0] + range[1]; i++) {
            if (items.getStackInSlot(i).m_41619_()) {
                items.setStackInSlot(i, held);
                player.m_8061_(EquipmentSlot.MAINHAND, ItemStack.f_41583_);
                c.getSource().m_288197_(() -> Component.m_237113_("Equipped " + id + " in curio slot " + slot), false);
                return 1;
            }
        }
        c.getSource().m_81352_(Component.m_237113_("The " + slot + " slots are full"));
        return 0;
    }
}
