// Stand-in for Minecraft's vanilla commands (not the real ones): give, summon, setblock, effect give, tp, kill, reload.
package net.minecraft.commands;

import static net.minecraft.commands.Commands.m_82127_;
import static net.minecraft.commands.Commands.m_82129_;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.Collection;
import java.util.List;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.commands.arguments.ResourceLocationArgument;
import net.minecraft.commands.arguments.coordinates.Vec3Argument;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.packs.resources.PreparableReloadListener;
import net.minecraft.util.Mth;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityStruckByLightningEvent;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.IForgeRegistry;
import net.minecraftforge.server.ServerLifecycleHooks;

/**
 * Targets are only players here, whereas the game's effect, tp and kill accept any entities, and a
 * bare tp location needs a player source rather than any entity. Given items go straight into the
 * inventory in stacks of up to 64, while the game drops what does not fit. The 30-second default
 * effect length also applies to instant effects, which the game gives for one tick. A summoned
 * lightning bolt strikes once, at once, through strike, rather than over its later ticks. Reload
 * runs each listener synchronously, and setblock takes a block id rather than a block state.
 */
public final class VanillaCommands {
    private VanillaCommands() {}

    public static void register(CommandDispatcher<CommandSourceStack> d) {
        d.register(m_82127_("give").requires(s -> s.m_6761_(2))
                .then(m_82129_("targets", EntityArgument.m_91470_()).then(m_82129_("item", ResourceLocationArgument.id())
                        .executes(c -> give(c, 1))
                        .then(m_82129_("count", IntegerArgumentType.integer(1, 6400))
                                .executes(c -> give(c, IntegerArgumentType.getInteger(c, "count")))))));
        d.register(m_82127_("summon").requires(s -> s.m_6761_(2))
                .then(m_82129_("entity", ResourceLocationArgument.id())
                        .executes(c -> summon(c, c.getSource().getPosition()))
                        .then(m_82129_("pos", Vec3Argument.vec3()).executes(c -> summon(c, Vec3Argument.getVec3(c, "pos"))))));
        d.register(m_82127_("setblock").requires(s -> s.m_6761_(2))
                .then(m_82129_("pos", Vec3Argument.vec3()).then(m_82129_("block", ResourceLocationArgument.id())
                        .executes(VanillaCommands::setBlock))));
        d.register(m_82127_("effect").requires(s -> s.m_6761_(2))
                .then(m_82127_("give").then(m_82129_("targets", EntityArgument.m_91470_())
                        .then(m_82129_("effect", ResourceLocationArgument.id())
                                .executes(c -> effect(c, 30, 0))
                                .then(m_82129_("seconds", IntegerArgumentType.integer(1, 1000000))
                                        .executes(c -> effect(c, IntegerArgumentType.getInteger(c, "seconds"), 0))
                                        .then(m_82129_("amplifier", IntegerArgumentType.integer(0, 255))
                                                .executes(c -> effect(c, IntegerArgumentType.getInteger(c, "seconds"),
                                                        IntegerArgumentType.getInteger(c, "amplifier")))))))));
        d.register(m_82127_("tp").requires(s -> s.m_6761_(2))
                .then(m_82129_("location", Vec3Argument.vec3())
                        .executes(c -> teleport(c, List.of(c.getSource().getPlayerOrException()))))
                .then(m_82129_("targets", EntityArgument.m_91470_()).then(m_82129_("location", Vec3Argument.vec3())
                        .executes(c -> teleport(c, EntityArgument.m_91477_(c, "targets"))))));
        d.register(m_82127_("kill").requires(s -> s.m_6761_(2))
                .executes(c -> kill(c, List.of(self(c))))
                .then(m_82129_("targets", EntityArgument.m_91470_()).executes(c -> kill(c, EntityArgument.m_91477_(c, "targets")))));
        d.register(m_82127_("reload").requires(s -> s.m_6761_(2)).executes(VanillaCommands::reload));
    }

    private static Entity self(CommandContext<CommandSourceStack> c) throws CommandSyntaxException {
        if (c.getSource().getEntity() == null) throw new CommandSyntaxException("An entity is required to run this command here");
        return c.getSource().getEntity();
    }

    private static <T> T lookup(IForgeRegistry<T> registry, ResourceLocation id, String what) throws CommandSyntaxException {
        T value = registry.containsKey(id) ? registry.getValue(id) : null;
        if (value == null) throw new CommandSyntaxException("Unknown " + what + " '" + id + "'");
        return value;
    }

    private static void feedback(CommandContext<CommandSourceStack> c, String text) {
        c.getSource().m_288197_(() -> Component.m_237113_(text), true);
    }

