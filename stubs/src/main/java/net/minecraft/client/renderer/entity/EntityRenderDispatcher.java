// Stand-in for Minecraft's EntityRenderDispatcher (not the real class): renderers by entity type (players wide or slim).
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.world.entity.Entity;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.ForgeRegistries;

public class EntityRenderDispatcher {
    private final ItemRenderer itemRenderer;
    private Map<EntityType<?>, EntityRenderer<?>> renderers;
    private PlayerRenderer wide, slim;
    private LivingEntityRenderer<LivingEntity, HumanoidModel<LivingEntity>> vanillaLiving;
    private int builtVersion = -1;
    /** What the renderers noted while drawing (model, texture, name tag), for the world print. */
    public final List<String> notes = new ArrayList<>();

    public EntityRenderDispatcher(ItemRenderer itemRenderer) {
        this.itemRenderer = itemRenderer;
    }

    private void build() {
        // Renderers are rebuilt lazily whenever registrations change, whereas Minecraft builds
        // them on resource reload.
        if (builtVersion == EntityRenderers.version) return;
        EntityRendererProvider.Context ctx = new EntityRendererProvider.Context(this, itemRenderer);
        renderers = EntityRenderers.createEntityRenderers(ctx);
        wide = new PlayerRenderer(ctx, false);
        slim = new PlayerRenderer(ctx, true);
        // Minecraft has a renderer for each vanilla type; this stub draws any vanilla living
        // entity without one with a plain humanoid model and a texture path made from its id.
        vanillaLiving = new LivingEntityRenderer<>(ctx, new HumanoidModel<>(ctx.m_174023_(ModelLayers.f_171162_)), 0.5F) {
            @Override
            public ResourceLocation m_5478_(LivingEntity e) {
                return new ResourceLocation("minecraft", "textures/entity/" + ForgeRegistries.ENTITY_TYPES.getKey(e.m_6095_()).m_135815_() + ".png");
            }
        };
        builtVersion = EntityRenderers.version;
    }

    /** getRenderer; null when no renderer is registered for the type. */
    @SuppressWarnings("unchecked")
    public <T extends Entity> EntityRenderer<? super T> m_114382_(T entity) {
        build();
        if (entity instanceof AbstractClientPlayer player) {
            return (EntityRenderer<? super T>) (Object) ("slim".equals(player.m_108564_()) ? slim : wide);
        }
        EntityRenderer<?> r = renderers.get(entity.m_6095_());
        // Vanilla mobs get one plain humanoid renderer; a mod type without a registered renderer gets none.
        ResourceLocation id = ForgeRegistries.ENTITY_TYPES.getKey(entity.m_6095_());
        if (r == null && entity instanceof LivingEntity && id != null && id.m_135827_().equals("minecraft")) r = vanillaLiving;
        return (EntityRenderer<? super T>) r;
    }

    /** render(entity, x, y, z, yaw, partialTick, pose, buffers, light) */
    @SuppressWarnings("unchecked")
    public <E extends Entity> void m_114384_(E entity, double x, double y, double z, float yaw, float partialTick,
                                            PoseStack pose, MultiBufferSource buffers, int light) {
        EntityRenderer<? super E> renderer = m_114382_(entity);
        // Minecraft's render has no such null check and draws shadows and fire too; here a missing
        // renderer is only noted.
        if (renderer == null) {
            note("no renderer");
            return;
        }
        pose.m_85836_();
        pose.m_85837_(x, y, z);
        renderer.m_7392_(entity, yaw, partialTick, pose, buffers, light);
        pose.m_85849_();
    }

    public void note(String text) {
        notes.add(text);
    }
}
