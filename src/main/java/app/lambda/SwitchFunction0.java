/*
 * Implements zero-argument Kotlin functions in a single class by storing one captured object and a
 * kind number. When invoke runs, it casts the captured object to the type needed by the helper
 * that kind selects and returns that helper's result. Kinds 0 to 25 have their own branches, and
 * any other value treats the capture as an Activity. Two branches do their work inline and return
 * Unit. Kind 16 enqueues through a WorkerController. Kind 17 cancels scheduled jobs, runs a stored
 * update inside a database transaction, and then schedules again using the request's
 * configuration.
 */
package app.lambda;

import android.app.Activity;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;
import android.os.Build;

import androidx.lifecycle.e1_2;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.work.impl.WorkDatabase;

import articles.ArticleSource;

import cache.ArticleCache;

import co.minotix.eltiempo.ETApplication;

import com.clevertap.android.sdk.customviews.MediaPlayerRecyclerView;
import com.evsanor.dravino.android.core.layout.Article;
import com.evsanor.dravino.android.reading.nativeflow.SmartPopupWindow;

import config.ConfigManager;

import dao.WorkSpecAccess;

import datastore.DataStoreHelper;

import io.piano.android.composer.Composer;
import io.piano.android.composer.c1x.PianoC1X;
import io.piano.android.composer.c1x.ShowRecommendationsController;
import io.piano.android.cxense.CxenseSdk;

import java.util.ArrayList;

import jobs.JobHelper;
import jobs.SchedulerAccess;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import observables.ObservableHolder;
import observables.ValueSource;

import okhttp3.Handshake;
import okhttp3.internal.connection.ConnectPlan;
import okhttp3.internal.http2.Http2Connection;
import okhttp3.internal.ws.RealWebSocket;
import okhttp3.internal.ws.WebSocketWriter;

import records.RecordFactory;

import resources.ResourceLoader;

import screens.ActivityCallbacks;

import session.SessionHelper;

import sql.CompiledStatement;

import storage.PreferenceHolder;

import tasks.WorkEnqueuer;

import tracking.TextHandler;
import tracking.TrackingContext;

import viewmodel.ViewModelHelpers;

import work.WorkScheduling;
import work.WorkerController;
import work.WorkerRequest;

/**
 * A function 0 instance that forwards to a one or more known methods
 */
public final class SwitchFunction0 implements Function0 {
    public final int kind;
    /**
     * The type of this object must match what the chosen kind's branch casts it to.
     */
    public final Object captured0;

    public SwitchFunction0(Object captured0, int kind) {
        this.kind = kind;
        this.captured0 = captured0;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
        case 0: return StateObserver.handleInvoke((StateObserver) captured0);
        case 1: return androidx.lifecycle.s0_2.b((e1_2) captured0);
        case 2: return RecordFactory.produce((RecordFactory) captured0);
        case 3: return SmartPopupWindow.n((Article) captured0);
        case 4: return ViewModelHelpers.reload((ViewModelHelpers) captured0);
        case 5: return ETApplication.deferredSetup((ETApplication) captured0);
        case 6: return com.clevertap.android.sdk.b_2.e((TrackingContext) captured0);
        case 7: return TextHandler.fromText((String) captured0);
        case 8: return ResourceLoader.load((ResourceLoader) captured0);
        case 9: return MediaPlayerRecyclerView.q((MediaPlayerRecyclerView) captured0);
        case 10: return ObservableHolder.ObservableHolderHelper.observe((ValueSource) captured0);
        case 11: return PreferenceHolder.load((PreferenceHolder) captured0);
        case 12: return Composer.c((Composer) captured0);
        case 13: return PianoC1X.b((CxenseSdk) captured0);
        case 14: return ShowRecommendationsController.e((ShowRecommendationsController) captured0);
        case 15: return SessionHelper.refresh((SessionHelper) captured0);
        // WorkEnqueuer.enqueue's return value is discarded, and Unit is returned so the function
        // still yields a value.
        case 16: {
            WorkerController controller = (WorkerController) captured0;
            WorkEnqueuer.enqueue(controller);
            return Unit.INSTANCE;
        }
        // The steps run in a fixed order: cancel the platform jobs, reset stored state in a
        // transaction, and only then schedule again, so the new scheduling is not followed by a
        // cancellation of the same jobs.
        case 17: {
            WorkerRequest request = (WorkerRequest) captured0;
            int sdkInt = Build.VERSION.SDK_INT;
            String tag = JobHelper.TAG;
            Context context = request.context;
            // On API level 34 and above, a cancelAll call through SchedulerAccess runs before the
            // per-job cancellation below. Lower levels go straight to that loop.
            if (sdkInt >= 34) {
                SchedulerAccess.obtain(context).cancelAll();
            }
            JobScheduler scheduler = (JobScheduler) context.getSystemService("jobscheduler");
            ArrayList jobs = JobHelper.pendingJobs(context, scheduler);
            // Allows for a null or empty list; in either case nothing is cancelled and the
            // database step still runs.
            if (jobs != null && !jobs.isEmpty()) {
                for (JobInfo info : (ArrayList<JobInfo>) jobs) {
                    // Jobs are cancelled one by one, by the id that each JobInfo reports.
                    JobHelper.cancelJob(scheduler, info.getId());
                }
            }
            WorkDatabase database = request.database;
            WorkSpecAccess access = (WorkSpecAccess) database.i();
            RoomDatabase db = access.database;
            // Room throws here if the call is made from inside a suspending transaction, so this
            // checks the calling context before the blocking transaction starts.
            db.assertNotSuspendingTransaction();
            SharedSQLiteStatement statement = access.updateStatement;
            // The shared statement is acquired here and always released in the outer finally, so
            // it goes back to the pool even if the update or the transaction throws.
            CompiledStatement compiled = statement.acquire();
            try {
                db.beginTransaction();
                try {
                    // If executeUpdate throws, setTransactionSuccessful is skipped and
                    // endTransaction rolls the transaction back.
                    compiled.executeUpdate();
                    db.setTransactionSuccessful();
                } finally {
                    db.endTransaction();
                }
            } finally {
                statement.release(compiled);
            }
            // Reached only after the transaction commits, because an exception thrown above leaves
            // the method before scheduling.
            WorkScheduling.schedule(request.configuration, database, request.schedulers);
            return Unit.INSTANCE;
        }
        case 18: return Handshake.a((Function0) captured0);
        case 19: return ConnectPlan.i((Handshake) captured0);
        case 20: return Http2Connection.s((Http2Connection) captured0);
        case 21: return RealWebSocket.g((RealWebSocket) captured0);
        case 22: return RealWebSocket.f((WebSocketWriter) captured0);
        case 23: return ConfigManager.fetch((ConfigManager) captured0);
        case 24: return DataStoreHelper.read((DataStoreHelper) captured0);
        case 25: return ArticleCache.lookup((ArticleSource.ArticleRef) captured0);
        // Fallback for any kind not listed, with the capture treated as an Activity.
        default: return ActivityCallbacks.onActivity((Activity) captured0);
        }
    }
}
