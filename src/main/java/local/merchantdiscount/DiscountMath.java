package local.merchantdiscount;

public final class DiscountMath {
    /**
     * Ticks at 20 per second: 8 minutes is 9600, and 12 minutes is 14400.
     */
    public static final int NORMAL_DURATION = 8 * 60 * 20;
    public static final int STRONG_DURATION = 12 * 60 * 20;
    public static final int MAX_LAYERS = 8;

    private DiscountMath() {
    }

    /**
     * Negative inputs count as 0; the result is capped at MAX_LAYERS.
     */
    public static int stack(int current, int added) {
        return Math.min(MAX_LAYERS, Math.max(0, current) + Math.max(0, added));
    }

    // Lowers the current price by N/8 of the trade's base price (at least one item), never below one item.
    // At the full stack the price is a single item.
    public static int price(int base, int vanilla, int layers) {
        if (layers <= 0) {
            return vanilla;
        }
        if (layers >= MAX_LAYERS) {
            return 1;
        }
        // For example base 10 with 3 layers gives 30/8 = 3, so vanilla 12 becomes 9; base 2 with 1
        // layer still removes 1.
        long reduction = Math.max(1L, (long) base * layers / MAX_LAYERS);
        return (int) Math.max(1L, vanilla - reduction);
    }

    /**
     * Each layer is 12.5%, counted in tenths: 3 layers give 375, shown as "37.5".
     */
    public static String percentage(int layers) {
        int tenthsPercent = Math.max(0, Math.min(MAX_LAYERS, layers)) * 125;
        return tenthsPercent % 10 == 0
                ? Integer.toString(tenthsPercent / 10)
                : (tenthsPercent / 10) + ".5";
    }

    /**
     * For example 9600 ticks is 480 seconds, shown as "8:00".
     */
    public static String clock(int ticks) {
        int seconds = Math.max(0, ticks) / 20;
        return seconds / 60 + ":" + String.format("%02d", seconds % 60);
    }
}
