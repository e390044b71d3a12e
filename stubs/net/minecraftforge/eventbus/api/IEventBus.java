// Stand-in.
package net.minecraftforge.eventbus.api;

import java.lang.reflect.*;
import java.util.*;
import java.util.function.Consumer;

import net.jodah.typetools.TypeResolver;

public class IEventBus {
    private record Listener(Class<?> type, EventPriority priority, Consumer<Event> call) {
    }

    private final List<Listener> listeners = new ArrayList<>();

    @SuppressWarnings("unchecked")
    public <T extends Event> void addListener(Consumer<T> listener) {
        add(TypeResolver.resolveRawArgument(Consumer.class, listener.getClass()), EventPriority.NORMAL,
                event -> listener.accept((T) event));
    }

    public void register(Class<?> type) {
        for (Method method : type.getMethods()) {
            SubscribeEvent mark = method.getAnnotation(SubscribeEvent.class);
            if (mark != null && Modifier.isStatic(method.getModifiers())) {
                add(method.getParameterTypes()[0], mark.priority(), event -> {
                    try {
                        method.invoke(null, event);
                    } catch (ReflectiveOperationException e) {
                        throw new IllegalStateException(e.getCause());
                    }
                });
            }
        }
    }

    private void add(Class<?> type, EventPriority priority, Consumer<Event> call) {
        listeners.add(new Listener(type, priority, call));
        listeners.sort(Comparator.comparing(Listener::priority));
    }

    /**
     * Every matching listener runs even after the event is canceled, whereas Forge skips listeners
     * that do not opt in to canceled events.
     */
    public boolean post(Event event) {
        for (Listener listener : List.copyOf(listeners)) {
            if (listener.type.isInstance(event)) {
                listener.call.accept(event);
            }
        }
        return event.isCanceled();
    }
}
