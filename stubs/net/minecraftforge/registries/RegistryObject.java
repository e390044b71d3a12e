// Stand-in.
package net.minecraftforge.registries;

import java.util.*;

public final class RegistryObject<T> {
    private final Map<String, T> registry;
    private final String name;

    RegistryObject(Map<String, T> registry, String name) {
        this.registry = registry;
        this.name = name;
    }

    public T get() { return Objects.requireNonNull(registry.get(name), name); }
}
