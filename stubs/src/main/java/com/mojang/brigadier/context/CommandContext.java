// Stand-in for Brigadier's CommandContext (not the real library): the source and parsed arguments.
package com.mojang.brigadier.context;

import java.util.Map;

public class CommandContext<S> {
    private final S source;
    private final Map<String, Object> arguments;

    public CommandContext(S source, Map<String, Object> arguments) {
        this.source = source;
        this.arguments = arguments;
    }

    public S getSource() { return source; }

    public <V> V getArgument(String name, Class<V> clazz) {
        Object value = arguments.get(name);
        if (value == null) throw new IllegalArgumentException("No such argument '" + name + "' exists on this command");
        if (clazz.isPrimitive()) clazz = boxed(clazz);
        if (!clazz.isInstance(value)) {
            throw new IllegalArgumentException("Argument '" + name + "' is " + value.getClass().getSimpleName()
                    + ", not " + clazz.getSimpleName());
        }
        return clazz.cast(value);
    }

    @SuppressWarnings("unchecked")
    private static <V> Class<V> boxed(Class<V> c) {
        // This stub boxes only five primitives, so asking for byte, short or char throws;
        // Brigadier boxes all eight.
        Object b = c == int.class ? Integer.class : c == double.class ? Double.class : c == float.class ? Float.class
                : c == long.class ? Long.class : c == boolean.class ? Boolean.class : c;
        return (Class<V>) b;
    }
}
