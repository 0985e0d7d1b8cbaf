/*
 * Collects touch events and three-integer signal calls and forwards them to one of two delegates,
 * picked by getMode; until that delegate exists, a and e queue their arguments in pendingEvents,
 * and flushPending replays them later. The constructor reads the flags and then either calls run
 * on its own thread or hands itself to jn0.a. run builds the delegate for the current mode, drops
 * to mode 1 when mode 2 fails, and releases initLatch. d, g and, when G8 is set, c wait on that
 * latch through awaitInit. Once run ends, context and config are null and only the initial copies
 * remain.
 */
package ads.signals;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import ads.client.ClientEnvironment;
import ads.client.ClientFlags;
import ads.util.AdUtil;

import com.google.android.gms.internal.ads.a53;
import com.google.android.gms.internal.ads.cn0;
import com.google.android.gms.internal.ads.d33;
import com.google.android.gms.internal.ads.f43;
import com.google.android.gms.internal.ads.jn0;
import com.google.android.gms.internal.ads.om0;
import com.google.android.gms.internal.ads.pe;
import com.google.android.gms.internal.ads.rz;
import com.google.android.gms.internal.ads.te;
import com.google.android.gms.internal.ads.vm0;
import com.google.android.gms.internal.ads.we;

import java.util.List;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicReference;

public final class AdSignalCollector implements te, Runnable {

    private Context context;

    private final Context initialContext;

    private final cn0 initialConfig;

    private cn0 config;

    private final boolean isAsyncEnabled;

    private final boolean retryOnFail;
    private final boolean useMainSignals;

    /**
     * checkRemoteReady sets this, in the constructor when R2 is off or in run when it is on, and
     * getMode reads it.
     */
    protected boolean remoteReady;

    /**
     * Starts at 2 when W1 is set and 1 otherwise; run sets it to 1 when the mode-2 delegate fails,
     * which makes getMode and getActiveSignals move to signalsRef.
     */
    private int signalMode;
    /**
     * Holds the we that initSignals stores; getActiveSignals reads it while getMode returns 1.
     */
    private final AtomicReference<te> signalsRef = new AtomicReference<>();
    /**
     * Set only by run's mode-2 branch; the pe built by the background task in the mode-1 branch is
     * not stored here.
     */
    private final AtomicReference<te> fallbackSignalsRef = new AtomicReference<>();

    /**
     * Counted down once, in run's finally block, so awaitInit returns after run has finished,
     * whether or not it threw.
     */
    final CountDownLatch initLatch = new CountDownLatch(1);

    /**
     * An entry of length 1 holds a MotionEvent for a, and an entry of length 3 holds three
     * Integers for e; flushPending tells them apart by length.
     */
    private final List<Object[]> pendingEvents = new Vector<>();

    private final Executor executor;

    private final d33 reporter;



    public AdSignalCollector(Context context, cn0 config) {
        this.context = context;
        // context and config are nulled at the end of run. initialContext and initialConfig keep
        // the originals for the background fallback task.
        this.initialContext = context;
        this.config = config;
        this.initialConfig = config;
        this.executor = Executors.newCachedThreadPool();
        this.isAsyncEnabled = (boolean) ClientFlags.getRegistry().get(rz.X1);
        this.reporter = d33.a(context, this.executor, this.isAsyncEnabled);
        this.useMainSignals = (boolean) ClientFlags.getRegistry().get(rz.T1);
        this.retryOnFail = (boolean) ClientFlags.getRegistry().get(rz.Y1);
        this.signalMode = (boolean) ClientFlags.getRegistry().get(rz.W1) ? 2 : 1;

        // When R2 is off the remote check runs here, on the thread that builds the collector; when
        // it is on, run does it instead.
        if (!(boolean) ClientFlags.getRegistry().get(rz.R2)) {
            remoteReady = checkRemoteReady();
        }

        // With K2 off and om0.w() false, run executes here and initLatch is already released when
        // the constructor returns; in every other case run is handed to jn0.a.execute.
        if (!(boolean) ClientFlags.getRegistry().get(rz.K2)) {
            ClientEnvironment.ensureInitialized();
            if (!om0.w()) {
                run();
                return;
            }
        }
        jn0.a.execute(this);
    }

