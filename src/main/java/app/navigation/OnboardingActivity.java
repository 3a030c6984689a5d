/*
 * The field below holds the navigator's flag for subclasses to read.
 */
package app.navigation;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the onboarding screens (splash, languages, in-app offer): remembers whether the
 * navigator has sent the user on to the next screen.
 */
public abstract class OnboardingActivity extends AppCompatActivity implements NavigationAwareActivity {
    /**
     * false until the navigator sets it; subclasses check it, for example while being paused or
     * stopped.
     */
    protected boolean navigatingOnwards;

    @Override
    public void setNavigatingOnwards(boolean navigatingOnwards) {
        this.navigatingOnwards = navigatingOnwards;
    }
}
