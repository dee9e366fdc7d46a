/*
 * Sleeps the current thread for the given milliseconds and returns early, without throwing, when
 * interrupted.
 */
package pelvavik.util;

public class Sleeper {
    public static void sleep( int val) {
        try {
            Thread.sleep(val);
        } catch (InterruptedException ex) {
            /* no i co zrobimy ? są lepsze miejsca na przejmowanie się tym */
        }
    }
}
