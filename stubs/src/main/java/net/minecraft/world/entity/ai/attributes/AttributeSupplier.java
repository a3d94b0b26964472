// Stand-in for Minecraft's AttributeSupplier (not the real class): default attribute values of an entity type.
package net.minecraft.world.entity.ai.attributes;

import java.util.LinkedHashMap;
import java.util.Map;

public class AttributeSupplier {
    private final Map<Attribute, Double> values;

    AttributeSupplier(Map<Attribute, Double> values) { this.values = values; }

    /** A fresh instance for the attribute, with this supplier's base value (or the attribute default). */
    public AttributeInstance create(Attribute attribute) {
        AttributeInstance inst = new AttributeInstance(attribute);
        Double base = values.get(attribute);
        if (base != null) inst.m_22100_(base);
        return inst;
    }

    public static Builder builder() { return new Builder(); }

    public static class Builder {
        private final Map<Attribute, Double> values = new LinkedHashMap<>();

        public Builder m_22268_(Attribute attribute, double value) { values.put(attribute, value); return this; }
        public AttributeSupplier m_22265_() { return new AttributeSupplier(new LinkedHashMap<>(values)); }
    }
}
