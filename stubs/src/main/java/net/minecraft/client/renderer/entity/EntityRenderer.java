// Stand-in for Minecraft's EntityRenderer (not the real class): renders the name tag through RenderNameTagEvent.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.client.event.RenderNameTagEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.Event;

public abstract class EntityRenderer<T extends Entity> {
    protected final EntityRenderDispatcher entityRenderDispatcher;

    protected EntityRenderer(EntityRendererProvider.Context context) {
        this.entityRenderDispatcher = context.getEntityRenderDispatcher();
    }

    /** getTextureLocation */
    public abstract ResourceLocation m_5478_(T entity);

    /** render: the name tag, when shown or allowed by RenderNameTagEvent. */
    public void m_7392_(T entity, float yaw, float partialTick, PoseStack pose, MultiBufferSource buffers, int light) {
        RenderNameTagEvent event = new RenderNameTagEvent(entity, entity.m_7755_());
        MinecraftForge.EVENT_BUS.post(event);
        if (event.getResult() != Event.Result.DENY
                && (event.getResult() == Event.Result.ALLOW || shouldShowName(entity))) {
            renderNameTag(entity, event.getContent(), pose, buffers, light);
        }
    }

    /**
     * Minecraft also requires a custom name here; this stub checks only the visibility flag.
     */
    protected boolean shouldShowName(T entity) {
        return entity.isCustomNameVisible();
    }

    /**
     * One vertex stands for the tag, with no distance limit, unlike Minecraft.
     */
    protected void renderNameTag(T entity, Component name, PoseStack pose, MultiBufferSource buffers, int light) {
        entityRenderDispatcher.note("name \"" + name.getString() + "\"" + (entity.m_20145_() ? " (hidden)" : ""));
        buffers.m_6299_(RenderType.named("text")).m_252986_(pose.m_85850_().m_252922_(), 0, 0, 0).m_5752_();
    }
}
