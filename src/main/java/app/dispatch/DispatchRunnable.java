/*
 * Runs one of many deferred actions against a target object, choosing the action by an integer
 * kind fixed at construction, so one Runnable type can be posted for unrelated components. Most
 * kinds pass the target to a static helper on its own class. Others do the work inline: draining a
 * task queue, decrementing a reference count, releasing a video surface, expiring an idle session,
 * loading emoji font metadata, or firing a guarded click. The target's runtime type must match
 * what its kind casts to, otherwise run throws ClassCastException. Any kind without its own case
 * treats the target as a task owner and hands work to its scheduler's executor.
 */
package app.dispatch;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.graphics.Typeface;
import android.os.Trace;
import android.view.Surface;

import androidx.compose.material.ripple.RippleHostView;
import androidx.compose.ui.platform.AndroidComposeView;
import androidx.compose.ui.platform.h_2;
import androidx.compose.ui.viewinterop.AndroidViewHolder;
import androidx.media3.exoplayer.video.spherical.SphericalGLSurfaceView;

import app.config.ConfigManager;
import app.coroutines.CoroutineBridge;
import app.emoji.FontMetadataLoader;
import app.fonts.FontResult;
import app.hotzone.HotzoneObserverLambda;
import app.jobs.BridgedJob;
import app.lifecycle.OwnerState;
import app.listeners.FunctionClickListener;
import app.maps.MapBuilder;
import app.metrics.MetricsDraft;
import app.pending.PendingTask;
import app.query.Query2;
import app.queue.TaskQueueOwner;
import app.refcount.RefCounter;
import app.state.StateValue;
import app.subscription.SubscriptionService2;
import app.tasks.ClickDebouncer;
import app.tasks.PendingRefresh;
import app.tasks.SchedulerRunnable;
import app.tasks.TaskOwner;
import app.tasks.TaskScheduler;
import app.timing.IdleMonitor;
import app.timing.SessionState;
import app.tink.keys.TinkKeyHandler;
import app.tracing.TraceLabels;
import app.typeface.TypefaceFactory;
import app.video.SurfaceCallback;

import co.minotix.eltiempo.dravino.DraviNoActivity;

import com.bumptech.glide.d_2;
import com.bumptech.glide.e_2;
import com.bumptech.glide.f_2;
import com.facebook.appevents.suggestedevents.ViewObserver;
import com.evsanor.dravino.android.reading.nativeflow.views.toolbar.coordinator.ArticleDetailsViewToolbarCoordinator;
import com.evsanor.dravino.android.tooltips.ToolTipsDialog;

import io.flutter.plugin.platform.PlatformViewsController;
import io.piano.android.cxense.AdvertisingIdProvider;

import java.nio.MappedByteBuffer;
import java.util.ArrayList;
import java.util.Iterator;

import kotlin.jvm.functions.Function0;

public final class DispatchRunnable implements Runnable {

    /**
     * Values 0 to 23 have dedicated cases; every other value, negative ones included, falls
     * through to the default scheduling branch.
     */
    public final int kind;

    /**
     * Held as Object and cast per kind, so whoever builds the runnable must pair each kind with a
     * target of the matching type.
     */
    public final Object target;

