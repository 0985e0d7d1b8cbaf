/*
 * Tests AdSignalCollector under Robolectric. Before each test, every flag in FLAGS is turned off,
 * pe.ready is set, and jn0.a is swapped for an executor that only queues jobs. That way each test
 * decides when the collector's background setup runs. The cases cover: events made before the
 * signals exist being replayed in order, single delivery when two threads flush at once, the flag
 * choice between main and fallback signals, empty answers without signals, immediate setup off the
 * main thread, and the listener's elapsed times.
 */
package ads.signals;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.MotionEvent;

import com.google.android.gms.internal.ads.cn0;
import com.google.android.gms.internal.ads.iz;
import com.google.android.gms.internal.ads.jn0;
import com.google.android.gms.internal.ads.pe;
import com.google.android.gms.internal.ads.rz;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CyclicBarrier;
import java.util.concurrent.Executor;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdSignalCollectorTest {
    /**
     * setUp turns each of these flags off, so flag changes made by one test never carry into the
     * next.
     */
    private static final iz[] FLAGS = {rz.X1, rz.T1, rz.Y1, rz.W1, rz.R2, rz.K2, rz.U1, rz.Q0, rz.G8, rz.H8};

    private final Context context = RuntimeEnvironment.getApplication();
    private final List<Runnable> background = new ArrayList<>();
    private Executor savedExecutor;

    @Before
    public void setUp() {
        for (iz flag : FLAGS) {
            flag.value = false;
        }
        pe.ready = true;
        // jn0.a is static and shared by the whole run, so the real executor is saved here and
        // restored in tearDown.
        savedExecutor = jn0.a;
        // Posted jobs are only collected here. A test runs them itself with
        // background.remove(0).run().
        jn0.a = background::add;
    }

    @After
    public void tearDown() {
        jn0.a = savedExecutor;
    }

    private static MotionEvent touch(float x, float y) {
        return MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0);
    }

    /** Builds a collector (on the main thread its setup waits on jn0.a) and finishes the setup. */
    private AdSignalCollector ready() {
        AdSignalCollector collector = new AdSignalCollector(context, new cn0("v1", true));
        // The first queued job is the setup posted by the constructor. Running it means the
        // signals exist before the collector is returned.
        background.remove(0).run();
        return collector;
    }

    @Test
    public void eventsBeforeTheSignalsExistArriveInOrderOnceTheyDo() {
        AdSignalCollector collector = new AdSignalCollector(context, new cn0("v1", true));
        collector.a(touch(1, 2));
        collector.e(3, 4, 5);
        collector.a(touch(6, 7));
        // Still one job: the three early events are held by the collector, not posted as jobs of
        // their own.
        assertEquals(1, background.size());

        background.remove(0).run();
        collector.e(8, 9, 10);
        // Touches read as t followed by x,y and e calls as a/b/c, separated by spaces after the
        // main: prefix. f puts the ad value and a bar in front.
        assertEquals("main:t1,2 3/4/5 t6,7 8/9/10", collector.d(context));
        collector.a(touch(11, 12));
        assertEquals("ad|main:t1,2 3/4/5 t6,7 8/9/10 t11,12", collector.f(context, "ad", null));
    }

    @Test
    public void aTouchAndASignalRequestFlushingAtOnceDeliverEachQueuedEventOnce() throws Exception {
        AdSignalCollector collector = new AdSignalCollector(context, new cn0("v1", true));
        // A long backlog widens the window in which both threads are flushing at the same moment.
        int queued = 200000;
        for (int i = 0; i < queued; i++) {
            collector.e(i, 0, 0);
        }
        background.remove(0).run();

        // The barrier releases both threads together, so d on the other thread and the touch on
        // this one start flushing at once.
        CyclicBarrier start = new CyclicBarrier(2);
        Throwable[] failure = new Throwable[1];
        Thread other = new Thread(() -> {
            try {
                start.await();
                collector.d(context);
            } catch (Throwable t) {
                failure[0] = t;
            }
        });
        other.start();
        start.await();
        collector.a(touch(1, 2));
        other.join(10000);

        assertNull(failure[0]);
        // 200000 queued e calls plus the touch give 200001 space-separated items. A double flush
        // would give more and a lost event fewer.
        assertEquals(queued + 1, collector.d(context).split(" ").length);
    }

    @Test
    public void flagsChooseMainOrFallbackSignals() {
        // ready() builds a fresh collector each time, so each call sees the flags exactly as set
        // just above it.
        assertEquals("main:", ready().d(context));

        rz.W1.value = true;
        assertEquals("fallback:", ready().d(context));

        pe.ready = false;
        assertEquals("fallback:", ready().d(context));
        // With pe.ready false, the fallback holds unless Y1 is set, which brings back the main
        // signals.
        rz.Y1.value = true;
        assertEquals("main:", ready().d(context));

        // T1 keeps the main signals while the remote check (as U1 says) is not ready.
        pe.ready = true;
        rz.T1.value = true;
        assertEquals("main:", ready().d(context));
        rz.U1.value = true;
        assertEquals("fallback:", ready().d(context));
    }

    @Test
    public void withoutSignalsTheSignalCallsAnswerEmpty() {
        AdSignalCollector collector = new AdSignalCollector(context, new cn0("v1", true));
        assertEquals("", collector.c(context, null, null));

        // The setup job is never run here. Even with the thread interrupted, d answers empty
        // instead of throwing.
        Thread.currentThread().interrupt();
        assertEquals("", collector.d(context));
    }

    @Test
    public void setupOffTheMainThreadRunsAtOnce() throws Exception {
        AdSignalCollector[] built = new AdSignalCollector[1];
        Thread thread = new Thread(() -> built[0] = new AdSignalCollector(context, new cn0("v1", true)));
        thread.start();
        thread.join(10000);
        // Off the main thread the constructor runs the setup itself, so nothing reaches the
        // queuing executor.
        assertTrue(background.isEmpty());
        assertEquals("main:", built[0].d(context));
    }

    @Test
    public void signalListenerReportsElapsedMilliseconds() {
        AdSignalCollector collector = ready();
        SignalListener listener = new SignalListener(collector);
        // Start times are set 250 ms and 1000 ms in the past. The upper bounds allow 5 seconds of
        // slack for a slow run.
        long now = System.currentTimeMillis();
        listener.a(7, now - 250, "slow");
        listener.b(8, now - 1000);

        List<long[]> reports = AdSignalCollector.getReporter(collector).reports;
        assertEquals(2, reports.size());
        assertEquals(7, reports.get(0)[0]);
        assertTrue(reports.get(0)[1] >= 250 && reports.get(0)[1] < 5250);
        assertEquals(8, reports.get(1)[0]);
        assertTrue(reports.get(1)[1] >= 1000 && reports.get(1)[1] < 6000);
    }
}
