/*
 * Runs one of many small deferred jobs, chosen by an integer type fixed at construction, against a
 * single untyped object held in a public field. A caller builds an instance with a type and its
 * matching object, then hands it to a thread, handler or view for execution; run() casts the
 * object to whatever that type expects and acts on it. The jobs cover notification cleanup, client
 * disconnects, measurement setup and backgrounding, reference-queue draining, and several UI tasks
 * such as animations, drawer peeking, menu rebuilding and drag scrolling. Types 6 and 26 repost
 * the same instance to the next animation frame, so one object drives a loop until its own stop
 * condition holds.
 */
package app.tasks;

import android.animation.ValueAnimator;
import android.app.NotificationManager;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.os.SystemClock;
import android.speech.SpeechRecognizer;
import android.text.Layout;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.animation.AnimationListener;
import app.api.ApiCallback;
import app.bar.ToolbarBar;
import app.bar.WindowCallbackWrapper;
import app.callbacks.CallbackGuard;
import app.callbacks.PendingCallback;
import app.cleanup.ReferenceCleaner;
import app.common.BaseClient;
import app.common.Checks;
import app.compat.ViewAnimations;
import app.compat.ViewStates;
import app.connect.Connector;
import app.drag.DragHelper;
import app.drawer.DrawerDragCallback;
import app.drawer.DrawerParams;
import app.helpers.Helpers;
import app.listeners.EndListener;
import app.listeners.UpdateListener;
import app.measurement.Analytics;
import app.measurement.Callbacks;
import app.measurement.Counter;
import app.measurement.Database;
import app.measurement.EligibilityStore;
import app.measurement.Engine;
import app.measurement.Event;
import app.measurement.Flag;
import app.measurement.Flags;
import app.measurement.Flusher;
import app.measurement.Gate;
import app.measurement.HandleRunnable;
import app.measurement.Logger;
import app.measurement.Measurement;
import app.measurement.Receiver;
import app.measurement.Scanner;
import app.measurement.Scheduler;
import app.measurement.ScopedHandle;
import app.measurement.Service;
import app.measurement.ServiceConfig;
import app.measurement.ServiceRequest;
import app.measurement.Settings;
import app.measurement.Task;
import app.measurement.Uploader;
import app.menu.MenuModel;
import app.recycler.BaseViewHolder;
import app.recycler.LayoutController;
import app.recycler.RibbonHygro;
import app.recycler.TouchDragHelper;
import app.references.TrackedReference;
import app.remote.ClientHolder;
import app.requests.RequestManager;
import app.scroll.AutoScroller;
import app.scroll.ListScroller;
import app.scroll.ScrollState;
import app.speech.SpeechSession;
import app.state.StateMachine;
import app.textanim.TextColorAnimator;
import app.ui2.ConnectionResult;
import app.ui2.ErrorNotifier;
import app.ui2.NotificationFlags;
import app.widget.PressableView;

import java.lang.ref.ReferenceQueue;
import java.util.ArrayList;
import java.util.WeakHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Runnable that performs one of several small tasks, selected by its type, on the object it holds.
 */
public final class TaskRunnable implements Runnable {

    /**
     * The object the selected job works on; run() casts it to the class its type expects, so a
     * mismatched object throws ClassCastException when the job runs, not when it is stored.
     */
    public Object extra;
    /**
     * Selects the switch branch in run(); types 0 to 28 have their own branches and any other
     * value falls through to the default toolbar branch.
     */
    public final int type;

    /**
     * Leaves extra null, so it can only be used if extra is assigned before run(); every branch
     * dereferences it.
     */
    public TaskRunnable(final int type) {
        super();

        this.type = type;
    }

    public TaskRunnable(final int type, final Object extra) {
        super();

        this.type = type;
        this.extra = extra;
    }

    /**
     * Selects type 7 with the flusher as its object; the boolean is not stored and only picks this
     * overload.
     */
    public TaskRunnable(final Flusher flusher, final boolean b) {
        this(7, flusher);
    }

