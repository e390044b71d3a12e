// Stand-in.
package net.minecraft.util;

public final class Mth {
    public static int m_14045_(int value, int low, int high) { return Math.min(high, Math.max(low, value)); }
    public static int m_14143_(float value) { return (int) Math.floor(value); }
}
