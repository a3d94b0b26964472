// Stand-in for Minecraft's Level (not the real class): a flat plain world (solid below the ground
// line, air above, changed block by block) holding its entities, with collision and ray helpers.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.border.WorldBorder;
import net.minecraft.world.level.dimension.DimensionType;
import net.minecraft.world.level.entity.EntityTypeTest;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * A flat test world takes the place of chunk storage. Unset positions read as stone from the
 * minimum height up to groundTop, and as air elsewhere. Blocks that have been set live in a map.
 * Entities sit in an id-keyed map that tickEntities walks, and sounds print lines instead of
 * reaching players.
 */
public abstract class Level implements BlockGetter {
    public static final ResourceKey<Level> f_46428_ = key("overworld");
    public static final ResourceKey<Level> f_46429_ = key("the_nether");
    public static final ResourceKey<Level> f_46430_ = key("the_end");

    /** isClientSide */
    public final boolean f_46443_;
    public final RandomSource f_46441_ = RandomSource.m_216327_();
    protected final ResourceKey<Level> dimension;
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final Map<Integer, Entity> entities = new LinkedHashMap<>();
    private final WorldBorder border = new WorldBorder();
    /** Blocks with y below this are solid (the flat ground); the top face is at this height. */
    protected int groundTop = 0;
    protected long gameTime;
    protected DimensionType dimensionType = DimensionType.OVERWORLD;

    protected Level(ResourceKey<Level> dimension, boolean clientSide) {
        this.dimension = dimension;
        this.f_46443_ = clientSide;
    }

