package app.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import org.robolectric.RuntimeEnvironment;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The delete key's hold-to-repeat: one click on press, then one per interval until release. */
@RunWith(RobolectricTestRunner.class)
public class RepeatingClickListenerTest {

    @Test
    public void holdingRepeatsUntilRelease() {
        AtomicInteger clicks = new AtomicInteger();
        View key = new View(RuntimeEnvironment.getApplication());
        RepeatingClickListener listener = new RepeatingClickListener(400, 100, v -> clicks.incrementAndGet());
        long t = SystemClock.uptimeMillis();
        listener.onTouch(key, MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, 0, 0));
        assertEquals(1, clicks.get());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400 + 2 * 100));
        assertEquals(4, clicks.get());
        listener.onTouch(key, MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 0, 0, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(4, clicks.get());
    }
}
