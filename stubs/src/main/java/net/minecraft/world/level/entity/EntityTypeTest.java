// Stand-in for Minecraft's EntityTypeTest (not the real class): a type filter that casts.
package net.minecraft.world.level.entity;

public interface EntityTypeTest<B, T extends B> {
    /** forClass */
    static <B, T extends B> EntityTypeTest<B, T> m_156916_(Class<T> cls) {
        return new EntityTypeTest<>() {
            @Override
            public T m_141992_(B b) { return cls.isInstance(b) ? cls.cast(b) : null; }
        };
    }

    /** tryCast: the object as T, or null. */
    T m_141992_(B b);
}
