// Stand-in for Minecraft's Minecraft (not the real class): the client singleton, its tick and the launcher's input and prints.
// Launcher API: pressKey/releaseKey(name), scroll(delta), look(yaw, pitch), click(x, y), type(text),
// key(glfwCode), escape(), printScreen(), printHud(), printWorld(); the game boot calls setLevel, setPlayer and tick().
package net.minecraft.client;

import dev.kosmx.playerAnim.minecraftApi.PlayerAnimationAccess;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;
import java.util.Locale;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.particle.ParticleEngine;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.FogRenderer;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.client.gui.overlay.ForgeGui;
import net.minecraftforge.common.ForgeMod;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import standin.Out;

public class Minecraft {
    private static Minecraft instance;
    public final Options f_91066_;                 // options
    public final Font f_91062_ = new Font();        // font
    public final ParticleEngine f_91061_ = new ParticleEngine();
    public final GameRenderer f_91063_;             // gameRenderer
    public final Gui gui;
    public final MultiPlayerGameMode gameMode = new MultiPlayerGameMode();
    private final TextureManager textureManager = new TextureManager();
    private final SoundManager soundManager = new SoundManager();
    private final ItemRenderer itemRenderer = new ItemRenderer();
    private final EntityRenderDispatcher entityRenderDispatcher = new EntityRenderDispatcher(itemRenderer);
    private ClientPacketListener connection;
    public LocalPlayer f_91074_;                    // player
    public ClientLevel f_91073_;                    // level
    public Screen f_91080_;                         // screen
    public HitResult hitResult;
    /** The scaled window size screens and overlays get. */
    public int width = 427, height = 240;
    public double mouseX, mouseY;
    private int rightClickDelay;

    public Minecraft() {
        instance = this;
        f_91066_ = new Options();
        f_91063_ = new GameRenderer(this);
        gui = new ForgeGui(this);
    }

    /** getInstance */
    public static Minecraft m_91087_() {
        // Before any client exists this stub builds one, and the constructor sets the static
        // instance; Minecraft's getInstance only returns the instance set when the game starts.
        return instance != null ? instance : new Minecraft();
    }

    public void setLevel(ClientLevel level) {
        f_91073_ = level;
        f_91061_.setLevel(level);
        if (connection == null) connection = new ClientPacketListener();
    }

