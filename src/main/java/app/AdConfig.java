package app;

/**
 * App-wide ad and purchase flags. adsDisabled turns interstitials off; isPremium is the purchase
 * check, false until a purchase sets it.
 */
public class AdConfig {
    public static boolean adsDisabled;
    /**
     * True drops the free list's ad slot and lets premium rows connect instead of showing the
     * unlock dialog.
     */
    public static boolean isPremium;
}
