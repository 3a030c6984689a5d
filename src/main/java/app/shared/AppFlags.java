/*
 * Keeps static counters and a preference key, and saves the review count and splash flag through
 * the PrefsEditor singleton, which commits each write.
 */
package app.shared;

abstract public class AppFlags {


    public static int reviewCount = 0;

    public static int sessionCounter = 0;


    public static String reviewCountKey = "review_count";


    public static void setReviewCount(int count) {
        PrefsEditor.getInstance().putInt(reviewCountKey, count);
    }
    public static void setUserInSplashIntro(boolean userInSplash) {
        PrefsEditor.getInstance().putBoolean("USER_IN_SPLASH_INTRO", userInSplash);
    }
}
