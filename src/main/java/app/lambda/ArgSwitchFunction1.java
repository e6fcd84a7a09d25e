/*
 * Implements one-argument Kotlin functions in a single class: the kind number fixed at
 * construction decides which static helper invoke forwards its argument to, after casting the
 * argument to that helper's parameter type. The kind is the only state, so two instances with the
 * same kind behave identically. Kinds 0 to 28 each have their own branch. Every other value,
 * including negatives, takes the default branch and treats the argument as a JSONObject. An
 * argument of the wrong type for the chosen branch fails with ClassCastException before any helper
 * runs.
 */
package app.lambda;

import androidx.fragment.app.l1_2;

import app.androidauto.support.CrashlyticsReporter;
import app.bridge.PairCodecs;

import articles.ArticleModel;
import articles.ArticleParser;

import callbacks.Outcome;

import co.minotix.eltiempo.ETApplication;
import co.minotix.eltiempo.androidauto.AndroidAutoManager;

import com.evsanor.dravino.android.NewspaperView;

import events.EventData;

import handlers.RecordHandlers;

import io.flutter.embedding.engine.FlutterEngine;
import io.piano.android.composer.Composer$getExperience$4;
import io.piano.android.composer.EventJsonAdapterFactory;
import io.piano.android.composer.c1x.PianoC1X;
import io.piano.android.composer.model.ErrorMessage;
import io.piano.android.composer.model.events.Meter;
import io.piano.android.id.PianoIdClient;

import java.util.Map;

import kotlin.Pair;
import kotlin.jvm.functions.Function1;

import kotlinx.serialization.json.JsonObject;

import org.json.JSONObject;

import paywall.PianoHelpers;

import records.Record;
import records.RecordMapper;

import ue.StringValidator;

import viewmodel.ViewModelHelpers;
import viewmodel.ViewState;

/**
 * A function 1 instance that forwards to a one or more known methods
 */
public final class ArgSwitchFunction1 implements Function1 {
    /**
     * Chosen once by the creator and never changed; it must match the argument type callers pass,
     * because invoke trusts it blindly.
     */
    public final int kind;

    public ArgSwitchFunction1(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object object) {
        // Each branch returns the helper's result unchanged, so the Object result type varies by
        // kind.
        switch (kind) {
        case 0: return androidx.compose.runtime.snapshots.a_2.U(object);
        case 1: return ObserverChains.fromRecord((ObserverRecord) object);
        case 2: return RecordMapper.map((Record) object);
        case 3: return PairCodecs.PairCodec.fromMap((Map) object);
        case 4: return PairCodecs.PairCodec.convertPair((Pair) object);
        case 5: return PairCodecs.PairCodec.formatPair((Pair) object);
        case 6: return PairCodecs.PairCodec.describePair((Pair) object);
        case 7: return PairCodecs.PairCodec.renderPair((Pair) object);
        case 8: return NewspaperView.k0((l1_2) object);
        case 9: return ViewModelHelpers.handleState((ViewState) object);
        case 10: return RecordHandlers.handleRecord((Record) object);
        case 11: return JsonObject.d((Map.Entry) object);
        case 12: return ETApplication.formatEntry((Map.Entry) object);
        case 13: return ETApplication.CompanionHelper.parseUtcTimestamp((Byte) object);
        // True only when splitting on commas gives exactly two pieces: "a,b" gives 2 and so true,
        // "a,b,c" gives 3 and so false. Because String.split drops trailing empty strings, "a,"
        // yields only 1 piece and "," yields 0, so both are false. A null argument throws
        // NullPointerException.
        case 14: return ((String) object).split(",").length == 2;
        case 15: return CrashlyticsReporter.toKeyValue((Map.Entry) object);
        case 16: return AndroidAutoManager.mapEntryKey((Map.Entry) object);
        case 17: return AndroidAutoManager.mapEntryValue((Map.Entry) object);
        case 18: return AndroidAutoManager.attachEngine((FlutterEngine) object);
        case 19: return AndroidAutoManager.handleError((Throwable) object);
        case 20: return Composer$getExperience$4.a((ErrorMessage) object);
        case 21: return EventJsonAdapterFactory.c((Meter) object);
        case 22: return EventJsonAdapterFactory.a((Meter) object);
        case 23: return PianoC1X.a((Long) object);
        case 24: return PianoIdClient.e((Outcome) object);
        case 25: return ArticleParser.parse((ArticleModel) object);
        case 26: return StringValidator.validate((String) object);
        case 27: return PianoHelpers.fromString((String) object);
        case 28: return PianoHelpers.fromEvent((EventData) object);
        // Catch-all for any kind not listed above.
        default: return PianoHelpers.fromJson((JSONObject) object);
        }
    }
}
