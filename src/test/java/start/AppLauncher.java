/*
 * Drives the app end to end in one Robolectric test, and each activity shadow's queue of started
 * intents is the only link from one screen to the next. Each step builds the activity with
 * setup(), idles the main looper so posted work runs, and prints visible text. It then tries
 * weaker and weaker ways of leaving the screen, reading the queue again after each. print and
 * findOnward walk the same decor-view tree depth first and skip hidden subtrees. The keyboard part
 * binds an EditText's input connection to the service before onStartInputView, so the service has
 * a current connection when onKey runs.
 */
package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;
import android.widget.TextView;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import inputmethod.keyboard.keyboardtheme.swiftkey.fonts.fancy.text.keyboard.views.EnvSimpleGreenIME;

/**
 * Starts the app under Robolectric: the manifest's launcher activity with the manifest's Application, then each screen it
 * starts (up to ten; a screen that starts nothing is left with back, or else its skip, close, next or confirm button, or
 * else its continue or allow button, allowing what it asks for), printing what each shows; then the keyboard service, typing "hello" into a text field.
 * Run: mvn -B test -Dtest=AppLauncher -Dsurefire.failIfNoSpecifiedTests=false -Dtest.redirect=false
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    @Test
    public void start() throws Exception {
        // setPackage limits the query to this app's own activities, so a launcher activity of
        // another package can't be picked.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Only the first match is used; with no launcher activity in the manifest, found is empty
        // and get(0) throws IndexOutOfBoundsException, failing the test.
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launch, 0);
        // setClassName changes launch itself and returns it, so next is the same intent object,
        // now with the explicit component that the loop reads.
        Intent next = launch.setClassName(RuntimeEnvironment.getApplication(), found.get(0).activityInfo.name);
        // The cap of ten keeps two activities that start each other from looping forever; the loop
        // also ends as soon as a screen leads to no in-app activity.
        for (int screen = 0; screen < 10 && next != null; screen++) {
            // Class.forName loads the component by name from the test classpath; asSubclass throws
            // ClassCastException if it is not an Activity.
            Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            System.out.println("== " + cls.getSimpleName());
            // setup() takes the activity through create, start, postCreate, resume and visible,
            // with next as its intent, so extras from the previous screen reach it.
            Activity activity = Robolectric.buildActivity(cls, next).setup().get();
            // Advancing the looper clock by ten seconds lets delayed posts, such as a splash
            // timer, fire; without it they would never run and next would stay null.
            ShadowLooper.idleMainLooper(10, java.util.concurrent.TimeUnit.SECONDS);
            print(activity.getWindow().getDecorView(), "  ");
            // Each call pops the oldest started intent, so every intent is read once; null means
            // the screen started nothing.
            next = shadowOf(activity).getNextStartedActivity();
            if (next == null) {
                // A screen that waits for the user is left with back, as a user would.
                System.out.println("  (back)");
                activity.onBackPressed();
                ShadowLooper.idleMainLooper(10, java.util.concurrent.TimeUnit.SECONDS);
                // Catches an activity that starts another while handling back.
                next = shadowOf(activity).getNextStartedActivity();
            }
            // Buttons are sought only when neither the screen nor back started anything; the names
            // are regex alternatives matched anywhere in the lower-cased resource entry name, so
            // "next" also matches an id like btn_next_page.
            View onward = next == null ? findOnward(activity.getWindow().getDecorView(), "cross|close|skip|next|done|confirm|start|get_started|getstarted") : null;
            // The continue/allow group is tried only when the first group found nothing and
            // nothing started. For example, a screen with both skip_button and continue_button is
            // left by skip_button.
            onward = onward != null || next != null ? onward : findOnward(activity.getWindow().getDecorView(), "continue|allow");
            if (onward != null) {
                // Then with its skip, close or next button.
                System.out.println("  (" + activity.getResources().getResourceEntryName(onward.getId()) + ")");
                onward.performClick();
                ShadowLooper.idleMainLooper(10, java.util.concurrent.TimeUnit.SECONDS);
                // Only the last request is read, so if one click asks twice, only the later
                // request gets an answer.
                ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
                if (asked != null) {
                    // The user allows what the screen asks for.
                    System.out.println("  (allow " + String.join(", ", asked.requestedPermissions) + ")");
                    // Granting on the application shadow first makes checkSelfPermission report
                    // the permissions as held when the callback below checks them.
                    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
                    // A new int array is all zeros, and zero is PackageManager.PERMISSION_GRANTED,
                    // so every permission is reported as granted.
                    int[] granted = new int[asked.requestedPermissions.length];
                    activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, granted);
                    ShadowLooper.idleMainLooper(10, java.util.concurrent.TimeUnit.SECONDS);
                }
                // Read after the permission callback, so an activity started from
                // onRequestPermissionsResult is followed too.
                next = shadowOf(activity).getNextStartedActivity();
            }
            // An intent with no component, such as an implicit view intent, can't be built as an
            // activity here; it is printed and dropped, and the next queued intent is tried.
            while (next != null && next.getComponent() == null) {
                System.out.println("  -> outside the app: " + next);
                next = shadowOf(activity).getNextStartedActivity();
            }
        }
        System.out.println("== keyboard");
        // A bare Activity gives the field a window and context; the app's own screens take no part
        // from here on.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        EditText field = new EditText(host);
        host.setContentView(field);
        // setupService creates the service and calls onCreate, so onCreateInputView runs on a
        // service that has been initialised.
        EnvSimpleGreenIME ime = Robolectric.setupService(EnvSimpleGreenIME.class);
        ime.onCreateInputView();
        EditorInfo info = new EditorInfo();
        // onCreateInputConnection fills info with the field's input type and options, and that
        // same object is then handed to the service.
        InputConnection connection = field.onCreateInputConnection(info);
        // doStartInput is not public in InputMethodService, hence the reflection; it records the
        // connection that getCurrentInputConnection returns, so it runs before onStartInputView.
        // false marks a fresh start, not a restart.
        ReflectionHelpers.callInstanceMethod(ime, "doStartInput", ClassParameter.from(InputConnection.class, connection),
                ClassParameter.from(EditorInfo.class, info), ClassParameter.from(boolean.class, false));
        ime.onStartInputView(info, false);
        for (char c : "hello".toCharArray()) {
            // Each character's value is its own primary key code and the only entry in the codes
            // array.
            ime.onKey(c, new int[]{c});
        }
        // getText shows what the service committed through the connection; empty output means the
        // keys never reached the field.
        System.out.println("  typed into the field: " + field.getText());
    }

    /** The first shown, clickable view whose id names a way on (matches names). */
    private static View findOnward(View view, String names) {
        // A hidden or gone view cuts off its whole subtree, so a button inside an invisible
        // container is never returned.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // getId() > 0 skips views without an id (NO_ID is -1); a non-clickable view with a
        // matching id, such as a label, is passed over.
        if (view.getId() > 0 && view.isClickable()) {
            try {
                String name = view.getResources().getResourceEntryName(view.getId()).toLowerCase();
                // names goes into the pattern unescaped, so its | separators act as alternation
                // and the .* wrappers let a match sit anywhere; "close|skip" matches "iv_close".
                if (name.matches(".*(" + names + ").*")) {
                    return view;
                }
            } catch (android.content.res.Resources.NotFoundException e) {
                // a generated id
            }
        }
        if (view instanceof ViewGroup) {
            // Children are searched in order and the search returns on the first hit, so the
            // earliest match in layout order wins.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findOnward(((ViewGroup) view).getChildAt(i), names);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Prints every visible TextView that has text, depth first, and Buttons and EditTexts count
     * because they are TextView subclasses.
     */
    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty text is skipped, so blank placeholders add no lines.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // indent is passed on unchanged, so the output doesn't show nesting depth.
                print(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }
}