    private static String names(Collection<? extends Entity> entities) {
        return entities.size() == 1 ? entities.iterator().next().m_7755_().getString() : entities.size() + " players";
    }

    private static int give(CommandContext<CommandSourceStack> c, int count) throws CommandSyntaxException {
        ResourceLocation id = ResourceLocationArgument.getId(c, "item");
        Item item = lookup(ForgeRegistries.ITEMS, id, "item");
        Collection<ServerPlayer> players = EntityArgument.m_91477_(c, "targets");
        for (ServerPlayer p : players) {
            int left = count;
            while (left > 0) {
                int n = Math.min(left, 64);
                p.m_150109_().m_36054_(new ItemStack(item, n));
                left -= n;
            }
        }
        feedback(c, "Gave " + count + " [" + id + "] to " + names(players));
        return players.size();
    }

    private static int summon(CommandContext<CommandSourceStack> c, Vec3 pos) throws CommandSyntaxException {
        ResourceLocation id = ResourceLocationArgument.getId(c, "entity");
        EntityType<?> type = lookup(ForgeRegistries.ENTITY_TYPES, id, "entity type");
        ServerLevel level = c.getSource().getLevel();
        Entity entity = type.m_20615_(level);
        if (entity == null) throw new CommandSyntaxException("Unable to summon entity");
        entity.m_7678_(pos.f_82479_, pos.f_82480_, pos.f_82481_, 0.0F, 0.0F);
        level.m_7967_(entity);
        if (entity instanceof LightningBolt bolt) strike(level, bolt, pos);
        feedback(c, "Summoned new " + entity.m_7755_().getString());
        return 1;
    }

    /** The bolt strikes every living entity near where it lands, each through EntityStruckByLightningEvent. */
    public static void strike(ServerLevel level, LightningBolt bolt, Vec3 at) {
        AABB box = new AABB(at.f_82479_ - 3, at.f_82480_ - 3, at.f_82481_ - 3, at.f_82479_ + 3, at.f_82480_ + 9, at.f_82481_ + 3);
        for (Entity hit : level.m_6249_(bolt, box, Entity::m_6084_)) {
            if (!MinecraftForge.EVENT_BUS.post(new EntityStruckByLightningEvent(hit))) hit.m_8038_(level, bolt);
        }
    }

    private static int setBlock(CommandContext<CommandSourceStack> c) throws CommandSyntaxException {
        Vec3 v = Vec3Argument.getVec3(c, "pos");
        Block block = lookup(ForgeRegistries.BLOCKS, ResourceLocationArgument.getId(c, "block"), "block");
        BlockPos pos = new BlockPos(Mth.m_14107_(v.f_82479_), Mth.m_14107_(v.f_82480_), Mth.m_14107_(v.f_82481_));
        if (!c.getSource().getLevel().m_46597_(pos, block.m_49966_())) throw new CommandSyntaxException("Could not set the block");
        feedback(c, "Changed the block at " + pos.m_123341_() + ", " + pos.m_123342_() + ", " + pos.m_123343_());
        return 1;
    }

    private static int effect(CommandContext<CommandSourceStack> c, int seconds, int amplifier) throws CommandSyntaxException {
        ResourceLocation id = ResourceLocationArgument.getId(c, "effect");
        MobEffect effect = lookup(ForgeRegistries.MOB_EFFECTS, id, "effect");
        Collection<ServerPlayer> players = EntityArgument.m_91477_(c, "targets");
        for (ServerPlayer p : players) p.m_7292_(new MobEffectInstance(effect, seconds * 20, amplifier));
        feedback(c, "Applied effect " + id + " to " + names(players));
        return players.size();
    }

    private static int teleport(CommandContext<CommandSourceStack> c, Collection<? extends Entity> targets) {
        Vec3 to = Vec3Argument.getVec3(c, "location");
        for (Entity e : targets) e.m_6021_(to.f_82479_, to.f_82480_, to.f_82481_);
        feedback(c, "Teleported " + names(targets) + " to " + String.format("%.2f, %.2f, %.2f", to.f_82479_, to.f_82480_, to.f_82481_));
        return targets.size();
    }

    /** Runs the data reload listeners again over the data files, as after a data pack change. */
    private static int reload(CommandContext<CommandSourceStack> c) {
        feedback(c, "Reloading!");
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        for (PreparableReloadListener l : ModLoader.fireAddReloadListeners()) l.reload(server.getResourceManager());
        return 1;
    }

    private static int kill(CommandContext<CommandSourceStack> c, Collection<? extends Entity> targets) {
        for (Entity e : targets) e.m_6074_();
        feedback(c, "Killed " + names(targets));
        return targets.size();
    }
}
