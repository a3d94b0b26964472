// Stand-in for Minecraft's AttributeInstance (not the real class): base value plus modifiers by UUID.
package net.minecraft.world.entity.ai.attributes;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class AttributeInstance {
    private final Attribute attribute;
    private final Map<UUID, AttributeModifier> modifiers = new LinkedHashMap<>();
    private final Set<UUID> permanent = new LinkedHashSet<>();
    private double baseValue;

    public AttributeInstance(Attribute attribute) {
        this.attribute = attribute;
        this.baseValue = attribute.getDefaultValue();
    }

    public double m_22115_() { return baseValue; }
    public void m_22100_(double value) { baseValue = value; }

    public Set<AttributeModifier> m_22104_(AttributeModifier.Operation op) {
        Set<AttributeModifier> out = new LinkedHashSet<>();
        for (AttributeModifier m : modifiers.values()) if (m.m_22217_() == op) out.add(m);
        return out;
    }

    public AttributeModifier m_22111_(UUID id) { return modifiers.get(id); }
    public boolean hasModifier(AttributeModifier m) { return modifiers.containsKey(m.m_22209_()); }

    /** addTransientModifier: the same id may not be added twice. */
    public void addTransientModifier(AttributeModifier m) {
        if (modifiers.putIfAbsent(m.m_22209_(), m) != null)
            throw new IllegalArgumentException("Modifier is already applied on this attribute!");
    }

    /** addPermanentModifier: like transient, but kept when saved. */
    public void m_22118_(AttributeModifier m) {
        addTransientModifier(m);
        permanent.add(m.m_22209_());
    }

    public void m_22120_(UUID id) { modifiers.remove(id); permanent.remove(id); }
    public void removeModifier(AttributeModifier m) { m_22120_(m.m_22209_()); }

    /** getValue: base, + additions, x (1 + sum of MULTIPLY_BASE), then each MULTIPLY_TOTAL x (1 + amount). */
    public double getValue() {
        double v = baseValue;
        for (AttributeModifier m : m_22104_(AttributeModifier.Operation.ADDITION)) v += m.m_22218_();
        double base = v;
        for (AttributeModifier m : m_22104_(AttributeModifier.Operation.MULTIPLY_BASE)) v += base * m.m_22218_();
        for (AttributeModifier m : m_22104_(AttributeModifier.Operation.MULTIPLY_TOTAL)) v *= 1.0 + m.m_22218_();
        return attribute.sanitizeValue(v);
    }

    /** Copies base value and modifiers from another instance (the plain sync to the client copy). */
    public void replaceFrom(AttributeInstance other) {
        baseValue = other.baseValue;
        modifiers.clear();
        permanent.clear();
        modifiers.putAll(other.modifiers);
        permanent.addAll(other.permanent);
    }
}
