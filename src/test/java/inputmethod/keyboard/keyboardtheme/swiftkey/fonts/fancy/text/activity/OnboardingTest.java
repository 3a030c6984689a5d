/*
 * Walks a first start through every onboarding screen, building each next activity from the intent
 * the previous one started so its extras carry over. The next helper moves the main looper ahead
 * by ten seconds, so splash delays and posted navigation run, then checks which screen was
 * started. The permission step ends with a direct call to onRequestPermissionsResult that reports
 * a grant. The second test calls ExperimentNavigator's target resolution twice and records whether
 * each call asked for an ad.
 */
package inputmethod.keyboard.keyboardtheme.swiftkey.fonts.fancy.text.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlin.Unit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.navigation.ExperimentNavigator;
import app.resources2.ViewIds;

/** A first start: splash, premium offer (closed), languages, welcome, photo permission, home. */
@RunWith(RobolectricTestRunner.class)
public class OnboardingTest {

    private static Intent next(Activity screen, Class<?> expected) {
        // idleFor moves the looper clock ahead and fires delayed posts due within ten seconds,
        // which a plain idle would leave waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    public void firstStartGoesThroughOnboardingToHome() {
        EnvSplashactivity splash = Robolectric.buildActivity(EnvSplashactivity.class).setup().get();
        Intent intent = next(splash, InAppScreen.class);

        InAppScreen offer = Robolectric.buildActivity(InAppScreen.class, intent).setup().get();
        // Closing the yearly offer moves on to language choice.
        offer.findViewById(inputmethod.keyboard.keyboardtheme.swiftkey.fonts.fancy.text.R.id.crossBtnYearly).performClick();
        intent = next(offer, LanguagesActivity.class);

        LanguagesActivity languages = Robolectric.buildActivity(LanguagesActivity.class, intent).setup().get();
        languages.findViewById(ViewIds.confirmButton).performClick();
        intent = next(languages, WelcomeScreenActivity.class);

        WelcomeScreenActivity welcome = Robolectric.buildActivity(WelcomeScreenActivity.class, intent).setup().get();
        welcome.findViewById(ViewIds.nextButton).performClick();
        intent = next(welcome, EnvActivityPermission.class);

        EnvActivityPermission permission = Robolectric.buildActivity(EnvActivityPermission.class, intent).setup().get();
        permission.findViewById(ViewIds.continueButton).performClick();
        // Reports request 11 as granted, as the system would after the user allows photo access;
        // Home is expected to follow.
        permission.onRequestPermissionsResult(11, new String[]{android.Manifest.permission.READ_MEDIA_IMAGES},
                new int[]{PackageManager.PERMISSION_GRANTED});
        next(permission, EnvActivityHome.class);

        // The store offers nothing and owns nothing: Continue gives the offer's own message, no purchase.
        offer = Robolectric.buildActivity(InAppScreen.class).setup().get();
        // Runs the work the offer screen posted during setup before Continue is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        offer.findViewById(inputmethod.keyboard.keyboardtheme.swiftkey.fonts.fancy.text.R.id.btnContinue).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The toast is expected to carry the offer's billing_client_not_ready string.
        assertEquals(offer.getString(inputmethod.keyboard.keyboardtheme.swiftkey.fonts.fancy.text.R.string.billing_client_not_ready),
                org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // The default true makes a missing key fail, so "purchase" must have been written as
        // false.
        assertEquals(false, offer.getSharedPreferences("prefs", 0).getBoolean("purchase", true));
    }

    @Test
    public void onceTheOfferHasBeenShownEnoughNoInterstitialIsAskedForAPremiumUserOrWithAdsOff() {
        // Marks the offer as shown 5 times before targets are resolved.
        ExperimentNavigator.setInAppShownTime(5);
        List<Boolean> askedForAd = new ArrayList<>();
        // The callback records each ad flag; the ternary only turns the list add into the Unit
        // that the Kotlin function type returns.
        ExperimentNavigator.resolveInterAdTarget(false, true, true, true, InAppScreen.class, LanguagesActivity.class,
                WelcomeScreenActivity.class, (ad, target) -> askedForAd.add(ad) ? Unit.INSTANCE : Unit.INSTANCE);
        ExperimentNavigator.resolveInterAdTarget(false, false, false, true, InAppScreen.class, LanguagesActivity.class,
                WelcomeScreenActivity.class, (ad, target) -> askedForAd.add(ad) ? Unit.INSTANCE : Unit.INSTANCE);
        // Two entries show the callback ran once per call, and both false means no interstitial
        // was asked for.
        assertEquals(Arrays.asList(false, false), askedForAd);
    }
}