    /**
     * SignalListener uses this to report through the collector's d33.
     */
    static d33 getReporter(AdSignalCollector collector) {
        return collector.reporter;
    }

    /**
     * Reads context, so it must run before run's finally block sets context to null; it passes the
     * value from f43.b and a SignalListener to an a53 and returns the result of d(1).
     */
    protected final boolean checkRemoteReady() {
        int remoteWarmupMode = f43.b(this.context, this.reporter);

        return
                new a53(this.context, remoteWarmupMode, new SignalListener(this), (boolean) ClientFlags.getRegistry().get(rz.U1))
                        .d(1);
    }


    /**
     * Example: with useMainSignals set and remoteReady false, the result is 1 even when signalMode
     * is 2; otherwise it is signalMode.
     */
    protected final int getMode() {
        if (this.useMainSignals && !this.remoteReady) {
            return 1;
        } else {
            return this.signalMode;
        }
    }

    /**
     * Returns null until run has stored a delegate for the current mode, which is when callers
     * queue or return empty strings.
     */
    private final te getActiveSignals() {
        AtomicReference<te> ref;
        if (getMode() == 2) {
            ref = fallbackSignalsRef;
        } else {
            ref = signalsRef;
        }

        return ref.get();
    }

    private final void flushPending() {
        te signals = getActiveSignals();
        // Returns without locking when there is nothing to replay or still no delegate to replay
        // into.
        if (pendingEvents.isEmpty() || signals == null) return;

        // The queue is locked while it is handed on and cleared, so two threads flushing at once
        // deliver each event once, and an event added meanwhile waits for the next flush.
        synchronized (pendingEvents) {
            for (Object[] args : pendingEvents){
                int argCount = args.length;

                if (argCount == 1){
                    signals.a((MotionEvent) args[0]);
                } else if (argCount == 3) {
                    signals.e((Integer) args[0], (Integer) args[1], (Integer) args[2]);
                }
            }
            pendingEvents.clear();
        }
    }

    @Override
    public void run(){
        try {
            if ((boolean) ClientFlags.getRegistry().get(rz.R2)) {
                remoteReady = checkRemoteReady();
            }

            // The same enabled value goes to both the we and the pe builders.
            final boolean enabled = this.config.f && !(boolean) ClientFlags.getRegistry().get(rz.Q0);
            if (this.getMode() == 1) {

                this.initSignals(enabled);
                // signalMode can be 2 here only when getMode returned 1 because useMainSignals is
                // set and remoteReady is false, so the mode-1 delegate serves calls while a pe is
                // still built in the background.
                if (this.signalMode == 2) {
                    // The task uses initialContext and initialConfig because context and config may
                    // already be null when it runs. Its pe is not stored in fallbackSignalsRef.
                    this.executor.execute(() -> {
                        long startTime = System.currentTimeMillis();
                        try {
                            pe fallbackSignal =
                                    pe.h(
                                            this.initialConfig.c,
                                            getAppContext(this.initialContext),
                                            enabled,
                                            this.isAsyncEnabled);

                            fallbackSignal.o();
                        } catch (NullPointerException e) {
                            // Only a NullPointerException is caught; it is reported with code 2027
                            // and the elapsed milliseconds.
                            this.reporter.c(2027, System.currentTimeMillis() - startTime, e);
                        }
                    });
                }
            } else {
                // Mode 2: the pe is built on this thread, and any failure moves the collector to
                // mode 1.
                long startTime = System.currentTimeMillis();

                try {
                    pe fallbackSignal = pe.h(this.config.c, getAppContext(this.context), enabled, this.isAsyncEnabled);

                    this.fallbackSignalsRef.set(fallbackSignal);

                    // When retryOnFail is set and q() returns false, mode 1 is built as well;
                    // getMode then reads signalMode 1, so calls go to signalsRef and the stored pe
                    // stays unused.
                    if (this.retryOnFail && !fallbackSignal.q()) {
                        this.signalMode = 1;
                        this.initSignals(enabled);
                    }
                } catch (NullPointerException e) {
                    // A NullPointerException while building the pe has the same result as a failed
                    // q() check, plus a report with code 2031 and the elapsed milliseconds.
                    this.signalMode = 1;
                    this.initSignals(enabled);
                    this.reporter.c(2031, System.currentTimeMillis() - startTime, e);
                }
            }
        } finally {
            this.initLatch.countDown();
            // After this point, only initialContext and initialConfig are available. initSignals
            // and checkRemoteReady must not run after run.
            this.context = null;
            this.config = null;
        }
    }