    public DispatchRunnable(Object target, int kind){
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run(){

        switch (kind){

            case 0:{

                HotzoneObserverCallbacks.notifyObserver((HotzoneObserverLambda) target);
                break;
            }

            case 1:{

                TaskQueueOwner queueOwner = (TaskQueueOwner) target;

                // Runs queued tasks in order until the queue is empty or a task becomes active
                while (true){

                    ArrayList pendingTasks = queueOwner.pendingTasks;

                    if (pendingTasks.isEmpty() || (queueOwner.activeTask != null)){
                        break;
                    }

                    ((PendingTask) pendingTasks.get(0)).action.run();
                    // The head is removed only after its action returns, so it stays in the list
                    // while running; if the action sets activeTask, the next check stops draining
                    // and leaves the rest queued, and if it throws, that task stays at the head.
                    pendingTasks.remove(0);
                }
                break;
            }

            case 2:{

                DraviNoActivity.launch((DraviNoActivity) target);
                break;
            }

            case 3:{

                ArticleDetailsViewToolbarCoordinator.c((ArticleDetailsViewToolbarCoordinator) target);
                break;
            }

            case 4:{

                PlatformViewsController.b((PlatformViewsController) target);
                break;
            }

            case 5:{

                AdvertisingIdProvider.a((AdvertisingIdProvider) target);
                break;
            }

            case 6:{

                SubscriptionService2.forwardPurchaseCancelled((SubscriptionService2) target);
                break;
            }

            case 7:{

                ToolTipsDialog.b((ToolTipsDialog) target);
                break;
            }

            case 8:{

                RefCounter refCounter = (RefCounter) target;

                // The decremented value is stored before it is checked, so a bad release leaves
                // the negative count in place and puts it in the exception message.
                int count = refCounter.count - 1;
                refCounter.count = count;

                // Only an exact zero fires onReleased: count 1 becomes 0 and releases once, while
                // count 0 becomes -1 and throws IllegalStateException("-1").
                if (count <= 0){

                    if (count >= 0){
                        refCounter.callback.onReleased();
                    }
                    else{
                        throw new IllegalStateException(String.valueOf(refCounter.count));
                    }
                }
                break;
            }

            case 9:{

                CoroutineBridge.resume((BridgedJob) target);
                break;
            }

            case 10:{

                ((Query2) target).sendEmptyMessage(1);
                break;
            }

            case 11:{

                SphericalGLSurfaceView sphericalGLSurfaceView = (SphericalGLSurfaceView) target;
                Surface surface = sphericalGLSurfaceView.i;

                // Every registered player's surface is cleared first, while the surface is still
                // valid, and only then are the texture and surface released.
                if (surface != null){
                    Iterator it = sphericalGLSurfaceView.b.iterator();
                    while (it.hasNext()){

                        ((SurfaceCallback) it.next()).player.setSurface(null);
                    }
                }

                SurfaceTexture surfaceTexture = sphericalGLSurfaceView.h;

                if (surfaceTexture != null){
                    surfaceTexture.release();
                }

                if (surface != null){
                    surface.release();
                }

                // Nulling both fields makes a second run skip every release, since each step is
                // guarded by a null check.
                sphericalGLSurfaceView.h = null;
                sphericalGLSurfaceView.i = null;
                break;
            }

            case 12:{

                ViewObserver.a((ViewObserver) target);
                break;
            }

            case 13:{

                RippleHostView.a((RippleHostView) target);
                break;
            }

            case 14:{

                ConfigManager.reload((ConfigManager) target);
                break;
            }

            case 15:{

                app.tink.keys.PredicateSet peerSet = (app.tink.keys.PredicateSet) target;
                peerSet.sendEvent(peerSet.eventTime(), 1028, new TinkKeyHandler(2));
                peerSet.listeners.release();
                break;
            }

            case 16:{

                IdleMonitor idleMonitor = (IdleMonitor) target;
                // Expires the session once at least 300000 ms of idle time has accumulated, so
                // 300000 triggers and 299999 does not; the counter then restarts at zero, so a
                // further expiry needs another full interval.
                if (idleMonitor.idleMillis >= 300000L){

                    ((SessionState) idleMonitor.host.state).expired = true;
                    idleMonitor.idleMillis = 0L;
                }
                break;
            }

            case 17:{

                FontMetadataLoader loader = (FontMetadataLoader) target;

                // With no callback registered the fetch is skipped entirely, and the return leaves
                // run directly.
                synchronized (loader.lock){
                    if (loader.callback == null){
                        return;
                    }
                }

                try{
                    FontResult fetchFontsResult = loader.fetchFont();
                    int i = fetchFontsResult.resultCode;

                    if (i == 2){
                        synchronized (loader.lock){
                        }
                    }
                    // Any nonzero code, 2 included, raises this exception, which the outer catch
                    // passes to the callback's failure method.
                    if (i != 0){
                        throw new RuntimeException("fetchFonts result is not OK. (" + i + ")");
                    }

                    // Stays null only on paths that throw, so the success callback below always
                    // receives a built value.
                    MetricsDraft metricsDraft = null;

                    try{
                        Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface");

                        Context context = loader.context;
                        FontResult[] fontResults = {fetchFontsResult};

                        d_2 logUtil = TypefaceFactory.impl;
                        // The inner section closes in the inner finally and the outer one in the
                        // outer finally, so both trace sections are ended even when typeface
                        // creation throws.
                        Trace.beginSection(TraceLabels.label("TypefaceCompat.createFromFontInfo"));

                        Typeface font;

                        try{
                            font = logUtil.h(context, fontResults, 0);
                        }
                        finally{
                            Trace.endSection();
                        }

                        // Both the typeface and the mapped font file are required; if either is
                        // null the load fails with "Unable to open file." instead of delivering a
                        // partial result.
                        MappedByteBuffer mapped = e_2.E(loader.context, fetchFontsResult.uri);

                        if ((mapped != null) && (font != null)){

                            try{
                                Trace.beginSection("EmojiCompat.MetadataRepo.create");
                                metricsDraft = new MetricsDraft(font, StateValue.parse(mapped));
                            }
                            finally{
                                Trace.endSection();
                            }
                        }
                        else{
                            throw new RuntimeException("Unable to open file.");
                        }
                    }
                    finally{
                        Trace.endSection();
                    }

                    // The callback is read again under the lock rather than reused from the first
                    // check; if it is null by now, the result is dropped.
                    synchronized (loader.lock){
                        f_2 metadataRepoLoaderCallback = loader.callback;

                        if (metadataRepoLoaderCallback != null){
                            metadataRepoLoaderCallback.y(metricsDraft);
                        }
                    }

                    // cleanUp is called on the failure path as well, once the callback has been
                    // notified.
                    loader.cleanUp();
                }
                catch (Throwable throwable){
                    synchronized (loader.lock){
                        f_2 metadataRepoLoaderCallback = loader.callback;

                        if (metadataRepoLoaderCallback != null){
                            metadataRepoLoaderCallback.x(throwable);
                        }
                    }

                    loader.cleanUp();
                }
                break;
            }

            case 18:{

                AndroidComposeView.A((AndroidComposeView) target);
                break;
            }

            case 19:{

                h_2.n((h_2) target);
                break;
            }

            case 20:{

                ((MapBuilder) target).build();
                break;
            }

            case 21:{

                AndroidViewHolder.a((Function0) target);
                break;
            }

            case 22:{

                ClickDebouncer debouncer = (ClickDebouncer) target;
                FunctionClickListener functionClickListener = debouncer.listener;

                if (functionClickListener != null){

                    OwnerState ownerState = (OwnerState) functionClickListener.owner;

                    // The listener fires only while its owner is neither destroyed nor detached;
                    // otherwise the click is silently dropped.
                    if (!ownerState.destroyed && !ownerState.detached){
                        functionClickListener.invoke();
                    }
                }

                // pending is cleared in every case, whether the listener fired, was skipped, or
                // was absent.
                debouncer.pending = null;
                break;
            }

            case 23:{

                ((PendingRefresh) target).execute();
                break;
            }

            default:{

                // Reached by every kind outside 0 to 23; rather than working inline, it submits a
                // new SchedulerRunnable built with 5 to the owner's scheduler executor.
                TaskScheduler scheduler = ((TaskOwner) target).scheduler;
                scheduler.executor.execute(new SchedulerRunnable(scheduler, 5));
                break;
            }
        }
    }
}
