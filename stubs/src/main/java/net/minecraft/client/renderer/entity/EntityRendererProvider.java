// Stand-in for Minecraft's EntityRendererProvider (not the real interface): builds a renderer from the context.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.ItemInHandRenderer;
import net.minecraft.client.resources.model.ModelManager;
import net.minecraft.world.entity.Entity;

@FunctionalInterface
public interface EntityRendererProvider<T extends Entity> {
    EntityRenderer<T> create(Context context);

    class Context {
        private final EntityRenderDispatcher dispatcher;
        private final ItemRenderer itemRenderer;
        private final ItemInHandRenderer itemInHandRenderer;
        /**
         * Each context makes its own model set and model manager, whereas Minecraft's shares the
         * game's loaded ones.
         */
        private final EntityModelSet modelSet = new EntityModelSet();
        private final ModelManager modelManager = new ModelManager();

        public Context(EntityRenderDispatcher dispatcher, ItemRenderer itemRenderer) {
            this.dispatcher = dispatcher;
            this.itemRenderer = itemRenderer;
            // A new item-in-hand renderer per context, where Minecraft passes in the dispatcher's.
            this.itemInHandRenderer = new ItemInHandRenderer(itemRenderer);
        }

        public EntityRenderDispatcher getEntityRenderDispatcher() { return dispatcher; }

        /** getItemRenderer */
        public ItemRenderer m_174025_() { return itemRenderer; }

        /** getItemInHandRenderer */
        public ItemInHandRenderer m_234598_() { return itemInHandRenderer; }

        /** getModelSet */
        public EntityModelSet m_174027_() { return modelSet; }

        /** getModelManager */
        public ModelManager m_266367_() { return modelManager; }

        /** bakeLayer */
        public ModelPart m_174023_(ModelLayerLocation layer) { return modelSet.bakeLayer(layer); }
    }
}
