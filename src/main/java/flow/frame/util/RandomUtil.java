/*
 * Draws uniform random ints from one Random object that every caller of nextInt shares.
 */
package flow.frame.util;

import java.util.Random;

public class RandomUtil {
    private static final Random RANDOM = new Random();

    /**
     * @return a value from 0 (inclusive) to bound (exclusive)
     */
    public static int nextInt(int bound) {
        return RANDOM.nextInt(bound);
    }
}
