/*
 * Static received and transmitted byte totals, shared across the process.
 */
package app.traffic;

public class TrafficCounters {

    public static long rxBytes;
    public static long txBytes;

}
