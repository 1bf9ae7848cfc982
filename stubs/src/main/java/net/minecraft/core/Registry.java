// Stand-in for Minecraft's Registry (not the real one): entries by key.
package net.minecraft.core;

import java.util.Map;

import net.minecraft.resources.ResourceKey;

/**
 * Makes a new holder on each call, where Minecraft's registry hands back the entry's one stored
 * holder.
 */
public class Registry<T> {
    private final Map<ResourceKey<T>, T> entries;

    public Registry(Map<ResourceKey<T>, T> entries) {
        this.entries = entries;
    }

    public Holder<T> getHolderOrThrow(ResourceKey<T> key) {
        T value = entries.get(key);
        if (value == null) {
            throw new IllegalStateException("Missing key in " + key.registry() + ": " + key.location());
        }
        return new Holder<>(value);
    }
}
