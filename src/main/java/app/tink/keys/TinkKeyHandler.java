/*
 * Packs several unrelated callback roles into one class, and the kind fixed at construction picks
 * the branch each method takes. c turns a serialized Tink key into an AES-CMAC key when kind is 14
 * and into an HMAC key otherwise, checking type URL and version first. createExtractors returns a
 * one-element array holding the extractor chosen by kind. apply(Object) either wraps a track
 * holder's item or maps a session's track groups into a list. Every switch has a default branch,
 * so any kind gets a result from every method; kind 14, for example, gets a WAV extractor.
 */
package app.tink.keys;

import android.view.View;

import com.google.crypto.tink.internal.ProtoKeySerialization;
import com.google.crypto.tink.shaded.protobuf.ByteString;
import com.google.crypto.tink.shaded.protobuf.ExtensionRegistryLite;
import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException;
import com.evsanor.dravino.android.reading.nativeflow.views.presenter.MultiplexedCallbacks;

import source.TrackGroups;

import collect.ArrayFrozenList;
import collect.FrozenListIterator;
import collect.FrozenList;

import io.flutter.util.ViewUtils;

import java.security.GeneralSecurityException;

import builders.MultiBuilder;

import extractor.MediaExtractor;
import extractor.MediaExtractorFactory;

import mac.HmacProtoConverter;

import ts.ProgramStreamExtractor;
import ts.TransportStreamExtractor;

import factory.InstanceFactory;

import proto.HmacKeyProto;
import proto.PrefixType;

