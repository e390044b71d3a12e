// Stand-in.
package net.minecraft.network.chat;

import java.util.Arrays;

public record Component(String key, Object... args) {
    public static Component m_237115_(String key) { return new Component(key); }
    public static Component m_237110_(String key, Object... args) { return new Component(key, args); }
    /**
     * Prints key and bracketed arguments; the game's components print another form.
     */
    @Override
    public String toString() { return key + Arrays.toString(args); }
}
