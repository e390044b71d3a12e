// Stand-in for Forge, not its code.
package net.minecraftforge.registries;

import java.util.Map;
import java.util.Objects;

public final class RegistryObject<T> {
    private final Map<String, T> registry;
    private final String name;

    RegistryObject(Map<String, T> registry, String name) {
        this.registry = registry;
        this.name = name;
    }

    public T get() {
        return Objects.requireNonNull(registry.get(name), name);
    }
}
