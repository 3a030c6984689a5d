/*
 * Screens implement this so the navigator can set a flag on them before it moves on.
 */
package app.navigation;

/**
 * A screen that the navigator tells when it moves on to the next onboarding screen.
 */
public interface NavigationAwareActivity {
    void setNavigatingOnwards(boolean navigatingOnwards);
}
