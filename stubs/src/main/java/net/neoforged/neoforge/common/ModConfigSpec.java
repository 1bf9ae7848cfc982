// Stand-in for NeoForge's ModConfigSpec (not the real one): config values with comments and ranges, loaded from and saved to a TOML file with night-config.
package net.neoforged.neoforge.common;

import com.electronwill.nightconfig.core.file.CommentedFileConfig;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

public class ModConfigSpec {
    private final List<ConfigValue<?>> values;
    private CommentedFileConfig config;

    private ModConfigSpec(List<ConfigValue<?>> values) {
        this.values = List.copyOf(values);
        values.forEach(value -> value.spec = this);
    }

    public List<ConfigValue<?>> getValues() {
        return values;
    }

    /** Reads the file, puts the default in place of a missing or invalid value and a number clamped in place of one out of range, and writes the file when it is missing or was corrected. */
    public void load(Path file) {
        // This stub reads and writes its own file here, whereas NeoForge's spec is handed an
        // already loaded config by its config tracker and offers no public load taking a path.
        try {
            Files.createDirectories(file.getParent());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        CommentedFileConfig loaded = CommentedFileConfig.builder(file).sync().preserveInsertionOrder().build();
        boolean changed = !Files.exists(file);
        if (!changed) {
            loaded.load();
        }
        for (ConfigValue<?> value : values) {
            changed |= value.load(loaded);
        }
        config = loaded;
        if (changed) {
            loaded.save();
        }
    }

    private void save() {
        if (config != null) {
            values.forEach(value -> config.set(value.path, value.toFile()));
            config.save();
        }
    }

    public static class ConfigValue<T> {
        final List<String> path;
        final T defaultValue;
        final String comment;
        final Function<Object, T> corrector;
        private ModConfigSpec spec;
        T value;

        ConfigValue(List<String> path, T defaultValue, String comment, Function<Object, T> corrector) {
            this.path = path;
            this.defaultValue = defaultValue;
            this.comment = comment;
            this.corrector = corrector;
        }

        /** The value's name within its sections, dot separated. */
        public String getPath() {
            return String.join(".", path);
        }

        public T get() {
            if (value == null) {
                throw new IllegalStateException("Cannot get config value before config is loaded: " + getPath());
            }
            return value;
        }

        /**
         * In this stub each set writes every value to the file at once, unlike NeoForge, whose set
         * only changes the loaded value and leaves writing the file to a separate save call.
         */
        public void set(T value) {
            this.value = value;
            spec.save();
        }

        public T getDefault() {
            return defaultValue;
        }

        /** Takes the value from the file, corrected; true when the file must change. */
        boolean load(CommentedFileConfig file) {
            Object raw = file.get(path);
            value = raw == null ? null : corrector.apply(raw);
            if (value == null) {
                value = defaultValue;
            }
            file.set(path, toFile());
            file.setComment(path, comment);
            return !toFile().equals(raw);
        }

        Object toFile() {
            return value instanceof Enum<?> e ? e.name() : value;
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(List<String> path, boolean defaultValue, String comment) {
            super(path, defaultValue, comment, raw -> raw instanceof Boolean b ? b : null);
        }
    }

    public static class IntValue extends ConfigValue<Integer> {
        IntValue(List<String> path, int defaultValue, String comment, int min, int max) {
            super(path, defaultValue, comment, raw -> raw instanceof Integer || raw instanceof Long
                    ? (int) Math.min(Math.max(((Number) raw).longValue(), min), max) : null);
        }
    }

    public static class DoubleValue extends ConfigValue<Double> {
        DoubleValue(List<String> path, double defaultValue, String comment, double min, double max) {
            super(path, defaultValue, comment, raw -> raw instanceof Number n
                    ? Math.min(Math.max(n.doubleValue(), min), max) : null);
        }
    }

    public static class EnumValue<E extends Enum<E>> extends ConfigValue<E> {
        EnumValue(List<String> path, E defaultValue, String comment) {
            super(path, defaultValue, comment, raw -> parse(defaultValue.getDeclaringClass(), raw));
        }

        /** As NeoForge does, an enum's name is taken in any case. */
        private static <E extends Enum<E>> E parse(Class<E> type, Object raw) {
            for (E constant : type.getEnumConstants()) {
                if (raw instanceof String s && constant.name().equalsIgnoreCase(s)) {
                    return constant;
                }
            }
            return null;
        }
    }

    public static class Builder {
        private final List<String> sections = new ArrayList<>();
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private String comment = "";

        public Builder push(String section) {
            sections.add(section);
            return this;
        }

        public Builder pop() {
            sections.remove(sections.size() - 1);
            return this;
        }

        public Builder comment(String... lines) {
            comment = String.join("\n", lines);
            return this;
        }

        public BooleanValue define(String name, boolean defaultValue) {
            return add(new BooleanValue(path(name), defaultValue, comment));
        }

        public <E extends Enum<E>> EnumValue<E> defineEnum(String name, E defaultValue) {
            return add(new EnumValue<>(path(name), defaultValue, comment));
        }

        public IntValue defineInRange(String name, int defaultValue, int min, int max) {
            return add(new IntValue(path(name), defaultValue, comment, min, max));
        }

        public DoubleValue defineInRange(String name, double defaultValue, double min, double max) {
            return add(new DoubleValue(path(name), defaultValue, comment, min, max));
        }

        public ModConfigSpec build() {
            return new ModConfigSpec(values);
        }

        private List<String> path(String name) {
            List<String> path = new ArrayList<>(sections);
            path.add(name);
            return path;
        }

        private <V extends ConfigValue<?>> V add(V value) {
            values.add(value);
            comment = "";
            return value;
        }
    }
}