public final class TinkKeyHandler implements util.ListenerEvent, MediaExtractorFactory,
        com.google.crypto.tink.internal.e_2, functions.ValueSupplier, arch.MappingFunction,
        ViewUtils.ViewVisitor {

    // Selects which implementation this instance provides.
    public final int kind;

    public TinkKeyHandler(int kind) {
        this.kind = kind;
    }

    /**
     * Ignores kind and returns whatever InstanceFactory.create produces on each call.
     */
    @Override
    public Object apply() {
        return InstanceFactory.create();
    }

    /**
     * Kind 14 parses an AesCmacKey and any other kind parses an HmacKey; both paths build the
     * parameters first, then the key from those parameters, the copied key bytes and keyData.g.
     */
    @Override
    public primitives.CryptoKey c(ProtoKeySerialization keyData) throws GeneralSecurityException {
        switch (kind) {

            case 14:
                // The type URL check sits outside the try block, so a mismatch escapes as
                // IllegalArgumentException instead of being turned into GeneralSecurityException.
                if (!((String) keyData.b).equals("type.googleapis.com/google.crypto.tink.AesCmacKey")) {
                    throw new IllegalArgumentException(
                            "Wrong type URL in call to AesCmacParameters.parseParameters");
                }
                // Protobuf parse errors and any IllegalArgumentException raised while building are
                // rethrown as GeneralSecurityException with a fixed message, and the original
                // cause is not attached.
                try {
                    proto.CmacKeyProto keyProto =
                            proto.CmacKeyProto.parseFrom(
                                    (ByteString) keyData.d,
                                    ExtensionRegistryLite.a());
                    // Only version 0 is accepted; the catch below does not match
                    // GeneralSecurityException, so this message reaches the caller unchanged.
                    if (keyProto.getVersion() != 0) {
                        throw new GeneralSecurityException("Only version 0 keys are accepted");
                    }
                    MultiBuilder paramsBuilder = new MultiBuilder(13);
                    paramsBuilder.second = null;
                    paramsBuilder.third = null;
                    // first starts as the default CMAC variant and is replaced further down by the
                    // variant mapped from the serialization's prefix type.
                    paramsBuilder.first = mac.MacVariants.DEFAULT_CMAC_VARIANT;
                    // Key size is the byte length of the stored key value; a 32-byte key gives 32.
                    paramsBuilder.setKeySize(keyProto.getKeyValue().size());

                    int tagSize = keyProto.getParams().getTagSize();
                    // Tag sizes from 10 to 16 inclusive are accepted: 10 and 16 pass, while 9 or
                    // 17 fail with the rejected size in the message.
                    if (tagSize < 10 || 16 < tagSize) {
                        throw new GeneralSecurityException(text.TextUtil.concatIntString(tagSize,
                                "Invalid tag size for AesCmacParameters: "));
                    }
                    paramsBuilder.third = tagSize;
                    paramsBuilder.first = mac.CmacVariantMapper.toVariant((PrefixType) keyData.f);
                    mac.CmacParameters params = paramsBuilder.buildCmacParameters();

                    MultiBuilder keyBuilder = new MultiBuilder(12);
                    keyBuilder.first = null;
                    keyBuilder.second = null;
                    keyBuilder.third = params;
                    // The raw key bytes are copied into a ByteSequence, wrapped in a TaggedValue
                    // with 7, and set alongside the parameters built above.
                    byte[] keyBytes = keyProto.getKeyValue().j();
                    keyBuilder.first = new core.TaggedValue(bytes.ByteSequence.copyOf(keyBytes), 7);
                    keyBuilder.second = (Integer) keyData.g;
                    return keyBuilder.buildCmacKey();
                } catch (
                        InvalidProtocolBufferException
                        | IllegalArgumentException e) {
                    throw new GeneralSecurityException("Parsing AesCmacKey failed");
                }

            default:
                if (!((String) keyData.b).equals("type.googleapis.com/google.crypto.tink.HmacKey")) {
                    throw new IllegalArgumentException(
                            "Wrong type URL in call to HmacProtoSerialization.parseKey");
                }
                try {
                    HmacKeyProto hmacKeyProto =
                            HmacKeyProto.parseFrom((ByteString) keyData.d, ExtensionRegistryLite.a());
                    if (hmacKeyProto.getVersion() != 0) {
                        throw new GeneralSecurityException("Only version 0 keys are accepted");
                    }
                    // HMAC parameters gather key size, tag size, hash type and variant; unlike the
                    // CMAC path, this method checks no tag-size range before calling
                    // buildHmacParameters.
                    drafts.MetricsDraft metricsDraft = new drafts.MetricsDraft(18, false);
                    metricsDraft.first = null;
                    metricsDraft.second = null;
                    metricsDraft.third = null;
                    metricsDraft.fourth = mac.MacVariants.DEFAULT_HMAC_VARIANT;
                    metricsDraft.first = hmacKeyProto.getKeyValue().size();
                    metricsDraft.second = hmacKeyProto.getParams().getTagSize();
                    metricsDraft.third = HmacProtoConverter.toHashType(hmacKeyProto.getParams().getHash());
                    metricsDraft.fourth = HmacProtoConverter.toVariant((PrefixType) keyData.f);
                    mac.HmacParams params = metricsDraft.buildHmacParameters();

                    MultiBuilder keyBuilder = new MultiBuilder(14);
                    keyBuilder.first = null;
                    keyBuilder.second = null;
                    keyBuilder.third = params;
                    byte[] keyBytes = hmacKeyProto.getKeyValue().j();
                    keyBuilder.first = new core.TaggedValue(bytes.ByteSequence.copyOf(keyBytes), 7);
                    keyBuilder.second = (Integer) keyData.g;
                    return keyBuilder.buildHmacKey();
                } catch (
                        InvalidProtocolBufferException
                        | IllegalArgumentException e) {
                    throw new GeneralSecurityException("Parsing HmacKey failed");
                }
        }
    }

    @Override
    public MediaExtractor[] createExtractors() {
        // Each kind yields a fresh one-element array: 12 FLAC, 17 FLV, 18 AC-3, 19 AC-4, 20 ADTS,
        // 21 program stream, 22 transport stream, and any other kind WAV.
        switch (kind) {
            case 12:
                return new MediaExtractor[]{new flac.FlacStreamExtractor()};
            case 17:
                return new MediaExtractor[] {new flv.FlvStreamExtractor()};
            case 18:
                return new MediaExtractor[]{new ts.Ac3StreamExtractor()};
            case 19:
                return new MediaExtractor[]{new ts.Ac4StreamExtractor()};
            case 20:
                return new MediaExtractor[]{new ts.AdtsStreamExtractor(0)};
            case 21:
                return new MediaExtractor[]{new ProgramStreamExtractor()};
            case 22:
                // The transport stream extractor receives the default subtitle parser factory, a
                // timestamp shifter starting at 0, and a payload reader factory built from 0 and
                // an empty format list.
                subtitle.SubtitleParserFactory descriptor = subtitle.SubtitleDefaults.DEFAULT_FACTORY;
                util.TimestampShifter ticker = new util.TimestampShifter(0L);
                FrozenListIterator encoder = FrozenList.EMPTY_ITERATOR;
                ArrayFrozenList format = ArrayFrozenList.EMPTY;
                ts.PayloadReaderFactory formatter = new ts.PayloadReaderFactory(0, format);
                return new MediaExtractor[]{new TransportStreamExtractor(1, 1, descriptor, ticker, formatter)};
            default:
                return new MediaExtractor[] {new wav.WavStreamExtractor()};
        }
    }

    /**
     * Kinds 0 to 10 and default run the same statement, so only the target matters: a null target
     * throws NullPointerException and a non-listener throws ClassCastException.
     */
    @Override
    public void invoke(Object target) {
        // The listener callbacks are empty; only the receiver is checked.
        switch (this.kind) {

            case 0:
                ((AnalyticsEventListener) target).getClass();
                break;

            case 1:
                ((AnalyticsEventListener) target).getClass();
                break;

            case 2:
                ((AnalyticsEventListener) target).getClass();
                break;

            case 3:
                ((AnalyticsEventListener) target).getClass();
                break;

            case 4:
                ((AnalyticsEventListener) target).getClass();
                break;

            case 5:
                ((AnalyticsEventListener) target).getClass();
                break;

            case 6:
                ((AnalyticsEventListener) target).getClass();
                break;

            case 7:
                ((AnalyticsEventListener) target).getClass();
                break;

            case 8:
                ((AnalyticsEventListener) target).getClass();
                break;

            case 9:
                ((AnalyticsEventListener) target).getClass();
                break;

            case 10:
                ((AnalyticsEventListener) target).getClass();
                break;

            default:
                ((AnalyticsEventListener) target).getClass();
                break;
        }
    }

    @Override
    public boolean run(View view) {
        // Returns ViewUtils.a's answer for the view unchanged; kind plays no part.
        return ViewUtils.a(view);
    }

    @Override
    public Object apply(Object o) {
        // Kind 23 expects a TrackHolder and every other kind a PlayerSession; a mismatched
        // argument throws ClassCastException.
        switch (kind) {
            case 23:
                return FrozenList.of(((tracks.TrackHolder) o).item);
            default:
                core.PlayerSession viewer = (core.PlayerSession) o;
                // ensureReady runs before trackGroups is read, so the groups are taken only after
                // that call returns.
                viewer.ensureReady();
                TrackGroups state = viewer.trackGroups;
                // Each group is mapped through MultiplexedCallbacks(11), and the mapped sequence
                // goes to FrozenList.copyOf, whose result is returned.
                MultiplexedCallbacks callbacks = new MultiplexedCallbacks(11);
                return FrozenList.copyOf(collect.Transforms.transform(state.groups, callbacks));
        }
    }
}
