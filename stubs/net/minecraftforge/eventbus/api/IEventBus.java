// Stand-in for Forge, not its code.
package net.minecraftforge.eventbus.api;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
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

    /** Subscribes the class's static methods marked @SubscribeEvent, typed by their parameter. */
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

    /** Calls the listeners of the event's type in priority order; answers whether it was cancelled. */
    public boolean post(Event event) {
        for (Listener listener : List.copyOf(listeners)) {
            if (listener.type.isInstance(event)) {
                listener.call.accept(event);
            }
        }
        return event.isCanceled();
    }
}
