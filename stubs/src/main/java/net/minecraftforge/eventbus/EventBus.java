// Stand-in for Forge's event bus implementation (not the real one): plain listener lists, priority order, cancel honoured.
package net.minecraftforge.eventbus;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.*;
import java.util.function.Consumer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/**
 * Has no unregister, unlike Forge's bus, so a registered listener stays for the bus's whole life.
 */
public class EventBus implements IEventBus {
    private static final Pattern CAST_TARGET = Pattern.compile("cannot be cast to class (\\S+)");

    private final class Listener {
        final EventPriority priority;
        final boolean receiveCanceled;
        final Object owner;
        final Consumer<Event> call;
        final long order;
        Class<?> type; // null until an untyped listener's parameter type is learnt
        final Set<Class<?>> rejected = new HashSet<>();

        Listener(EventPriority priority, boolean receiveCanceled, Class<?> type, Object owner, Consumer<Event> call) {
            this.priority = priority;
            this.receiveCanceled = receiveCanceled;
            this.type = type;
            this.owner = owner;
            this.call = call;
            this.order = counter++;
        }

        boolean accepts(Class<?> eventClass) {
            return type != null ? type.isAssignableFrom(eventClass) : !rejected.contains(eventClass);
        }

        /**
         * Forge works out a bare consumer's event type when it is added. Here an untyped listener
         * is called with each new event class. A cast that fails at its entry marks that class
         * rejected. When the message names the target class, that failure also fixes the
         * listener's type.
         */
        void invoke(Event event) {
            if (type != null) {
                call.accept(event);
                return;
            }
            try {
                call.accept(event);
            } catch (ClassCastException e) {
                // A cast failing right at the lambda's entry means the listener takes another event type.
                StackTraceElement[] st = e.getStackTrace();
                boolean atEntry = st.length > 0 && (st[0].getClassName().equals(Listener.class.getName())
                        || st[0].getClassName().contains("$$Lambda")
                        || st[0].getClassName().equals(owner.getClass().getName()) && st[0].getMethodName().equals("accept"));
                if (!atEntry) throw e;
                rejected.add(event.getClass());
                Matcher m = CAST_TARGET.matcher(String.valueOf(e.getMessage()));
                if (m.find()) {
                    try {
                        type = Class.forName(m.group(1), false, owner.getClass().getClassLoader());
                    } catch (ClassNotFoundException | LinkageError ignored) {
                        // keep the rejected set
                    }
                }
                cache.clear();
            }
        }
    }

    private long counter;
    private final List<Listener> listeners = new ArrayList<>();
    private final Map<Class<?>, List<Listener>> cache = new HashMap<>();

    @Override
    public void register(Object target) {
        boolean isClass = target instanceof Class<?>;
        Class<?> cls = isClass ? (Class<?>) target : target.getClass();
        List<Method> methods = new ArrayList<>();
        if (isClass) {
            methods.addAll(Arrays.asList(cls.getDeclaredMethods()));
        } else {
            for (Class<?> c = cls; c != null && c != Object.class; c = c.getSuperclass()) {
                methods.addAll(Arrays.asList(c.getDeclaredMethods()));
            }
        }
        methods.sort(Comparator.comparing(Method::getName)); // stable order for equal priorities
        for (Method m : methods) {
            SubscribeEvent sub = m.getAnnotation(SubscribeEvent.class);
            if (sub == null || Modifier.isStatic(m.getModifiers()) != isClass) continue;
            if (m.getParameterCount() != 1 || !Event.class.isAssignableFrom(m.getParameterTypes()[0])) {
                throw new IllegalArgumentException("@SubscribeEvent method " + m + " must take one Event");
            }
            m.setAccessible(true);
            Object receiver = isClass ? null : target;
            add(new Listener(sub.priority(), sub.receiveCanceled(), m.getParameterTypes()[0], target, e -> call(m, receiver, e)));
        }
    }

    private static void call(Method m, Object receiver, Event event) {
        try {
            m.invoke(receiver, event);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException r) throw r;
            if (cause instanceof Error err) throw err;
            throw new RuntimeException(cause);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public <T extends Event> void addListener(Consumer<T> consumer) {
        addListener(EventPriority.NORMAL, consumer);
    }

    public <T extends Event> void addListener(EventPriority priority, Consumer<T> consumer) {
        add(new Listener(priority, false, null, consumer, unchecked(consumer)));
    }

    @Override
    public <T extends Event> void addListener(EventPriority priority, boolean receiveCanceled, Class<T> type, Consumer<T> consumer) {
        add(new Listener(priority, receiveCanceled, type, consumer, unchecked(consumer)));
    }

    @SuppressWarnings("unchecked")
    private static <T extends Event> Consumer<Event> unchecked(Consumer<T> consumer) {
        return (Consumer<Event>) (Consumer<?>) consumer;
    }

    private void add(Listener l) {
        listeners.add(l);
        cache.clear();
    }

    @Override
    public boolean post(Event event) {
        List<Listener> list = cache.computeIfAbsent(event.getClass(), c -> {
            List<Listener> out = new ArrayList<>();
            for (Listener l : listeners) if (l.accepts(c)) out.add(l);
            out.sort(Comparator.<Listener, EventPriority>comparing(l -> l.priority).thenComparingLong(l -> l.order));
            return out;
        });
        for (Listener l : List.copyOf(list)) {
            if (event.isCanceled() && !l.receiveCanceled) continue;
            l.invoke(event);
        }
        return event.isCanceled();
    }
}
