/*
 * Tests Home's four ViewPager tabs by tapping grid or list items and checking the screen that
 * opens or the setting saved. The tab pages fill their adapters after setup, so the helpers and
 * loops idle the main looper until items exist before clicking. Positions matter: early items are
 * expected to be free, and later ones such as 2 or 3 lead to InAppScreen. After a dialog applies a
 * choice, loadKeyboardPrefs reloads AppSettings' static fields from preferences so the checks see
 * what was saved. One test binds the grid and recycler adapters directly to check the selected
 * mark.
 */
package inputmethod.keyboard.keyboardtheme.swiftkey.fonts.fancy.text.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

import app.keyboard.themes.GifThemeFragment;
import app.keyboard.themes.KeyThemeFragment;
import app.resources2.ViewIds;
import app.util.AppSettings;
import inputmethod.keyboard.keyboardtheme.swiftkey.fonts.fancy.text.keyboard.activity.EnvActivityThemeApply;
import theme.gallery.GridThemeAdapter;
import theme.gallery.ThemeItem;
import theme.gallery.ThemeRecyclerAdapter;

/** Home's theme tabs: free items open their preview or apply screen, locked ones the premium offer. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabsTest {

    private static GridView shownGrid(EnvActivityHome home, int id) throws InterruptedException {
        GridView grid = null;
        // Polls up to 1000 times, 10 ms apart, until the grid exists and its adapter has items;
        // after that it returns whatever it has, possibly null.
        for (int i = 0; i < 1000 && (grid == null || grid.getAdapter() == null || grid.getAdapter().getCount() == 0); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
            // findViewById searches the whole activity, so the grid is found once its tab's
            // fragment has made its view.
            grid = home.findViewById(id);
        }
        return grid;
    }

    @Test
    public void themesTab() throws InterruptedException {
        EnvActivityHome home = Robolectric.buildActivity(EnvActivityHome.class).setup().get();
        GridView themes = shownGrid(home, ViewIds.themeGrid);
        // performItemClick with a null view needs only the position and id.
        themes.performItemClick(null, 0, 0);
        Intent apply = shadowOf(home).getNextStartedActivity();
        assertEquals(EnvActivityThemeApply.class.getName(), apply.getComponent().getClassName());
        // Item 0 hands the apply screen its asset name as "folderName".
        assertEquals("0beauty_girl.webp", apply.getStringExtra("folderName"));
        themes.performItemClick(null, 2, 2);
        // Position 2 is expected to be locked, so it opens the premium offer instead.
        assertEquals(InAppScreen.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backgroundsTab() throws InterruptedException {
        EnvActivityHome home = Robolectric.buildActivity(EnvActivityHome.class).setup().get();
        ((ViewPager) home.findViewById(ViewIds.view_pager)).setCurrentItem(1);
        // Index 1 is the second tab; its grid appears only after that page is created.
        GridView backgrounds = shownGrid(home, ViewIds.grid_photo_background);
        backgrounds.performItemClick(null, 3, 3);
        assertEquals(InAppScreen.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        backgrounds.performItemClick(null, 0, 0);
        // The background dialog's positive button applies the choice; the idle lets any work it
        // posts run before prefs are read.
        ShadowDialog.getLatestDialog().findViewById(ViewIds.positive_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Reloads the static fields from saved preferences, so the checks see what the apply
        // stored.
        AppSettings.loadKeyboardPrefs(home);
        assertTrue(AppSettings.bgImageOn);
        // The path is the assertion message, so a failure prints it.
        assertTrue(AppSettings.selectedBgPath, AppSettings.selectedBgPath.contains("background"));
    }

    @Test
    public void backgroundKeptOverAPhotoKeepsThePreviewedPosition() throws InterruptedException {
        EnvActivityHome home = Robolectric.buildActivity(EnvActivityHome.class).setup().get();
        ((ViewPager) home.findViewById(ViewIds.view_pager)).setCurrentItem(1);
        GridView backgrounds = shownGrid(home, ViewIds.grid_photo_background);
        // With photoSet true, applying a background leads to a second question in an AlertDialog.
        AppSettings.photoSet = true;
        backgrounds.performItemClick(null, 1, 1);
        ShadowDialog.getLatestDialog().findViewById(ViewIds.positive_button).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The negative answer keeps the previewed position, 1, as "theme_no".
        assertEquals(1, home.getSharedPreferences(AppSettings.prefsName, 0).getInt("theme_no", 0));
    }

    @Test
    public void animatedTab() throws InterruptedException {
        EnvActivityHome home = Robolectric.buildActivity(EnvActivityHome.class).setup().get();
        ((ViewPager) home.findViewById(ViewIds.view_pager)).setCurrentItem(2);
        GridView gifs = shownGrid(home, ViewIds.gifGrid);
        gifs.performItemClick(null, 1, 1);
        // Apply in the gif preview dialog saves the animated choice.
        ShadowDialog.getLatestDialog().findViewById(ViewIds.previewDialogApply).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AppSettings.loadKeyboardPrefs(home);
        assertTrue(AppSettings.gifOn);
        // Position 1 is expected to give anim2.gif.
        assertTrue(AppSettings.selectedGifPath, AppSettings.selectedGifPath.endsWith("anim2.gif"));
        // Item count before the fragment's view is torn down and rebuilt.
        int count = gifs.getAdapter().getCount();
        FragmentManager fragments = home.getSupportFragmentManager();
        Fragment gifTab = null;
        for (Fragment f : fragments.getFragments()) {
            if (f instanceof GifThemeFragment) gifTab = f;
        }
        // commitNow runs detach and then attach at once, destroying and recreating the tab's view
        // so its adapter is rebuilt.
        fragments.beginTransaction().detach(gifTab).commitNow();
        fragments.beginTransaction().attach(gifTab).commitNow();
        // The rebuilt grid must hold the same number of items, neither doubled nor emptied.
        assertEquals(count, ((GridView) home.findViewById(ViewIds.gifGrid)).getAdapter().getCount());
    }

    @Test
    public void selectedBundledThemeKeepsItsMarkAfterADownloadedCell() {
        EnvActivityHome home = Robolectric.buildActivity(EnvActivityHome.class).setup().get();
        // Bundled themes are addressed as asset URLs, while downloaded ones are files under
        // getFilesDir.
        String bundled = "file:///android_asset/albums/0beauty_girl.webp";
        ArrayList items = new ArrayList();
        // A downloaded file whose folder and name contain two spaces; it is not selected.
        items.add(new ThemeItem(home.getFilesDir() + "/my  beach/my  beach.webp", false));
        items.add(new ThemeItem(bundled, true));
        FrameLayout parent = new FrameLayout(home);
        // The third argument is the selected path that the adapters compare items against.
        GridThemeAdapter grid = new GridThemeAdapter(home, items, bundled);
        // Binding the downloaded cell first means the bundled cell is drawn after a file-backed
        // one.
        grid.getView(0, null, parent);
        // The bundled cell's mark must still show after that.
        assertEquals(View.VISIBLE, grid.getView(1, null, parent).findViewById(ViewIds.selectedMark).getVisibility());
        // The click lambda is empty because only binding is checked.
        ThemeRecyclerAdapter list = new ThemeRecyclerAdapter(home, items, bundled, position -> { });
        list.bindItem(list.onCreateViewHolder(parent, 0), 0);
        // A fresh holder for the second item, so nothing is carried over through view reuse.
        ThemeRecyclerAdapter.ThemeViewHolder second = list.onCreateViewHolder(parent, 0);
        list.bindItem(second, 1);
        assertEquals(View.VISIBLE, second.itemView.findViewById(ViewIds.selectedMark).getVisibility());
    }

    @Test
    public void keysTab() throws InterruptedException {
        EnvActivityHome home = Robolectric.buildActivity(EnvActivityHome.class).setup().get();
        ((ViewPager) home.findViewById(ViewIds.view_pager)).setCurrentItem(3);
        RecyclerView keys = null;
        // Up to 100 passes: idle, then measure and lay out the RecyclerView so it creates
        // children, until at least three are attached.
        for (int i = 0; i < 100 && (keys == null || keys.getChildCount() < 3); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            keys = home.findViewById(ViewIds.recycler_key_theme);
            if (keys != null) {
                keys.measure(0, 0);
                keys.layout(0, 0, 1000, 3000);
            }
        }
        // Child 2 is expected to be locked and to open the offer.
        keys.getChildAt(2).performClick();
        assertEquals(InAppScreen.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        keys.getChildAt(1).performClick();
        // A free key theme sets the fragment's static change flag and saves "isCheckkey" as true.
        assertTrue(KeyThemeFragment.hasChanged);
        assertTrue(home.getSharedPreferences(AppSettings.prefsName, 0).getBoolean("isCheckkey", false));
    }
}
