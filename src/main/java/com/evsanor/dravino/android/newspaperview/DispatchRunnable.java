/*
 * Packs one deferred call into a Runnable: the constructor stores an opcode and two untyped
 * objects, and run() uses the opcode to choose the call and the type each object is cast to. Most
 * cases forward to a static helper or a callback on the target. Cases 19, 21, 24 and 25 do their
 * work inline. Nothing is checked before casting, so whoever builds the runnable must pair each
 * opcode with objects of exactly the types its case expects.
 */
package com.evsanor.dravino.android.newspaperview;

import android.app.job.JobParameters;
import android.content.Intent;
import android.content.res.Configuration;
import android.view.View;

import co.minotix.eltiempo.ETApplication;
import co.minotix.eltiempo.MainActivity;
import co.minotix.eltiempo.PipClosedReceiver;
import co.minotix.eltiempo.VideoPlayerActivity;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.evsanor.dravino.android.publications.books.view.popup.BookSearchPopup;
import com.evsanor.dravino.android.publications.books.view.popup.BookSearchPopup$1;

import evaluation.Evaluator;

import extractor.Batch;
import extractor.ComparatorProvider;

import app.core.TaggedHolder;

import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugins.firebase.auth.FlutterFirebaseAuthPlugin;
import io.flutter.plugins.firebase.core.FlutterFirebaseCorePlugin;
import io.flutter.plugins.firebase.database.FirebaseDatabasePlugin;
import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

import playback.ProgressivePeriod;

import receivers.StringReceiver;

import results.PendingResult;

import streams.Subscription;

import tasks.TaskEntry;
import tasks.TaskState;
import tasks.TaskStatus;

import util.StringBuilderKt;
import util.ViewTimestampTagger;

import windowing.LayoutSnapshot;

public final class DispatchRunnable implements Runnable {
    /**
     * Usually the receiver of the call, but some cases cast it to something else: a String in
     * cases 12 and 28, a MethodChannel.Result in 15 and 23, and an Intent in 16.
     */
    public final Object target;
    /**
     * Each case casts this to its own type, so a wrong type only fails with a ClassCastException
     * when run() executes, not at construction.
     */
    public final Object argument;
    /**
     * Values 0 to 28 each have their own case; every other value, negatives included, falls to the
     * default branch.
     */
    public final int opcode;

