// Stand-in for Minecraft's GameRules (not the real one): the rule values of a world, made on first use.
package net.minecraft.world.level;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.server.MinecraftServer;

/**
 * Rule values are made on first use for each key; unlike Minecraft, BooleanValue.set ignores its
 * server argument, so no change callback runs.
 */
public class GameRules {
    public static final Key<BooleanValue> RULE_DAYLIGHT = new Key<>(() -> new BooleanValue(true));

    private final Map<Key<?>, Object> rules = new HashMap<>();

    @SuppressWarnings("unchecked")
    public <T> T getRule(Key<T> key) {
        return (T) rules.computeIfAbsent(key, k -> k.factory.get());
    }

    public static final class Key<T> {
        private final Supplier<T> factory;

        private Key(Supplier<T> factory) {
            this.factory = factory;
        }
    }

    public static final class BooleanValue {
        private boolean value;

        private BooleanValue(boolean value) {
            this.value = value;
        }

        public boolean get() {
            return value;
        }

        public void set(boolean value, MinecraftServer server) {
            this.value = value;
        }
    }
}