    /**
     * Needs context and config, so it can only be called from run or the constructor before they
     * are cleared; it passes the signalMode in force at that moment to we.x.
     */
    private final void initSignals(boolean enabled) {
        we signals =
                we.x(this.config.c,
                        getAppContext(this.context),
                        enabled,
                        this.signalMode);
        this.signalsRef.set(signals);
    }

    /**
     * Falls back to the given context when getApplicationContext returns null.
     */
    private static final Context getAppContext(Context context) {
        Context appContext = context.getApplicationContext();
        if (appContext == null) {
            return context;
        } else {
            return appContext;
        }
    }

    @Override
    public final void a(MotionEvent motionEvent) {
        // When a delegate exists, queued events are replayed before this one so they keep their
        // order; otherwise the event waits in pendingEvents.
        te signals = getActiveSignals();

        if (signals != null) {
            this.flushPending();
            signals.a(motionEvent);
        } else {
            this.pendingEvents.add(new Object[]{motionEvent});
        }
    }

    @Override
    public final void b(View view) {
        te signals = this.getActiveSignals();
        if (signals != null) {
            signals.b(view);
        }
    }

    @Override
    public final String c(Context context, View view, Activity activity) {
        // Only when G8 is set does c wait for run to finish; without it, c can return an empty
        // string while initialization is still running.
        if ((boolean) ClientFlags.getRegistry().get(rz.G8)) {
            if (!this.awaitInit()) {
                return "";
            }

            te signals = this.getActiveSignals();
            if ((boolean) ClientFlags.getRegistry().get(rz.H8)) {
                AdSdk.ensureInitialized();
                AdUtil.recordViewEvent(view, 2, null);
            }
            if (signals != null) {
                return signals.c(context, view, activity);
            }
        } else {
            te signals = this.getActiveSignals();

            if ((boolean) ClientFlags.getRegistry().get(rz.H8)) {
                AdSdk.ensureInitialized();
                AdUtil.recordViewEvent(view, 2, null);
            }
            if (signals != null) {
                return signals.c(context, view, activity);
            }
        }
            return "";
    }


    @Override
    public final String d(Context context) {
        // Returns an empty string when interrupted while waiting or when no delegate exists;
        // otherwise it replays queued events first and passes the application context on.
        if (!this.awaitInit()) {
            return "";
        } else {
            te signals = this.getActiveSignals();
            if (signals == null) {
                return "";
            } else {
                this.flushPending();
                return signals.d(getAppContext(context));
            }
        }
    }

    @Override
    public final void e(int signalType, int streamType, int status) {
        te signals = this.getActiveSignals();

        if (signals != null) {
            this.flushPending();
            signals.e(signalType, streamType, status);
        } else {
            // Boxed into three Integers so flushPending's length-3 branch can cast them back.
            this.pendingEvents.add(new Object[]{signalType, streamType, status});
        }
    }

    @Override
    public final String f(Context context, String type, View view) {
        // Same as g with no activity.
        return this.g(context, type, view, null);
    }

    @Override
    public final String g(Context context, String type, View view, Activity activity) {
        if (!this.awaitInit()) {
            return "";
        } else {
            te signals = this.getActiveSignals();

            if ((boolean) ClientFlags.getRegistry().get(rz.H8)) {
                AdSdk.ensureInitialized();
                // Records the view with 4 here, where c records it with 2.
                AdUtil.recordViewEvent(view, 4, null);
            }
            if (signals == null) {
                return "";
            } else {
                this.flushPending();
                return signals.g(getAppContext(context), type, view, activity);
            }
        }
    }

    /**
     * Blocks until run's finally block releases initLatch; an interruption is logged through vm0
     * and gives false, which callers turn into an empty string.
     */
    public final boolean awaitInit() {
        try {
            this.initLatch.await();
            return true;
        } catch (InterruptedException interruptedException) {
            vm0.h("Interrupted during GADSignals creation.", interruptedException);
            return false;
        }
    }

}
