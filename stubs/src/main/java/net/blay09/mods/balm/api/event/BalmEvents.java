// Stand-in for Balm's BalmEvents (not the real one): hands each fired event to the listeners of its class.
package net.blay09.mods.balm.api.event;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

public class BalmEvents {
    private final Map<Class<?>, List<Consumer<Object>>> listeners = new ConcurrentHashMap<>();

    public <T> void onEvent(Class<T> eventClass, Consumer<T> listener) {
        listeners.computeIfAbsent(eventClass, c -> new CopyOnWriteArrayList<>())
                .add(event -> listener.accept(eventClass.cast(event)));
    }

    public void fireEvent(Object event) {
        listeners.getOrDefault(event.getClass(), List.of()).forEach(listener -> listener.accept(event));
    }
}
