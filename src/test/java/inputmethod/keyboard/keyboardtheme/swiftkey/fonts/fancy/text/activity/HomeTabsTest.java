package inputmethod.keyboard.keyboardtheme.swiftkey.fonts.fancy.text.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.keyboard.themes.KeyThemeFragment;
import app.resources2.ViewIds;
import app.util.AppSettings;
import inputmethod.keyboard.keyboardtheme.swiftkey.fonts.fancy.text.keyboard.activity.EnvActivityThemeApply;

/** Home's theme tabs: free items open their preview or apply screen, locked ones the premium offer. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabsTest {

    private static GridView shownGrid(EnvActivityHome home, int id) throws InterruptedException {
        GridView grid = null;
        for (int i = 0; i < 1000 && (grid == null || grid.getAdapter() == null || grid.getAdapter().getCount() == 0); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
            grid = home.findViewById(id);
        }
        return grid;
    }

    @Test
    public void themesTab() throws InterruptedException {
        EnvActivityHome home = Robolectric.buildActivity(EnvActivityHome.class).setup().get();
        GridView themes = shownGrid(home, ViewIds.themeGrid);
        themes.performItemClick(null, 0, 0);
        Intent apply = shadowOf(home).getNextStartedActivity();
        assertEquals(EnvActivityThemeApply.class.getName(), apply.getComponent().getClassName());
        assertEquals("0beauty_girl.webp", apply.getStringExtra("folderName"));
        themes.performItemClick(null, 2, 2);
        assertEquals(InAppScreen.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backgroundsTab() throws InterruptedException {
        EnvActivityHome home = Robolectric.buildActivity(EnvActivityHome.class).setup().get();
        ((ViewPager) home.findViewById(ViewIds.view_pager)).setCurrentItem(1);
        GridView backgrounds = shownGrid(home, ViewIds.grid_photo_background);
        backgrounds.performItemClick(null, 3, 3);
        assertEquals(InAppScreen.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        backgrounds.performItemClick(null, 0, 0);
        ShadowDialog.getLatestDialog().findViewById(ViewIds.positive_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AppSettings.loadKeyboardPrefs(home);
        assertTrue(AppSettings.bgImageOn);
        assertTrue(AppSettings.selectedBgPath, AppSettings.selectedBgPath.contains("background"));
    }

    @Test
    public void animatedTab() throws InterruptedException {
        EnvActivityHome home = Robolectric.buildActivity(EnvActivityHome.class).setup().get();
        ((ViewPager) home.findViewById(ViewIds.view_pager)).setCurrentItem(2);
        GridView gifs = shownGrid(home, ViewIds.gifGrid);
        gifs.performItemClick(null, 1, 1);
        ShadowDialog.getLatestDialog().findViewById(ViewIds.previewDialogApply).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AppSettings.loadKeyboardPrefs(home);
        assertTrue(AppSettings.gifOn);
        assertTrue(AppSettings.selectedGifPath, AppSettings.selectedGifPath.endsWith("anim2.gif"));
    }

    @Test
    public void keysTab() throws InterruptedException {
        EnvActivityHome home = Robolectric.buildActivity(EnvActivityHome.class).setup().get();
        ((ViewPager) home.findViewById(ViewIds.view_pager)).setCurrentItem(3);
        RecyclerView keys = null;
        for (int i = 0; i < 100 && (keys == null || keys.getChildCount() < 3); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            keys = home.findViewById(ViewIds.recycler_key_theme);
            if (keys != null) {
                keys.measure(0, 0);
                keys.layout(0, 0, 1000, 3000);
            }
        }
        keys.getChildAt(2).performClick();
        assertEquals(InAppScreen.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        keys.getChildAt(1).performClick();
        assertTrue(KeyThemeFragment.hasChanged);
        assertTrue(home.getSharedPreferences(AppSettings.prefsName, 0).getBoolean("isCheckkey", false));
    }
}
