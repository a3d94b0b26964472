// Stand-in for Minecraft's EntityDataSerializers (not the real class): the value types entities sync.
package net.minecraft.network.syncher;

import java.util.Optional;
import java.util.UUID;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;

public final class EntityDataSerializers {
    /**
     * These serializers only carry a name, while the game's also write and read values on the
     * network buffer.
     */
    public static final EntityDataSerializer<Byte> f_135027_ = EntityDataSerializer.named("byte");
    public static final EntityDataSerializer<Integer> f_135028_ = EntityDataSerializer.named("int");
    public static final EntityDataSerializer<Float> f_135029_ = EntityDataSerializer.named("float");
    public static final EntityDataSerializer<String> f_135030_ = EntityDataSerializer.named("string");
    public static final EntityDataSerializer<Optional<Component>> f_135032_ = EntityDataSerializer.named("optional_component");
    public static final EntityDataSerializer<Boolean> f_135035_ = EntityDataSerializer.named("boolean");
    public static final EntityDataSerializer<Optional<UUID>> f_135041_ = EntityDataSerializer.named("optional_uuid");
    public static final EntityDataSerializer<CompoundTag> f_135042_ = new EntityDataSerializer<>() {
        public String name() { return "compound_tag"; }
        public CompoundTag m_7020_(CompoundTag value) { return value.m_6426_(); }
    };

    private EntityDataSerializers() {}
}