    public DispatchRunnable(int opcode, Object target, Object argument) {
        this.opcode = opcode;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (opcode) {
            case 0: BasePageDisplay.runStartHighlightsAnimation(
                    (BasePageDisplay) target, (WeakReference) argument
            ); break;
            case 1: BaseRenderView.deliverLinkClick((BaseRenderView) target, argument); break;
            case 2: BookSearchPopup$1.notifyQueryChanged((BookSearchPopup) target, (String) argument); break;
            case 3: ((com.uber.rxdogtag.b_2) target).d.onSubscribe((Disposable) argument); break;
            case 4: ((com.uber.rxdogtag.d_2) target).d.onSubscribe((Disposable) argument); break;
            case 5: ((com.uber.rxdogtag.d_2) target).d.onSuccess(argument); break;
            case 6: ((com.uber.rxdogtag.f_2) target).d.onNext(argument); break;
            case 7: ((com.uber.rxdogtag.f_2) target).d.onSubscribe((Disposable) argument); break;
            case 8: ((com.uber.rxdogtag.h_2) target).d.onSuccess(argument); break;
            case 9: ((com.uber.rxdogtag.h_2) target).d.onSubscribe((Disposable) argument); break;
            case 10: ((com.uber.rxdogtag.j_2) target).d.onNext(argument); break;
            case 11: ((com.uber.rxdogtag.j_2) target).d.onSubscribe((Subscription) argument); break;
            // Here the operand roles are reversed: the application comes from argument and the
            // string from target, unlike case 13.
            case 12: ETApplication.runOneSignalMainRetryTask((ETApplication) argument, (String) target); break;
            case 13: ETApplication.NotificationClickListener.launchMainActivity((ETApplication) target, (Intent) argument); break;
            case 14: MainActivity.sendDeepLinkToFlutterHandler((MainActivity) target, (String) argument); break;
            case 15: MainActivity.GeocodeCallback.replyWithoutAddress((MethodChannel.Result) target, (MainActivity) argument); break;
            case 16: PipClosedReceiver.dispatchPipClosed((Intent) target, (MethodChannel) argument); break;
            case 17: VideoPlayerActivity.invokeEvaluatePipExit((VideoPlayerActivity) target, (Configuration) argument);
                break;
            case 18: ((StringReceiver) target).receive((String) argument);
                break;
            case 19: {
                ProgressivePeriod source = ((ProgressivePeriod) target);
                Batch batch = (Batch) argument;
                // Without ICY headers the batch itself becomes the seek map; with headers a new
                // ComparatorProvider built from the sentinel is used instead, yet durationUs below
                // still comes from the batch.
                source.seekMap = source.icyHeaders == null ? batch : new ComparatorProvider(-9223372036854775807L);
                source.durationUs = batch.getDurationUs();
                // Live only when the length is unknown and the batch reports exactly that sentinel
                // duration; a batch with any real duration, or a known length, gives isLive false
                // and dataType 1.
                boolean isLive = !source.isLengthKnown
                        && batch.getDurationUs() == -9223372036854775807L;
                source.isLive = isLive;
                source.dataType = isLive ? 7 : 1;
                // Every field is assigned before this branch, so the listener or
                // maybeFinishPrepare sees the new seek map, duration and live flag; a prepared
                // source only reports a refresh.
                if (source.prepared) {
                    source.listener.onSourceInfoRefreshed(source.durationUs, batch.isSeekable(), source.isLive);
                } else {
                    source.maybeFinishPrepare();
                }
                break;
            }
            case 20: ((JobInfoSchedulerService) target).jobFinished((JobParameters) argument, false);
                break;
            case 21: {
                ViewTimestampTagger tagger = (ViewTimestampTagger) this.target;
                View[] views = (View[]) this.argument;
                // A key of -1 skips that step; each view gets its own System.nanoTime() reading,
                // boxed as a Long tag.
                if (tagger.timestampTagKey != -1) {
                    for (View view : views) {
                        view.setTag(tagger.timestampTagKey, System.nanoTime());
                    }
                }
                // Clearing runs after stamping, so if both keys were equal the tag would end up
                // null.
                if (tagger.clearedTagKey != -1) {
                    int length = views.length;
                    for (int i = 0; i < length; i++) {
                        views[i].setTag(tagger.clearedTagKey, null);
                    }
                }
            }
                break;
            case 22: ((PendingResult) target).result.success(argument);
                break;
            case 23: Evaluator.sendResult((MethodChannel.Result) target, (String) argument);
                break;
            case 24: {
                TaskEntry entry = (TaskEntry) target;
                TaskState state = (TaskState) argument;
                // onApply runs before entry.current is replaced and onUpdated after, so the first
                // hook still finds the old state on the entry and the second finds the new one.
                state.onApply.run();
                entry.current = state;
                entry.onUpdated.run();
                break;
            }
            case 25: {
                StringBuilderKt registry = (StringBuilderKt) this.target;
                TaskEntry entry = (TaskEntry) this.argument;
                synchronized (registry) {
                    // Snapshot taken before the entry is added, so the loop below refreshes only
                    // entries that were already active; an entry that was already active gets
                    // refreshed twice.
                    HashSet previousEntries = new HashSet((HashSet) registry.activeEntries);
                    ((HashSet) registry.pendingEntries).remove(entry);
                    ((HashSet) registry.activeEntries).add(entry);
                    TaskState state = entry.current;
                    TaggedHolder holder;
                    // Entries that are not persistent drop their key mapping.
                    if (state == null
                            || (holder = state.holder) == null
                            || !((TaskStatus) holder.tag).isPersistent()) {
                        // A null state also makes the key null, so removal only happens for a
                        // non-null state whose holder is missing or not persistent, and whose key
                        // is non-null.
                        if ((entry.current != null ? entry.current.key() : null) != null) {
                            ((HashMap) registry.entriesByKey).remove(entry.current != null ? entry.current.key() : null);
                        }
                    }
                    // The moved entry is refreshed first, then each previously active one in
                    // HashSet iteration order, all still under the registry's lock.
                    registry.refresh(entry);
                    Iterator it = previousEntries.iterator();
                    while (it.hasNext()) {
                        TaskEntry previous = (TaskEntry) it.next();
                        registry.refresh(previous);
                    }
                }
            }
                break;
            case 26:
                androidx.window.layout.adapter.sidecar.b_2.c_2.a(
                        (androidx.window.layout.adapter.sidecar.b_2.c_2) target,
                        (LayoutSnapshot) argument
                );
                break;
            case 27: FlutterFirebaseAuthPlugin.M((FlutterFirebaseAuthPlugin) target, (TaskCompletionSource) argument);
                break;
            case 28: FlutterFirebaseCorePlugin.m((String) target, (TaskCompletionSource) argument);
                break;
            // Any opcode above 28 or below 0 lands here instead of failing.
            default: FirebaseDatabasePlugin.c((FirebaseDatabasePlugin) target, (TaskCompletionSource) argument);
                break;
        }
    }
}
