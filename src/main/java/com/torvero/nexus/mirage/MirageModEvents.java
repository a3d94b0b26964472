/*
 * Supplies the mirage type's attributes on the mod event bus, built from
 * MirageEntity.createAttributes.
 */
package com.torvero.nexus.mirage;

import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "torvero_nexus", bus = Mod.EventBusSubscriber.Bus.MOD)
public final class MirageModEvents {
    private MirageModEvents() {
    }

    @SubscribeEvent
    public static void onAttributes(EntityAttributeCreationEvent event) {
        event.put(MirageEntities.MIRAGE.get(), MirageEntity.createAttributes().m_22265_());
    }
}