    /**
     * Selects type 9 with the analytics instance as its object; the listener argument is not
     * stored.
     */
    public TaskRunnable(final Analytics analytics, final AnimationListener animationListener) {
        this(9, analytics);
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0: {
                AvailabilityTask availabilityTask = (AvailabilityTask) this.extra;
                ErrorNotifier errorNotifier = availabilityTask.notifier;
                Context context = availabilityTask.context;
                errorNotifier.getClass();
                AtomicBoolean atomicBoolean = NotificationFlags.cancelled;
                // getAndSet makes the cancel run at most once for as long as the shared flag stays
                // true: the first caller flips it and proceeds, later callers see true and skip.
                if (atomicBoolean.getAndSet(true)) break;
                try {
                    // getSystemService can return null, which is checked below; a
                    // SecurityException from the lookup or the cancel is logged and swallowed so
                    // the job never throws.
                    NotificationManager notificationManager = (NotificationManager) context.getSystemService("notification");
                    if (notificationManager == null) break;
                    notificationManager.cancel(10436);
                    break;
                }
                catch (SecurityException securityException) {
                    Log.d((String) "GooglePlayServicesUtil", (String) "Suppressing Security Exception %s in cancelAvailabilityErrorNotifications.", (Throwable) securityException);
                    break;
                }
            }
            case 1: {
                ((RemoteSession) this.extra).release();
                break;
            }
            case 2: {
                RemoteSession session = (RemoteSession) ((ClientHolder) this.extra).client;
                ApiCallback callback = session.callback;
                // Builds the disconnect reason from the listener's runtime class name, so the log
                // identifies which listener was signed out.
                String message = session.listener.getClass().getName().concat(" disconnecting because it was signed out.");
                ((BaseClient) callback).disconnect(message);
                break;
            }
            case 7: {
                ((Flusher) this.extra).owner.flush();
                break;
            }
            case 3: {
                ((ResultHolder) this.extra).listener.deliver(new ConnectionResult(4));
                break;
            }
            case 4: {
                RequestManager requestManager = (RequestManager) this.extra;
                // The request manager asks its owner to cancel it, passing itself so the owner
                // knows which request to drop.
                requestManager.owner.cancel(requestManager);
                break;
            }
            case 5: {
                // Lowers this thread to background priority (value 10 in android.os.Process),
                // because the loop below spends its life blocked on the reference queue.
                android.os.Process.setThreadPriority(10);
                ReferenceCleaner cleaner = (ReferenceCleaner) this.extra;
                cleaner.getClass();
                // Hands every cleared reference to the handler until the thread is interrupted.
                while (true) {
                    try {
                        while (true) {
                            // remove() blocks until the garbage collector enqueues a reference, so
                            // this loop consumes no CPU while idle; each reference is sent to the
                            // handler as message 1.
                            TrackedReference reference = (TrackedReference) ((ReferenceQueue) cleaner.payload).remove();
                            ((Handler) cleaner.target).obtainMessage(1, reference).sendToTarget();
                        }
                    } catch (InterruptedException interruptedException) {
                        // Re-sets the interrupt flag that the exception cleared, then stops
                        // draining the queue.
                        Thread.currentThread().interrupt();
                        return;
                    }
                }
            }
            case 6: {
                AutoScroller scroller = (AutoScroller) this.extra;
                // The scroller clears animating to stop the frame loop; a run that arrives after
                // that does nothing and does not repost itself.
                if (!scroller.animating) break;
                boolean needsReset = scroller.needsReset;
                ScrollState state = scroller.scrollState;
                // A pending reset restarts the ramp clock at the current animation time; stopTime
                // of -1 marks that no stop has been requested yet.
                if (needsReset) {
                    scroller.needsReset = false;
                    long now = state.startTime = AnimationUtils.currentAnimationTimeMillis();
                    state.stopTime = -1L;
                    state.lastTime = now;
                    state.stopValue = 0.5f;
                }
                // Ends the loop once a stop was requested and its ramp-down time has fully passed,
                // or when the target can no longer scroll; for example stopTime 1000 with
                // rampDownDuration 500 stops on the first frame after 1500.
                if (state.stopTime > 0L && AnimationUtils.currentAnimationTimeMillis() > state.stopTime + state.rampDownDuration || !scroller.canScroll()) {
                    scroller.animating = false;
                    break;
                }
                boolean needsCancel = scroller.needsCancel;
                View target = scroller.target;
                // Sends a single cancel event (action 3 is MotionEvent.ACTION_CANCEL) to the
                // target so it drops any touch gesture in progress before scrolling starts, then
                // recycles the pooled event.
                if (needsCancel) {
                    scroller.needsCancel = false;
                    long eventTime = SystemClock.uptimeMillis();
                    MotionEvent cancelEvent = MotionEvent.obtain(eventTime, eventTime, 3, 0.0f, 0.0f, 0);
                    target.onTouchEvent(cancelEvent);
                    cancelEvent.recycle();
                }
                // lastTime is set by the reset branch above, so reaching here with zero means the
                // state was never started.
                if (state.lastTime == 0L) {
                    throw new RuntimeException("Cannot compute scroll delta before calling start()");
                }
                long now = AnimationUtils.currentAnimationTimeMillis();
                float value = state.valueAt(now);
                long elapsed = now - state.lastTime;
                state.lastTime = now;
                // 4v - 4v² is 0 at v = 0 and v = 1 and peaks at 1 when v = 0.5; for example v =
                // 0.5, 16 ms elapsed and multiplier 2 gives (int)(16 × 1 × 2) = 32 pixels for this
                // frame.
                int delta = (int) (elapsed * (value * 4.0f + -4.0f * value * value) * state.multiplier);
                ListScroller.scrollListBy(scroller.scrollTarget, delta);
                WeakHashMap animatorMap = ViewStates.animatorMap;
                // Reposts this same instance for the next animation frame, which keeps the scroll
                // loop going until the stop check above clears animating.
                ViewAnimations.postOnAnimation(target, this);
                break;
            }
            case 8: {
                Event event = (Event) this.extra;
                Connector connector = event.connector;
                ((Measurement) connector.host).flushAll();
                Measurement measurement = (Measurement) connector.host;
                measurement.getLogger().debug.log("Application going to the background");
                measurement.getSession().isBackground.set(true);
                measurement.flushAll();
                measurement.inBackground = true;
                Engine engine = (Engine) measurement.engine;
                // Rescheduling is skipped entirely when the engine settings are locked.
                if (!engine.settings.isLocked()) {
                    boolean scheduleFirst = engine.settings.check(null, Flags.BACKGROUND_CHECK);
                    long time = event.time;
                    Scheduler scheduler = measurement.scheduler;
                    // The flag only decides the order of the two calls: either schedule first and
                    // then cancel the timer, or cancel the timer first and then schedule with the
                    // event time.
                    if (scheduleFirst) {
                        scheduler.schedule(false, false, time);
                        scheduler.timer.cancel();
                    } else {
                        scheduler.timer.cancel();
                        scheduler.schedule(false, false, time);
                    }
                }

                Logger logger = measurement.getLogger();
                Long timestamp = event.timestamp;
                logger.uploads.log(timestamp, "Application backgrounded at: timestamp_millis");

                Settings settings = engine.settings;
                Flag backgroundTrigger = Flags.BACKGROUND_TRIGGER;

                // The trigger path runs only if the flag is on in both the measurement engine
                // settings and the handle's engine settings; flush and stop on the handle happen
                // between the two checks.
                if (settings.check(null, backgroundTrigger)) {
                    ScopedHandle handle = measurement.getHandle();
                    handle.flush();
                    handle.stop();
                    Engine handleEngine = (Engine) handle.host;

                    if (handleEngine.settings.check(null, backgroundTrigger)) {
                        Service service = Helpers.service(handleEngine);

                        // A task is submitted when the service is not ready, or when its reported
                        // version is at or above the fixed threshold; a ready service below the
                        // threshold gets no task.
                        if (!service.isReady() || service.version().getVersion() >= 242600) {
                            Service requestService = Helpers.service(handleEngine);
                            ServiceRequest request = requestService.fetch(true);
                            requestService.submit(new Task(requestService, request, 2));
                        }
                    }
                }
                break;
            }

            case 9: {
                Analytics analytics = (Analytics) this.extra;

                // Each component is constructed, then init() is called, and only then stored on
                // analytics, so no field ever holds a component before its init() has returned.
                analytics.getExecutor().start();
                analytics.callbacks = new Callbacks(analytics);
                Database database = new Database(analytics);
                database.init();

                analytics.database = database;
                Settings settings = analytics.getSettings();
                ServiceConfig config = analytics.config;
                // The config must be present before it becomes the settings target; a null config
                // fails here, before any later component is created.
                Checks.checkNotNull(config);
                settings.target = config;
                Scanner scanner = new Scanner(analytics);
                scanner.init();
                analytics.scanner = scanner;
                Uploader uploader = new Uploader(analytics);
                uploader.init();
                analytics.uploader = uploader;
                Receiver receiver = new Receiver(analytics, 1);
                receiver.init();
                analytics.receiver = receiver;
                Gate gate = new Gate(analytics);
                gate.init();
                analytics.gate = gate;

                analytics.flusher = new Flusher(analytics);

                // Logs a mismatch between the two init values but carries on; ready is still set
                // to true below.
                if (analytics.initA != analytics.initB) {
                    Logger logger = analytics.getLogger();
                    Integer initA = analytics.initA;
                    Integer initB = analytics.initB;
                    logger.other.log(initA, initB, "Not all upload components initialized");
                }
                // ready is set only after every component and the flusher exist, and the executor
                // is started again after that.
                analytics.ready = true;
                analytics.getExecutor().start();
                Database historyDatabase = analytics.database;
                Analytics.checkInitialized(historyDatabase);
                historyDatabase.clearHistory();
                Database triggerDatabase = analytics.database;
                Analytics.checkInitialized(triggerDatabase);
                triggerDatabase.flush();
                triggerDatabase.stop();
                // Stale trigger cleanup runs only if the database file exists and the TTL flag is
                // non-zero, so a TTL of 0 keeps all rows.
                if (triggerDatabase.databaseExists()) {
                    Flag maxAge = Flags.TRIGGER_URI_TTL;
                    if (((Long) maxAge.get(null)).longValue() != 0L) {
                        SQLiteDatabase sqLiteDatabase = triggerDatabase.getDatabase();
                        // Deletes rows whose timestamp differs from now by more than the TTL in
                        // either direction; with TTL 1000 and now 5000, a row at 3500 (diff 1500)
                        // is deleted and a row at 4200 (diff 800) is kept.
                        int deleted = sqLiteDatabase.delete("trigger_uris",
                                "abs(timestamp_millis - ?) > cast(? as integer)",
                                new String[]{String.valueOf(System.currentTimeMillis()),
                                String.valueOf(maxAge.get(null))});
                        if (deleted > 0) {
                            Logger logger = triggerDatabase.getLogger();
                            Integer rowsDeleted = deleted;
                            logger.verbose.log(rowsDeleted, "Deleted stale trigger uris. rowsDeleted");
                        }
                    }
                }

                // A counter value of 0 means it was never set, so it is stamped with the current
                // wall-clock time once; a non-zero value is left unchanged on later runs.
                if (analytics.scanner.counter.get() == 0L) {
                    Counter counter = analytics.scanner.counter;
                    analytics.getClock().getClass();

                    counter.set(System.currentTimeMillis());
                }
                analytics.flush();

                break;
            }
            case 10: {
                Engine engine = (Engine) this.extra;
                EligibilityStore eligibility = engine.eligibility;
                Engine.checkReady(eligibility);
                eligibility.flush();
                // Only eligibility state 1 starts a new thread running the handle job; any other
                // state logs a warning and does nothing else.
                if (eligibility.eligibilityState() == 1L) {
                    ScopedHandle handle = engine.handle;
                    Engine.checkActive(handle);
                    HandleRunnable handleRunnable = new HandleRunnable(3);
                    handleRunnable.target = handle;
                    new Thread(handleRunnable).start();
                } else {
                    Logger logger = engine.logger;
                    Engine.checkPresent(logger);
                    logger.warning.log("registerTrigger called but app not eligible");
                }
                break;
            }

            case 11: {
                ((ThreadLocal) ((ReferenceCleaner) this.extra).payload).set(Boolean.TRUE);
                break;
            }

            case 12: {
                ((DragHelper) this.extra).setDragState(0);
                break;
            }

            case 13: {
                TextColorAnimator textColorAnimator = (TextColorAnimator) this.extra;
                // lineHeight falls back to 0 when the paint returns no font metrics; otherwise it
                // is the distance from the metrics' top to their bottom.
                textColorAnimator.lineHeight = 0.0f;
                TextView textView = textColorAnimator.textView;
                Paint.FontMetrics fontMetrics = textView.getPaint().getFontMetrics();
                if (fontMetrics != null) {
                    textColorAnimator.lineHeight = fontMetrics.bottom - fontMetrics.top;
                }
                int lineCount = textView.getLineCount();
                textColorAnimator.lineBounds = new ArrayList<>();
                Layout layout = textView.getLayout();
                for (int line = 0; line < lineCount; line++) {
                    Rect rect = new Rect();
                    // Each line's rect comes either from the layout's left, top, right and bottom
                    // for that line or from TextView.getLineBounds, depending on useLayoutBounds;
                    // getLayout() must be non-null whenever useLayoutBounds is set and there are
                    // lines.
                    if (textColorAnimator.useLayoutBounds) {
                        rect.set((int) layout.getLineLeft(line), layout.getLineTop(line), (int) layout.getLineRight(line), layout.getLineBottom(line));
                    } else {
                        textView.getLineBounds(line, rect);
                    }
                    textColorAnimator.lineBounds.add(rect);
                }
                textColorAnimator.totalWidth = 0;
                ArrayList<Rect> lineBounds = textColorAnimator.lineBounds;
                if (lineBounds != null) {
                    for (Rect bounds : lineBounds) {
                        int totalWidth = textColorAnimator.totalWidth;
                        textColorAnimator.totalWidth = bounds.width() + totalWidth;
                    }
                }
                // Progress and running are reset before the 0-to-1 animator starts, so the update
                // and end listeners always begin from a clean state for this text.
                textColorAnimator.progress = 0.0f;
                textColorAnimator.running = true;
                ValueAnimator ofFloat = ValueAnimator.ofFloat(0.0f, 1.0f);
                ofFloat.addUpdateListener(new UpdateListener(3, textColorAnimator));
                ofFloat.addListener(new EndListener(1, textColorAnimator));
                ofFloat.setDuration(textColorAnimator.duration);
                ofFloat.start();
                break;
            }
            case 14: {
                // The callback is read and invoked while holding the guard's lock, so it cannot be
                // swapped or cleared halfway through; a null callback is skipped.
                synchronized (((CallbackGuard) this.extra).lock) {
                    PendingCallback pendingCallback = (PendingCallback) ((CallbackGuard) this.extra).callback;
                    if (pendingCallback != null) {
                        pendingCallback.invoke();
                    }
                }
                break;
            }
            case 15: {
                try {
                    androidx.activity.e_2.h((androidx.activity.e_2) this.extra);
                }
                catch (IllegalStateException illegalStateException) {
                    // Only the exception with this exact message is swallowed, so the job quietly
                    // does nothing once state is saved; any other IllegalStateException is
                    // rethrown.
                    if (!TextUtils.equals(illegalStateException.getMessage(), "Can not perform this action after onSaveInstanceState")) {
                        throw illegalStateException;
                    }
                }
                break;
            }
            case 16: {
                androidx.fragment.app.X_2 operation = (androidx.fragment.app.X_2) this.extra;
                // Nothing is done unless the operation's state field equals VISIBLE.
                if (operation.a != androidx.fragment.app.a0.VISIBLE) break;
                androidx.fragment.app.s_2 fragment = operation.c;
                androidx.fragment.app.r_2 animationInfo = fragment.R_3;
                View focusedView;
                // A null holder gives no view, so focus is requested only when both the holder and
                // its stored view exist.
                if (animationInfo == null) {
                    focusedView = null;
                }
                else {
                    focusedView = (View) animationInfo.g;
                }
                if (focusedView != null) {
                    focusedView.requestFocus();
                    // The stored view is cleared after focus is requested, so the same view is not
                    // focused again on a later run.
                    fragment.i().g = null;
                }
                break;
            }
            case 17: {
                androidx.fragment.app.d_2 transition = (androidx.fragment.app.d_2) this.extra;
                // Ends the container's view transition before making the follow-up call, which
                // receives the remaining two stored values.
                transition.a.endViewTransition(transition.b);
                transition.e.f(transition.c, transition.d);
                break;
            }
            case 18: {
                androidx.fragment.app.m_2 dialogFragment = (androidx.fragment.app.m_2) this.extra;
                // The stored listener is told the stored dialog was dismissed.
                dialogFragment.e0.onDismiss(dialogFragment.m0);
                break;
            }
            case 19: {
                ((androidx.fragment.app.J_2) this.extra).y(true);
                break;
            }
            case 20: {
                androidx.lifecycle.w_2 lifecycleOwner = (androidx.lifecycle.w_2) this.extra;
                int resumedCount = lifecycleOwner.k;
                androidx.lifecycle.p_2 registry = lifecycleOwner.o;
                // The first check runs before the second, so when both counts are zero a single
                // run dispatches ON_PAUSE and then ON_STOP in that order.
                if (resumedCount == 0) {
                    lifecycleOwner.l = true;
                    registry.d(androidx.lifecycle.h_2.ON_PAUSE);
                }
                // ON_STOP requires the flag set by the pause step, so it is never dispatched
                // unless ON_PAUSE was dispatched first in this or an earlier run.
                if (lifecycleOwner.j == 0 && lifecycleOwner.l) {
                    registry.d(androidx.lifecycle.h_2.ON_STOP);
                    lifecycleOwner.m = true;
                }
                break;
            }
            case 21: {
                SpeechSession speechSession = (SpeechSession) this.extra;
                // The recognizer is read and stopped under the session lock; a null recognizer
                // means nothing is listening and the call is skipped.
                synchronized (speechSession.lock) {
                    SpeechRecognizer speechRecognizer = speechSession.recognizer;
                    if (speechRecognizer != null) {
                        speechRecognizer.stopListening();
                    }
                }
                break;
            }
            case 22: {
                DrawerDragCallback dragCallback = (DrawerDragCallback) this.extra;
                int edgeSize = dragCallback.dragHelper.edgeSize;
                int gravity = dragCallback.gravity;
                boolean leftEdge = true;
                // Gravity 3 is Gravity.LEFT; any other value, including 5 (Gravity.RIGHT), is
                // handled as the right edge.
                if (gravity != 3) {
                    leftEdge = false;
                }
                DrawerLayout drawerLayout = dragCallback.drawer;
                View drawer;
                int targetLeft;
                if (leftEdge) {
                    drawer = drawerLayout.d(3);
                    // The peek position leaves edgeSize pixels of the drawer on screen: a
                    // 300-pixel left drawer with edgeSize 20 targets left = -280, and a right
                    // drawer in a 1000-pixel layout targets left = 980.
                    targetLeft = (drawer != null ? -drawer.getWidth() : 0) + edgeSize;
                }
                else {
                    drawer = drawerLayout.d(5);
                    targetLeft = drawerLayout.getWidth() - edgeSize;
                }

                if (drawer != null) {

                    // The drawer slides only when it is further off-screen than the peek position
                    // and h(drawer) returns 0; otherwise the run does nothing.
                    if ((leftEdge && drawer.getLeft() < targetLeft || !leftEdge && drawer.getLeft() > targetLeft)
                            && drawerLayout.h(drawer) == 0) {

                        DrawerParams drawerParams = (DrawerParams) drawer.getLayoutParams();
                        dragCallback.dragHelper.smoothSlideViewTo(drawer, targetLeft, drawer.getTop());
                        drawerParams.peeking = true;
                        drawerLayout.invalidate();
                        // The drawer on the opposite side is passed to b() so both sides are not
                        // handled at once.
                        View otherDrawer = drawerLayout.d(gravity == 3 ? 5 : 3);
                        if (otherDrawer != null) {
                            drawerLayout.b(otherDrawer);
                        }
                        // z is set after the first cancel dispatch below, so the synthetic cancel
                        // reaches the children only once until something else clears it.
                        if (drawerLayout.z) {
                            break;
                        }
                        long uptimeMillis = SystemClock.uptimeMillis();
                        // A cancel event (action 3) is dispatched to every child so they abandon
                        // any touch sequence now that the drawer has taken over; the pooled event
                        // is then recycled.
                        MotionEvent obtain = MotionEvent.obtain(uptimeMillis, uptimeMillis, 3, 0.0f, 0.0f, 0);
                        int childCount = drawerLayout.getChildCount();
                        for (int child = 0; child < childCount; child++) {
                            drawerLayout.getChildAt(child).dispatchTouchEvent(obtain);
                        }
                        obtain.recycle();
                        drawerLayout.z = true;
                    }
                }
                break;
            }
            case 23: {
                StateMachine stateMachine = (StateMachine) this.extra;
                // The transition must come before advance so that advance acts on the new state.
                stateMachine.transition(9);
                stateMachine.advance();
                break;
            }
            case 24: {
                ToolbarBar toolbarBar = (ToolbarBar) this.extra;
                Menu menu = toolbarBar.getMenu();
                MenuModel menuModel = menu instanceof MenuModel ? (MenuModel) menu : null;
                if (menuModel != null) {
                    // Dispatch is paused while the menu is cleared and rebuilt; the finally block
                    // resumes it even if a callback throws.
                    menuModel.stopDispatching();
                }
                try {
                    menu.clear();
                    WindowCallbackWrapper callbackWrapper = toolbarBar.windowCallback;
                    // If either the create or the prepare callback returns false, the menu is
                    // cleared again so no partly built menu stays visible.
                    if (!callbackWrapper.wrapped.onCreatePanelMenu(0, menu) || !callbackWrapper.onPreparePanel(0, null, menu)) {
                        menu.clear();
                    }
                }
                finally {
                    if (menuModel != null) {
                        menuModel.startDispatching();
                    }
                }
                break;
            }
            case 25: {
                RibbonHygro ribbonHygro = (RibbonHygro) this.extra;
                int animationState = ribbonHygro.animationState;
                ValueAnimator hideAnimator = ribbonHygro.hideAnimator;
                // State 1 cancels the running animator and then fades; state 2 fades directly; any
                // other state leaves the animator untouched.
                if (animationState == 1) {
                    hideAnimator.cancel();
                } else if (animationState != 2) {
                    break;
                }
                ribbonHygro.animationState = 3;
                // The fade starts from the animator's current value rather than a fixed start, so
                // it continues smoothly toward 0 over 500 ms and sets state 3.
                hideAnimator.setFloatValues(new float[]{(Float) hideAnimator.getAnimatedValue(), 0.0f});
                hideAnimator.setDuration(500L);
                hideAnimator.start();
                break;
            }
            case 26: {
                TouchDragHelper dragHelper = (TouchDragHelper) this.extra;
                // With no selected item there is nothing to drag, so the loop stops without
                // reposting.
                if (dragHelper.selected == null) {
                    break;
                }

                long scrollDuration = 0L;
                long now = System.currentTimeMillis();
                long startTime = dragHelper.dragScrollStartTime;
                // Long.MIN_VALUE means no drag scroll is in progress, so the first scrolling frame
                // reports a duration of 0.
                if (startTime != Long.MIN_VALUE) {
                    scrollDuration = now - startTime;
                }

                LayoutController layoutManager = dragHelper.recyclerView.getLayoutManager();

                if (dragHelper.tmpRect == null) {
                    dragHelper.tmpRect = new Rect();
                }

                View itemView = dragHelper.selected.itemView;
                Rect decoratedBounds = dragHelper.tmpRect;
                RecyclerView ownerView = layoutManager.recyclerView;
                if (ownerView == null) {
                    decoratedBounds.set(0, 0, 0, 0);
                } else {
                    // tmpRect is reused across frames and set from the owner view; when the layout
                    // manager has no owner view it is zeroed instead.
                    decoratedBounds.set(ownerView.L(itemView));
                }

                int scrollX;
                if (layoutManager.canScrollHorizontally()) {
                    int currentX = (int) (dragHelper.selectedStartX + dragHelper.dX);
                    scrollX = currentX - dragHelper.tmpRect.left - dragHelper.recyclerView.getPaddingLeft();
                    float dX = dragHelper.dX;
                    // Dragging left keeps the negative distance past the left padding edge;
                    // dragging right uses the overflow past the right padding edge; zero movement
                    // or no overflow gives 0. For example an item 100 wide at x 950, tmpRect.right
                    // 0, in a 1000-wide list with no padding gives 1050 - 1000 = 50.
                    if (!(dX < 0.0f) || scrollX >= 0) {
                        if (!(dX > 0.0f)) {
                            scrollX = 0;
                        } else {
                            scrollX = dragHelper.selected.itemView.getWidth() + currentX + dragHelper.tmpRect.right
                                    - (dragHelper.recyclerView.getWidth() - dragHelper.recyclerView.getPaddingRight());
                            if (scrollX <= 0) {
                                scrollX = 0;
                            }
                        }
                    }
                } else {
                    scrollX = 0;
                }

                int scrollY;
                if (layoutManager.canScrollVertically()) {
                    int currentY = (int) (dragHelper.selectedStartY + dragHelper.dY);
                    scrollY = currentY - dragHelper.tmpRect.top - dragHelper.recyclerView.getPaddingTop();
                    float dY = dragHelper.dY;
                    // Same rule as the horizontal case, using the top padding edge when dragging
                    // up and the bottom padding edge when dragging down.
                    if (!(dY < 0.0f) || scrollY >= 0) {
                        if (dY > 0.0f) {
                            scrollY = dragHelper.selected.itemView.getHeight() + currentY + dragHelper.tmpRect.bottom
                                    - (dragHelper.recyclerView.getHeight() - dragHelper.recyclerView.getPaddingBottom());
                            if (scrollY <= 0) {
                                scrollY = 0;
                            }
                        } else {
                            scrollY = 0;
                        }
                    }
                } else {
                    scrollY = 0;
                }

                if (scrollX != 0) {
                    RecyclerView recyclerView = dragHelper.recyclerView;
                    int width = dragHelper.selected.itemView.getWidth();
                    dragHelper.recyclerView.getWidth();
                    // The callback scales each non-zero raw distance using the item size and how
                    // long scrolling has gone on, so the speed can ramp up over time.
                    scrollX = dragHelper.callback.interpolateScroll(recyclerView, width, scrollX, scrollDuration);
                }
                if (scrollY != 0) {
                    RecyclerView recyclerView = dragHelper.recyclerView;
                    int height = dragHelper.selected.itemView.getHeight();
                    dragHelper.recyclerView.getHeight();
                    scrollY = dragHelper.callback.interpolateScroll(recyclerView, height, scrollY, scrollDuration);
                }

                // No movement resets the start time to the sentinel and ends the loop, since
                // nothing is reposted on this path.
                if (scrollX == 0 && scrollY == 0) {
                    dragHelper.dragScrollStartTime = Long.MIN_VALUE;
                } else {
                    // The start time is stamped only on the first scrolling frame, so later frames
                    // measure the duration from when scrolling began.
                    if (dragHelper.dragScrollStartTime == Long.MIN_VALUE) {
                        dragHelper.dragScrollStartTime = now;
                    }
                    dragHelper.recyclerView.scrollBy(scrollX, scrollY);
                    BaseViewHolder selected = dragHelper.selected;
                    if (selected != null) {
                        dragHelper.moveIfNecessary(selected);
                    }
                    // Any queued copy of the scroll runnable is removed before this instance is
                    // posted for the next frame, so at most one frame callback stays pending.
                    dragHelper.recyclerView.removeCallbacks(dragHelper.scrollRunnable);
                    RecyclerView recyclerView = dragHelper.recyclerView;
                    WeakHashMap animatorMap = ViewStates.animatorMap;
                    ViewAnimations.postOnAnimation(recyclerView, this);
                }
                break;
            }
            case 27: {
                ((StaggeredGridLayoutManager) this.extra).A0();
                break;
            }
            case 28: {
                PressableView pressableView = (PressableView) this.extra;
                // The pending check is cleared before the drawable state is refreshed, so the
                // refresh sees that no check is pending.
                pressableView.pendingCheck = null;
                pressableView.drawableStateChanged();
                break;
            }
            default: {
                // Any type without its own case, including negatives and values above 28, ends up
                // here and treats extra as a Toolbar.
                Toolbar toolbar = (Toolbar) this.extra;
                toolbar.u();
            }
        }
    }
}