    /** The local player joins the client level; ClientPlayerNetworkEvent.LoggingIn fires. */
    public void setPlayer(LocalPlayer player) {
        f_91074_ = player;
        if (f_91073_ != null && !f_91073_.contains(player)) f_91073_.addEntity(player);
        MinecraftForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingIn());
    }

    /** Leaving the world: ClientPlayerNetworkEvent.LoggingOut, then no screen, level or player. */
    public void disconnect() {
        if (f_91074_ != null) MinecraftForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingOut());
        m_91152_(null);
        soundManager.stopAll();
        KeyMapping.all().forEach(k -> { k.m_7249_(false); while (k.m_90859_()) { } });  // keys are let go with the world
        f_91061_.setLevel(null);
        f_91073_ = null;
        f_91074_ = null;
        connection = null;
        tick();  // a tick on the title screen, with no level
    }

    /** Takes the local player into another client level (dimension travel). */
    public void changeLevel(ClientLevel level) {
        if (f_91074_ != null && f_91073_ != null) f_91073_.takeOut(f_91074_);
        setLevel(level);
        if (f_91074_ != null) {
            f_91074_.setLevel(level);
            level.addEntity(f_91074_);
        }
    }

    /** getConnection */
    public ClientPacketListener m_91403_() { return connection; }

    public TextureManager m_91097_() { return textureManager; }

    public SoundManager m_91106_() { return soundManager; }

    public EntityRenderDispatcher m_91290_() { return entityRenderDispatcher; }

    public ItemRenderer m_91291_() { return itemRenderer; }

    /** isPaused: a pause screen is open. */
    public boolean m_91104_() { return f_91080_ != null && f_91080_.m_7043_(); }

    /** setScreen: the old screen is removed, keys are let go, the new one is initialised at the window size. */
    public void m_91152_(Screen screen) {
        // No Forge ScreenEvent.Opening is posted here, so handlers cannot cancel or swap the new
        // screen as they can in Forge's setScreen.
        if (f_91080_ != null && f_91080_ != screen) f_91080_.removed();
        f_91080_ = screen;
        if (screen != null) {
            KeyMapping.all().forEach(k -> k.m_7249_(false));
            screen.m_6575_(this, width, height);
            frame();
        }
    }

    // ---- tick ----

    public void tick() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        if (rightClickDelay > 0) rightClickDelay--;
        if (f_91080_ != null) f_91080_.tick();
        if (f_91074_ != null && f_91073_ != null) {
            pick();
            if (f_91080_ == null) handleKeybinds();
            f_91063_.tick();
            MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, f_91074_));
            f_91074_.m_8119_();
            MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, f_91074_));
            f_91073_.tickEntities();
            f_91061_.tick();
        }
        soundManager.tick();
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
        frame();
    }

    /** A frame of the open screen, drawn nowhere: hover and per-frame widget state follow the mouse, as between real inputs. */
    private void frame() {
        if (f_91080_ != null) f_91080_.m_88315_(new GuiGraphics(), (int) mouseX, (int) mouseY, 1.0F);
    }

    /** The entity under the crosshair within the player's entity reach, or null. */
    private void pick() {
        // Only entities are picked, never blocks, so hitResult is an EntityHitResult or null,
        // unlike Minecraft, which also gives block and miss results; startUseItem therefore never
        // tries a block.
        Vec3 eye = f_91074_.m_146892_();
        Vec3 end = eye.m_82549_(f_91074_.m_20154_().m_82490_(f_91074_.m_21133_(ForgeMod.ENTITY_REACH.get())));
        Entity best = null;
        double bestDist = Double.MAX_VALUE;
        for (Entity e : f_91073_.allEntities()) {
            if (e == f_91074_ || !e.m_6087_() || e.m_5833_()) continue;
            AABB box = e.m_20191_().m_82400_(0.3);
            Vec3 hit = box.m_82390_(eye) ? eye : box.m_82371_(eye, end).orElse(null);
            if (hit != null && hit.m_82557_(eye) < bestDist) {
                best = e;
                bestDist = hit.m_82557_(eye);
            }
        }
        hitResult = best == null ? null : new EntityHitResult(best);
    }

    private Entity crosshairEntity() {
        return hitResult instanceof EntityHitResult e ? e.m_82443_() : null;
    }

    /**
     * Only inventory, drop, attack and use are handled in this stub; Minecraft's handleKeybinds
     * also covers hotbar slots, chat, perspective, offhand swap and more.
     */
    private void handleKeybinds() {
        while (f_91066_.keyInventory.m_90859_()) m_91152_(new InventoryScreen(f_91074_));
        if (f_91080_ != null) return;
        while (f_91066_.keyDrop.m_90859_()) gameMode.drop(f_91074_, false);
        if (f_91074_.isUsingItem()) {
            if (!f_91066_.f_92095_.m_90857_()) gameMode.releaseUsingItem(f_91074_);
            while (f_91066_.keyAttack.m_90859_()) {}
            while (f_91066_.f_92095_.m_90859_()) {}
            return;
        }
        while (f_91066_.keyAttack.m_90859_()) startAttack();
        while (f_91066_.f_92095_.m_90859_()) startUseItem();
        if (f_91066_.f_92095_.m_90857_() && rightClickDelay == 0 && !f_91074_.isUsingItem()) startUseItem();
    }

    private void startAttack() {
        var event = new InputEvent.InteractionKeyMappingTriggered(0);
        if (MinecraftForge.EVENT_BUS.post(event)) {
            if (event.shouldSwingHand()) f_91074_.m_21011_(InteractionHand.MAIN_HAND, false);
            return;
        }
        Entity target = crosshairEntity();
        if (target != null) gameMode.attack(f_91074_, target);
        f_91074_.m_21011_(InteractionHand.MAIN_HAND, false);
    }

    private void startUseItem() {
        rightClickDelay = 4;
        for (InteractionHand hand : InteractionHand.values()) {
            var event = new InputEvent.InteractionKeyMappingTriggered(1);
            if (MinecraftForge.EVENT_BUS.post(event)) {
                if (event.shouldSwingHand()) f_91074_.m_21011_(hand, false);
                return;
            }
            Entity target = crosshairEntity();
            if (target != null && gameMode.interact(f_91074_, target, hand).m_19077_()) {
                f_91074_.m_21011_(hand, false);
                return;
            }
            if (!f_91074_.m_21120_(hand).m_41619_() && gameMode.useItem(f_91074_, hand).m_19077_()) return;
        }
    }

    // ---- launcher input ----

    private KeyMapping key(String name) {
        KeyMapping k = KeyMapping.byName(name);
        if (k == null) throw new IllegalArgumentException("No key mapping called " + name);
        return k;
    }

    /** Presses (and holds) a key mapping by name; with a screen open the key goes to the screen. */
    public void pressKey(String name) {
        KeyMapping k = key(name);
        if (f_91080_ != null) {
            key(k.getKey().getValue());
        } else {
            k.press();
        }
    }

    public void releaseKey(String name) {
        key(name).m_7249_(false);
    }

    /** The mouse wheel: to the open screen, else MouseScrollingEvent and, uncancelled, the hotbar. */
    public void scroll(double delta) {
        if (f_91080_ != null) {
            frame();
            f_91080_.m_6050_(mouseX, mouseY, delta);
            return;
        }
        var event = new InputEvent.MouseScrollingEvent(delta);
        if (MinecraftForge.EVENT_BUS.post(event) || f_91074_ == null) return;
        Inventory inv = f_91074_.m_150109_();
        inv.selected = Math.floorMod(inv.selected - (int) Math.signum(delta), 9);
    }

    public void look(float yaw, float pitch) {
        f_91074_.m_146922_(yaw);
        f_91074_.m_146926_(pitch);
    }

    /** A left click at (x, y) on the open screen. */
    public boolean click(double x, double y) {
        mouseX = x;
        mouseY = y;
        frame();
        return f_91080_ != null && f_91080_.m_6375_(x, y, 0);
    }

    /** Types the text into the open screen, character by character. */
    public void type(String text) {
        for (char c : text.toCharArray()) if (f_91080_ != null) f_91080_.charTyped(c, 0);
    }

    /** A key by GLFW code on the open screen. */
    public boolean key(int glfwKey) {
        frame();
        return f_91080_ != null && f_91080_.m_7933_(glfwKey, 0, 0);
    }

    public void escape() {
        key(org.lwjgl.glfw.GLFW.GLFW_KEY_ESCAPE);
    }

    // ---- prints ----

    public void printScreen() {
        if (f_91080_ == null) {
            Out.line("screen", "(no screen)");
            return;
        }
        GuiGraphics g = new GuiGraphics();
        f_91080_.m_88315_(g, (int) mouseX, (int) mouseY, 1.0F);
        Out.line("screen", f_91080_.getClass().getSimpleName() + " \"" + f_91080_.getTitle().getString() + "\"");
        g.drawn.forEach(s -> Out.line("screen", s));
    }

    public void printHud() {
        GuiGraphics g = new GuiGraphics();
        gui.render(g, 1.0F);
        Out.line("hud", g.drawn.size() + " drawn, " + g.fills + " fills");
        StringBuilder colours = new StringBuilder("fills by colour");
        g.fillColours.forEach((c, n) -> colours.append(String.format(" %08X x%d", c, n)));
        if (g.fills > 0) Out.line("hud", colours.toString());
        g.drawn.forEach(s -> Out.line("hud", s));
    }

    public void printWorld() {
        if (f_91073_ == null || f_91074_ == null) return;
        var camera = f_91063_.m_109153_();
        camera.setup(f_91074_);
        FogRenderer.setupColor(camera, 1.0F, f_91073_);
        FogRenderer.setupFog(camera, FogRenderer.FogMode.FOG_TERRAIN, 192.0F, false, 1.0F);
        var fx = f_91073_.effects();
        Out.line("world", String.format(Locale.ROOT, "%s effects %s sky %s clouds %s fov x%.2f", f_91073_.m_46472_().m_135782_(),
                f_91073_.effectsId(), fx.skyType(), Float.isNaN(fx.getCloudHeight()) ? "none" : fx.getCloudHeight(), f_91063_.fovModifier()));
        Out.line("world", String.format(Locale.ROOT, "fog %.1f..%.1f %s colour %.3f %.3f %.3f", RenderSystem.fogStart,
                RenderSystem.fogEnd, RenderSystem.fogShape, RenderSystem.fogColor[0], RenderSystem.fogColor[1], RenderSystem.fogColor[2]));
        Vec3 cam = camera.getPosition();
        for (Entity e : f_91073_.entitiesForRendering()) {
            var buffers = new MultiBufferSource.Counting();
            entityRenderDispatcher.notes.clear();
            entityRenderDispatcher.m_114384_(e, e.m_20185_() - cam.f_82479_, e.m_20186_() - cam.f_82480_, e.m_20189_() - cam.f_82481_,
                    e.m_146908_(), 1.0F, new PoseStack(), buffers, 15728880);
            String trail = e.palladium$getTrailHandler().describe();
            if (!trail.isEmpty()) entityRenderDispatcher.note("trail " + trail);
            String anim = e instanceof AbstractClientPlayer p ? PlayerAnimationAccess.getPlayerAnimLayer(p).toString()
                    : e instanceof dev.kosmx.playerAnim.impl.IAnimatedPlayer a ? a.getAnimationStack().toString() : "no animation";
            if (!anim.equals("no animation")) entityRenderDispatcher.note("animation " + anim);
            Out.line("world", "entity " + net.minecraftforge.registries.ForgeRegistries.ENTITY_TYPES.getKey(e.m_6095_()) + " #" + e.m_19879_() + " " + String.join(", ", entityRenderDispatcher.notes)
                    + (buffers.buffers.isEmpty() ? "" : " | " + buffers));
        }
        if (!f_91061_.particles().isEmpty()) Out.line("world", "particles " + f_91061_.counts());
    }
}