    public static ResourceKey<Level> key(String path) {
        return ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("minecraft", path));
    }

    public ResourceKey<Level> m_46472_() { return dimension; }
    public long m_46467_() { return gameTime; }
    public MinecraftServer m_7654_() { return null; }
    public RegistryAccess m_9598_() { return RegistryAccess.SHARED; }
    public WorldBorder m_6857_() { return border; }
    public DimensionType dimensionType() { return dimensionType; }
    public void setDimensionType(DimensionType type) { dimensionType = type; }
    public int m_141937_() { return dimensionType.minY(); }
    public int m_151558_() { return dimensionType.minY() + dimensionType.height(); }
    public void setGroundTop(int top) { groundTop = top; }
    /** For the plain sync: this level's ground, game time and changed blocks, as another side's copy. */
    public void copyWorldTo(Level other) {
        other.groundTop = groundTop; other.dimensionType = dimensionType; other.gameTime = gameTime;
        other.blocks.clear(); other.blocks.putAll(blocks);
    }
    public int getGroundTop() { return groundTop; }

    // ---- blocks ----

    public BlockState m_8055_(BlockPos pos) {
        BlockState s = blocks.get(pos);
        if (s != null) return s;
        int y = pos.m_123342_();
        return (y < groundTop && y >= m_141937_() ? Blocks.STONE : Blocks.AIR).m_49966_();
    }

    public FluidState m_6425_(BlockPos pos) { return m_8055_(pos).m_60819_(); }

    /** setBlock(pos, state, flags) */
    public boolean m_7731_(BlockPos pos, BlockState state, int flags) {
        // The flags are ignored, so no neighbour updates, block callbacks or client sync follow,
        // unlike the game, where flag 3 updates neighbours and sends the change to clients.
        if (pos.m_123342_() < m_141937_() || pos.m_123342_() >= m_151558_()) return false;
        blocks.put(pos, state);
        return true;
    }

    /** setBlockAndUpdate */
    public boolean m_46597_(BlockPos pos, BlockState state) { return m_7731_(pos, state, 3); }

    /** removeBlock */
    public boolean m_7471_(BlockPos pos, boolean moving) { return m_7731_(pos, Blocks.AIR.m_49966_(), 3); }

    /** getChunkAt: the stand-in's chunks are always there; hands back the chunk position. */
    public ChunkPos m_46745_(BlockPos pos) { return new ChunkPos(pos); }

    // ---- collision ----

    /** getBlockCollisions: the block shapes (in world coordinates) inside the box. */
    public Iterable<VoxelShape> m_186434_(Entity entity, AABB box) {
        List<VoxelShape> out = new ArrayList<>();
        BlockPos min = BlockPos.m_274561_(box.f_82288_ - 1.0E-7, box.f_82289_ - 1.0E-7, box.f_82290_ - 1.0E-7);
        BlockPos max = BlockPos.m_274561_(box.f_82291_ + 1.0E-7, box.f_82292_ + 1.0E-7, box.f_82293_ + 1.0E-7);
        for (BlockPos pos : BlockPos.m_121940_(min, max)) {
            VoxelShape shape = m_8055_(pos).m_60812_(this, pos);
            if (!shape.m_83281_()) out.add(shape.m_83216_(pos.m_123341_(), pos.m_123342_(), pos.m_123343_()));
        }
        return out;
    }

    /** noCollision(entity, box): no block shape overlaps the box. */
    public boolean m_45756_(Entity entity, AABB box) {
        // Only block shapes are tested here; the game's noCollision also rejects boxes that hit
        // colliding entities or, when given an entity, the world border.
        for (VoxelShape shape : m_186434_(entity, box))
            for (AABB b : shape.m_83299_())
                if (b.m_82381_(box)) return false;
        return true;
    }

    public boolean m_45772_(AABB box) { return m_45756_(null, box); }

    public boolean m_45786_(Entity entity) { return m_45756_(entity, entity.m_20191_()); }

    /** clip: the first solid block face on the segment, else a miss at the end point. */
    public BlockHitResult m_45547_(ClipContext ctx) {
        // The ClipContext block mode is ignored and collision shapes are always used. Any fluid
        // mode other than NONE treats every fluid, source or flowing, as a full cube, whereas the
        // game picks outline or visual shapes by mode and SOURCE_ONLY matches only source fluids.
        Vec3 from = ctx.from, to = ctx.to, d = to.m_82546_(from);
        int x = (int) Math.floor(from.f_82479_), y = (int) Math.floor(from.f_82480_), z = (int) Math.floor(from.f_82481_);
        int endX = (int) Math.floor(to.f_82479_), endY = (int) Math.floor(to.f_82480_), endZ = (int) Math.floor(to.f_82481_);
        int sx = (int) Math.signum(d.f_82479_), sy = (int) Math.signum(d.f_82480_), sz = (int) Math.signum(d.f_82481_);
        double tdx = sx == 0 ? Double.MAX_VALUE : Math.abs(1 / d.f_82479_);
        double tdy = sy == 0 ? Double.MAX_VALUE : Math.abs(1 / d.f_82480_);
        double tdz = sz == 0 ? Double.MAX_VALUE : Math.abs(1 / d.f_82481_);
        double tx = sx == 0 ? Double.MAX_VALUE : ((sx > 0 ? x + 1 - from.f_82479_ : from.f_82479_ - x) * tdx);
        double ty = sy == 0 ? Double.MAX_VALUE : ((sy > 0 ? y + 1 - from.f_82480_ : from.f_82480_ - y) * tdy);
        double tz = sz == 0 ? Double.MAX_VALUE : ((sz > 0 ? z + 1 - from.f_82481_ : from.f_82481_ - z) * tdz);
        for (int steps = 0; steps < 4096; steps++) {
            BlockPos pos = new BlockPos(x, y, z);
            BlockState state = m_8055_(pos);
            boolean hitFluid = ctx.fluid != ClipContext.Fluid.NONE && !state.m_60819_().m_76178_();
            VoxelShape shape = hitFluid ? net.minecraft.world.phys.shapes.Shapes.m_83144_() : state.m_60812_(this, pos);
            for (AABB b : shape.m_83216_(x, y, z).m_83299_()) {
                if (b.m_82390_(from)) return new BlockHitResult(from, Direction.UP, pos, true);
                double[] t = b.clipT(from, to);
                if (t != null) return new BlockHitResult(from.m_82549_(d.m_82490_(t[0])), Direction.values()[(int) t[1]], pos, false);
            }
            if (x == endX && y == endY && z == endZ) break;
            if (tx <= ty && tx <= tz) { if (tx > 1) break; x += sx; tx += tdx; }
            else if (ty <= tz) { if (ty > 1) break; y += sy; ty += tdy; }
            else { if (tz > 1) break; z += sz; tz += tdz; }
        }
        Direction face = Direction.fromAxis(Math.abs(d.f_82479_) >= Math.abs(d.f_82480_) && Math.abs(d.f_82479_) >= Math.abs(d.f_82481_)
                ? Direction.Axis.X : Math.abs(d.f_82480_) >= Math.abs(d.f_82481_) ? Direction.Axis.Y : Direction.Axis.Z, false);
        return BlockHitResult.m_82426_(to, face, BlockPos.m_274446_(to));
    }

    // ---- entities ----

    /** addFreshEntity: the entity joins this level and ticks from the next level tick on. */
    public boolean m_7967_(Entity entity) {
        if (entity.m_213877_()) return false;
        entities.put(entity.m_19879_(), entity);
        return true;
    }

    /** Takes an entity out of this level's lists without marking it removed (dimension change). */
    public void takeOut(Entity entity) {
        entities.remove(entity.m_19879_(), entity);
    }

    public boolean contains(Entity entity) { return entities.get(entity.m_19879_()) == entity; }

    /** All entities of the level that are not removed. */
    public List<Entity> allEntities() {
        List<Entity> out = new ArrayList<>();
        for (Entity e : entities.values()) if (!e.m_213877_()) out.add(e);
        return out;
    }

    /** getEntity(int) */
    public Entity m_6815_(int id) {
        Entity e = entities.get(id);
        return e == null || e.m_213877_() ? null : e;
    }

    public Entity entityByUuid(UUID uuid) {
        for (Entity e : entities.values()) if (!e.m_213877_() && e.m_20148_().equals(uuid)) return e;
        return null;
    }

    /** players */
    public List<? extends Player> m_6907_() {
        List<Player> out = new ArrayList<>();
        for (Entity e : allEntities()) if (e instanceof Player p) out.add(p);
        return out;
    }

    /** getPlayerByUUID */
    public Player m_46003_(UUID uuid) {
        for (Player p : m_6907_()) if (p.m_20148_().equals(uuid)) return p;
        return null;
    }

    /** getEntities(except, box, predicate) */
    public List<Entity> m_6249_(Entity except, AABB box, Predicate<? super Entity> filter) {
        List<Entity> out = new ArrayList<>();
        for (Entity e : allEntities())
            if (e != except && e.m_20191_().m_82381_(box) && (filter == null || filter.test(e))) out.add(e);
        return out;
    }

    /** getEntities(EntityTypeTest, box, predicate) */
    public <T extends Entity> List<T> m_142425_(EntityTypeTest<Entity, T> test, AABB box, Predicate<? super T> filter) {
        List<T> out = new ArrayList<>();
        for (Entity e : allEntities()) {
            T t = test.m_141992_(e);
            if (t != null && (box == null || e.m_20191_().m_82381_(box)) && (filter == null || filter.test(t))) out.add(t);
        }
        return out;
    }

    /** getEntitiesOfClass(class, box, predicate) */
    public <T extends Entity> List<T> m_6443_(Class<T> cls, AABB box, Predicate<? super T> filter) {
        return m_142425_(EntityTypeTest.m_156916_(cls), box, filter);
    }

    public <T extends Entity> List<T> m_45976_(Class<T> cls, AABB box) { return m_6443_(cls, box, null); }

    /** Ticks every entity once (snapshot order) and drops the removed ones. */
    public void tickEntities() {
        for (Entity e : new ArrayList<>(entities.values())) {
            if (e.m_213877_() || entities.get(e.m_19879_()) != e) continue;
            tickEntity(e);
        }
        entities.values().removeIf(Entity::m_213877_);
    }

    protected void tickEntity(Entity e) { e.m_8119_(); }

    // ---- sounds and events ----

    /** addParticle: only a client level shows particles. */
    public void m_7106_(ParticleOptions options, double x, double y, double z, double xd, double yd, double zd) { }

    /** playSound(except, pos, ...) */
    public void m_5594_(Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        m_6263_(except, pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5, sound, source, volume, pitch);
    }

    /** playSound(except, x, y, z, ...): printed when a player here would hear it. */
    public void m_6263_(Player except, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
        // Prints a line through standin.Out instead of sending sound packets to nearby players.
        if (hears(except, x, y, z, volume)) standin.Out.line("sound", sound.m_11660_() + " " + fmt(x, y, z, volume, pitch));
    }

    /** On the server someone other than except in range hears it; on the client only the acting player plays it. */
    protected boolean hears(Player except, double x, double y, double z, float volume) {
        if (f_46443_) return except != null;
        double range = volume > 1 ? 16.0 * volume : 16.0;
        for (Player p : m_6907_())
            if (p != except && p.m_20182_().m_82531_(x, y, z) < range * range) return true;
        return false;
    }

    /** levelEvent: 1009 is the fire-extinguish sound; others do nothing here. */
    public void m_5898_(Player except, int type, BlockPos pos, int data) {
        // Only event 1009 does anything here, whereas the game's levelEvent handles many more
        // event types.
        if (type == 1009 && hears(except, pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5, 1))
            standin.Out.line("sound", "minecraft:block.fire.extinguish at " + pos);
    }

    static String fmt(double x, double y, double z, float volume, float pitch) {
        return String.format(java.util.Locale.ROOT, "at %.1f %.1f %.1f (volume %.2f, pitch %.2f)", x, y, z, volume, pitch);
    }

    @Override
    public String toString() {
        return (f_46443_ ? "ClientLevel" : "ServerLevel") + "[" + dimension.m_135782_() + "]";
    }
}
