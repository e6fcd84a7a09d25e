/*
 * Implements many small callback and adapter interfaces in one final class, and the int kind fixed
 * at construction decides which of them are meaningful. Most methods cast target to the type they
 * need and delegate to it, so a method reached on an instance whose target has another type fails
 * with ClassCastException. The largest part drives an MkvParser: startElement, parseIntegerElement
 * and parseBlock receive EBML element events and write track metadata, cue points and
 * block-reading state into the parser's fields. The remaining methods balance rope byte sequences
 * on a stack, encode UPC-A through an EAN-13 encoder, react to window insets, menus and typefaces,
 * adapt RxJava functions of fixed arity to array input, log profile-install results, and load
 * animation files from a stream with optional caching.
 */
package app.core;

import android.content.ClipDescription;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.media.MediaCodec;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.util.SparseArray;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.c0_2;
import androidx.appcompat.app.s0_2;
import androidx.appcompat.widget.e4_2;
import androidx.media3.common.ParserException;
import androidx.profileinstaller.ProfileInstallReceiver;

import anim.CompositionLoader;
import anim.MapMerger;

import app.log.AppUtils;

import barcode.BarcodeEncoder;
import barcode.BarcodeKind;

import bytes.ByteSequence;
import bytes.RopeSequence;

import clip.ContentInfoV25;

import codec.BufferQueue;

import color.ColorMapping;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.floatingactionbutton.h_2;
import com.google.android.material.internal.ScrimInsetsFrameLayout;
import com.google.android.material.navigation.NavigationView;

import crypto.SampleCryptoInfo;

import engine.EngineListener;

import extract.ComparatorProvider;
import extract.CryptoSpec;
import extract.InputSource;

import fonts.CancelableFontCallback;
import fonts.TypefaceListener;

import graphics.InsetValues;

import insets.InsetsImpl;
import insets.InsetsListener;
import insets.InsetsSnapshot;
import insets.ViewHelper;

import io.reactivex.functions.g_2;
import io.reactivex.functions.o_2;
import io.reactivex.functions.p_2;
import io.reactivex.internal.functions.l;
import io.reactivex.internal.operators.observable.h4_2;
import io.reactivex.internal.operators.observable.u_2;
import io.reactivex.y_2;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.Stack;
import java.util.UUID;
import java.util.WeakHashMap;
import java.util.zip.ZipInputStream;

import logging.AppLog;

import mapping.ValueMapper;

import matrix.BitGrid;

import media.EvalContext;
import media.TraceLog;

import menu.MenuCallback;
import menu.Query2;

import mkv.MkvParser;
import mkv.TrackInfo;
import mkv.VarintDecoder;

import model.BooleanResult;
import model.ReversedListKt;

import profile.InstallCallback;

import shared.ContentHolder;
import shared.PredicateSet;

import spec.FieldSpec;

import supply.ObjectFactory;

import text.TextLayoutHelper;

import upc.Ean13Encoder;

/**
 * Shared handler whose behaviour is selected by {@code kind}; {@code target} holds the object it works on.
 */
public final class MultiTypeHandler implements BufferQueue, BarcodeEncoder, MenuCallback, o_2, InsetsListener, h_2, TypefaceListener, InstallCallback, ObjectFactory, p_2, io.reactivex.functions.c_2 {
    /**
     * Selects behaviour. The constructors set it, and onMenuModeChanged, onMenuItemSelected,
     * onApplyWindowInsets and apply(Object) switch on it to choose how target is used.
     */
    public final int kind;
    /**
     * The delegate that each kind-specific method casts to its own expected type. It is final, so
     * the type fixed at construction decides which methods can run without a ClassCastException.
     */
    public final Object target;


    /**
     * Kind 19 gets an empty Stack for balanceRope to push rope pieces onto. Every other kind
     * passed here gets an Ean13Encoder, which encodeUpcA relies on.
     */
    public MultiTypeHandler(int kind) {
        this.kind = kind;
        switch (kind) {
            case 19:
                target = new Stack<>();
                break;
            default:
                target = new Ean13Encoder(0);
                break;
        }
    }

    public MultiTypeHandler(Uri uri, ClipDescription clipDescription, Uri uri2) {
        this.kind = 1;
        // API 25 and newer wrap the three arguments in ContentInfoV25. Older platforms use
        // ContentHolder, with 1 as its last argument.
        if (Build.VERSION.SDK_INT >= 25) {
            this.target = new ContentInfoV25(uri, clipDescription, uri2);
        } else {
            this.target = new ContentHolder(uri, clipDescription, uri2, 1);
        }
    }

    /**
     * Kind 18 keeps the UUID as its target.
     */
    public MultiTypeHandler(UUID uuid, int version, byte[] data) {
        this.kind = 18;
        this.target = uuid;
    }

    /**
     * Kind 0 holds the TaggedHolder that parseLottieStream uses to write and rename its cache
     * files.
     */
    public MultiTypeHandler(TaggedHolder fileStorage, EngineListener listener) {
        this.kind = 0;
        this.target = fileStorage;
    }

    /**
     * Kind 7 copies options.a into a new HashMap and wraps it read-only, so later changes to
     * options.a do not show through target.
     */
    public MultiTypeHandler(com.bumptech.glide.i_2 options) {
        this.kind = 7;
        this.target = Collections.unmodifiableMap(new HashMap(options.a));
    }

    /**
     * General form for every other kind. The caller must pass a target whose type matches what
     * that kind's methods cast it to.
     */
    public MultiTypeHandler(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onDetach() {
    }

    @Override
    public void flush() {
    }

    /**
     * Forwards to MediaCodec.queueSecureInputBuffer with offset 0, passing the platform CryptoInfo
     * carried inside cryptoInfo. Requires target to be a MediaCodec.
     */
    @Override
    public void queueSecureBuffer(int index, SampleCryptoInfo cryptoInfo, long presentationTimeUs, int flags) {
        ((MediaCodec) this.target).queueSecureInputBuffer(index, 0, cryptoInfo.frameworkCryptoInfo, presentationTimeUs, flags);
    }

    /**
     * Queues size bytes starting at offset 0 of the codec's input buffer at index.
     */
    @Override
    public void queueBuffer(int index, int size, long presentationTimeUs, int flags) {
        ((MediaCodec) this.target).queueInputBuffer(index, 0, size, presentationTimeUs, flags);
    }

    @Override
    public void setParameters(Bundle bundle) {
        ((MediaCodec) this.target).setParameters(bundle);
    }

    @Override
    public void start() {
    }

    @Override
    public void shutdown() {
    }

    /**
     * Adds one piece to the stack of balanced ropes in target, merging smaller neighbours so that
     * entry sizes shrink from bottom to top according to RopeSequence.minLengthByDepth. Unbalanced
     * ropes are split, and their halves are added left then right, which keeps the byte order.
     */
    public void balanceRope(ByteSequence piece) {
        if (piece.isBalanced()) {
            int size = piece.size();
            int[] depthLengths = RopeSequence.minLengthByDepth;
            // On an exact hit binarySearch returns the index; otherwise it returns
            // -(insertionPoint)-1, and -r-2 turns that into insertionPoint-1, the index of the
            // largest entry below size. Example: a size between the entries at indexes 3 and 4
            // yields -5, and -(-5)-2 = 3.
            int depth = Arrays.binarySearch(depthLengths, size);
            if (depth < 0) {
                depth = (-depth) - 2;
            }
            // depth + 1 must be a valid index, so size has to stay below the table's last entry.
            int nextDepthLength = depthLengths[depth + 1];
            Stack stack = (Stack) this.target;
            // If the stack is empty, or its top is at least the minimum length one depth above
            // this piece, the piece can sit on top without breaking the ordering and is pushed
            // unchanged.
            if (stack.isEmpty() || ((ByteSequence) stack.peek()).size() >= nextDepthLength) {
                stack.push(piece);
                return;
            }
            int depthLength = depthLengths[depth];
            // Pops the top and folds in further entries smaller than this piece's depth minimum.
            // Older entries become the left side, so the prefix keeps the original byte order.
            ByteSequence prefix = (ByteSequence) stack.pop();
            while (!stack.isEmpty() && ((ByteSequence) stack.peek()).size() < depthLength) {
                prefix = new RopeSequence((ByteSequence) stack.pop(), prefix);
            }
            RopeSequence rope = new RopeSequence(prefix, piece);
            // Keeps absorbing lower entries while the one below is smaller than the minimum length
            // one depth above the growing rope. The rope's depth is recomputed from totalLength on
            // every pass because each merge can raise it.
            while (!stack.isEmpty()) {
                int[] lengths = RopeSequence.minLengthByDepth;
                int ropeDepth = Arrays.binarySearch(lengths, rope.totalLength);
                if (ropeDepth < 0) {
                    ropeDepth = (-ropeDepth) - 2;
                }
                if (((ByteSequence) stack.peek()).size() >= lengths[ropeDepth + 1]) {
                    break;
                } else {
                    rope = new RopeSequence((ByteSequence) stack.pop(), rope);
                }
            }
            stack.push(rope);
            return;
        }
        // Unbalanced ropes are taken apart recursively. Left is processed before right, so the
        // bytes stay in order.
        if (piece instanceof RopeSequence) {
            RopeSequence rope = (RopeSequence) piece;
            balanceRope(rope.left);
            balanceRope(rope.right);
            return;
        }
        // Any other unbalanced ByteSequence subtype is rejected. The StringBuilder is presized to
        // the class name length plus 49 for the message prefix.
        String valueOf = String.valueOf(piece.getClass());
        throw new IllegalArgumentException(AppUtils.appendTwo(new StringBuilder(valueOf.length() + 49), "Has a new type of ByteString been created? Found ", valueOf));
    }

    /**
     * Handles binary element content for the MkvParser in target. Ids 161 and 163 go to the block
     * reader at the bottom. The other listed ids copy the content into fields of currentTrack or
     * the seek entry, or skip it, and an unlisted id throws ParserException.
     */
    public void parseBlock(int id, int contentSize, InputSource input) throws IOException {
        TrackInfo track;
        byte[] buffer;
        MkvParser parser = (MkvParser) this.target;
        SparseArray tracks = parser.tracks;
        if (id != 161 && id != 163) {
            if (id != 165) {
                if (id != 16877) {
                    if (id != 16981) {
                        if (id == 18402) {
                            // Reads the whole content as a key and stores it in a CryptoSpec on
                            // currentTrack. assertInTrackEntry runs after the read, so the bytes
                            // are consumed even if it throws.
                            byte[] cryptoKey = new byte[contentSize];
                            input.readFully(cryptoKey, 0, contentSize, false);
                            parser.assertInTrackEntry(id);
                            parser.currentTrack.cryptoData = new CryptoSpec(1, cryptoKey, 0, 0);
                            return;
                        } else if (id != 21419) {
                            if (id != 25506) {
                                if (id == 30322) {
                                    parser.assertInTrackEntry(id);
                                    track = parser.currentTrack;
                                    buffer = track.projectionData = new byte[contentSize];
                                } else {
                                    throw ParserException.a(null, "Unexpected id: " + id);
                                }
                            } else {
                                parser.assertInTrackEntry(id);
                                track = parser.currentTrack;
                                buffer = track.codecPrivate = new byte[contentSize];
                            }
                        } else {
                            // Seek entry ids of up to 4 bytes are right-aligned in a zeroed 4-byte
                            // buffer and read as one unsigned int from position 0. For example, a
                            // 2-byte id fills offsets 2 and 3 while offsets 0 and 1 stay zero.
                            EvalContext idBytes = parser.seekEntryIdBytes;
                            Arrays.fill(idBytes.data, (byte) 0);
                            input.readFully(idBytes.data, 4 - contentSize, contentSize, false);
                            idBytes.setPosition(0);
                            parser.seekEntryId = (int) idBytes.readUnsignedInt();
                            return;
                        }
                        // Shared read for the projectionData or codecPrivate array just allocated
                        // above, sized exactly to contentSize.
                        input.readFully(buffer, 0, contentSize, false);
                        return;
                    }
                    parser.assertInTrackEntry(id);
                    track = parser.currentTrack;
                    buffer = track.sampleStrippedBytes = new byte[contentSize];
                    input.readFully(buffer, 0, contentSize, false);
                    return;
                }
                // These config bytes are stored only when blockAddIdType, set earlier by
                // parseIntegerElement, is one of the two values tested. Otherwise the content is
                // skipped so the input still ends up past this element.
                parser.assertInTrackEntry(id);
                track = parser.currentTrack;
                int addIdType = track.blockAddIdType;
                if (addIdType != 1685485123 && addIdType != 1685480259) {
                    input.skipFully(contentSize);
                    return;
                }
                buffer = track.dolbyVisionConfigBytes = new byte[contentSize];
                input.readFully(buffer, 0, contentSize, false);
                return;
            }
            // Additional block data is handled only in blockState 2, after a block header has been
            // read. It is kept only when blockAdditionalId is 4 on a V_VP9 track, in a buffer
            // reset to exactly contentSize bytes. In any other state the method returns without
            // consuming the content.
            if (parser.blockState == 2) {
                TrackInfo currentBlockTrack = (TrackInfo) tracks.get(parser.blockTrackNumber);
                if (parser.blockAdditionalId == 4 && "V_VP9".equals(currentBlockTrack.codecId)) {
                    EvalContext additionalData = parser.blockAdditionalData;
                    additionalData.reset(contentSize);
                    input.readFully(additionalData.data, 0, contentSize, false);
                    return;
                }
                input.skipFully(contentSize);
                return;
            }
            return;
        }
        // Block reading is a three-stage state machine in parser.blockState: 0 reads the track
        // number, 1 reads the header and lace sizes, and 2 writes the samples. Each stage stores
        // its result in parser fields before advancing, so a stage already done is skipped by its
        // guard.
        int blockState = parser.blockState;
        EvalContext scratch = parser.scratch;
        if (blockState == 0) {
            VarintDecoder varintReader = parser.varintReader;
            // Reads the track number as a varint of at most 8 bytes and remembers its encoded
            // length, because later size arithmetic subtracts that length from contentSize.
            // blockDurationUs is reset to Long.MIN_VALUE + 1, and scratch is emptied for the
            // header read.
            parser.blockTrackNumber = (int) varintReader.readUnsignedVarint(input, false, true, 8);
            parser.blockTrackNumberLength = varintReader.lastLength;
            parser.blockDurationUs = -9223372036854775807L;
            parser.blockState = 1;
            scratch.reset(0);
        }
        TrackInfo blockTrack = (TrackInfo) tracks.get(parser.blockTrackNumber);
        // Blocks for unknown track numbers are skipped whole. Only contentSize minus the
        // already-read track number bytes remains, and the state returns to 0 for the next block.
        if (blockTrack == null) {
            input.skipFully(contentSize - parser.blockTrackNumberLength);
            parser.blockState = 0;
            return;
        }
        // Throws NullPointerException if the track has no output attached.
        blockTrack.output.getClass();
        if (parser.blockState == 1) {
            // Fills scratch with 3 header bytes: two for the relative timecode and one flags byte.
            parser.readScratch(input, 3);
            // Bits 1-2 of the flags byte select the lacing type.
            int lacing = (scratch.data[2] & 6) >> 1;
            // For example, flags 0x06 give (6 & 6) >> 1 = 3 (EBML lacing), 0x02 gives 1 (Xiph),
            // 0x04 gives 2 (equal split). With no lacing there is one sample spanning the rest of
            // the block: contentSize minus the track number length minus the 3 header bytes.
            if (lacing == 0) {
                parser.blockSampleCount = 1;
                int[] sizes = parser.blockSampleSizes;
                // The sizes array is reused across blocks and only grows, doubling when too small,
                // so it can be longer than blockSampleCount.
                if (sizes == null) {
                    sizes = new int[1];
                } else if (sizes.length < 1) {
                    sizes = new int[Math.max(sizes.length * 2, 1)];
                }
                parser.blockSampleSizes = sizes;
                sizes[0] = (contentSize - parser.blockTrackNumberLength) - 3;
            } else {
                parser.readScratch(input, 4);
                // The fourth byte holds the lace count minus one, so 0 means one sample and 255
                // means 256.
                int sampleCount = (scratch.data[3] & 255) + 1;
                parser.blockSampleCount = sampleCount;
                int[] sizes = parser.blockSampleSizes;
                if (sizes == null) {
                    sizes = new int[sampleCount];
                } else if (sizes.length < sampleCount) {
                    sizes = new int[Math.max(sizes.length * 2, sampleCount)];
                }
                parser.blockSampleSizes = sizes;
                if (lacing != 2) {
                    if (lacing != 1) {
                        if (lacing != 3) {
                            throw ParserException.a(null, "Unexpected lacing value: " + lacing);
                        }
                        // EBML lacing: sizes are stored as signed varint differences.
                        int sampleIndex = 0;
                        int totalSize = 0;
                        // headerSize counts bytes consumed after the track number: 3 header bytes
                        // plus the lace count byte. Size fields therefore start at scratch offset
                        // 4.
                        int headerSize = 4;
                        int lastIndex;
                        while (true) {
                            lastIndex = parser.blockSampleCount - 1;
                            // Sizes are read for every sample but the last, which is derived from
                            // the bytes left over once the loop ends.
                            if (sampleIndex >= lastIndex) {
                                break;
                            }
                            parser.blockSampleSizes[sampleIndex] = 0;
                            int readPosition = headerSize + 1;
                            parser.readScratch(input, readPosition);
                            // A zero first byte has no set bit, so no varint length can be
                            // determined from it.
                            if (scratch.data[headerSize] == 0) {
                                throw ParserException.a(null, "No valid varint length mask found");
                            }
                            int lengthIndex = 0;
                            int varintEnd;
                            long readValue;
                            while (true) {
                                if (lengthIndex >= 8) {
                                    readValue = 0L;
                                    varintEnd = readPosition;
                                    break;
                                }
                                // The position of the first set bit, counted from the top, gives
                                // the number of extra bytes. A first byte with its top bit set is
                                // a 1-byte varint, one whose next bit is the first set is 2 bytes,
                                // and so on.
                                int lengthMask = 1 << (7 - lengthIndex);
                                if ((scratch.data[headerSize] & lengthMask) == 0) {
                                    lengthIndex++;
                                    continue;
                                }
                                varintEnd = readPosition + lengthIndex;
                                parser.readScratch(input, varintEnd);
                                // Clears the marker bit from the first byte, then appends each
                                // following byte in big-endian order.
                                readValue = scratch.data[headerSize] & 255 & (~lengthMask);
                                for (; readPosition < varintEnd; readPosition++) {
                                    readValue = (readValue << 8) | (scratch.data[readPosition] & 255);
                                }
                                if (sampleIndex > 0) {
                                    // After the first sample, values are signed differences stored
                                    // with a bias of 2^(7*lengthIndex+6)-1. Example: the single
                                    // byte 0x81 gives 1, and 1 - 63 = -62.
                                    readValue -= (1L << ((lengthIndex * 7) + 6)) - 1L;
                                }
                                break;
                            }
                            // The range is checked before narrowing to int, since the decoded long
                            // can exceed int.
                            if (readValue < -2147483648L || readValue > 2147483647L) {
                                throw ParserException.a(null, "EBML lacing sample size out of range.");
                            }
                            int sampleSize = (int) readValue;
                            int[] sampleSizes = parser.blockSampleSizes;
                            // Differences accumulate onto the previous size: a previous size of
                            // 100 with a delta of -62 gives 38. totalSize keeps the running sum
                            // for the last sample.
                            if (sampleIndex != 0) {
                                sampleSize += sampleSizes[sampleIndex - 1];
                            }
                            sampleSizes[sampleIndex] = sampleSize;
                            totalSize += sampleSize;
                            sampleIndex++;
                            headerSize = varintEnd;
                        }
                        // The last sample takes the remaining payload. Example: contentSize 100, a
                        // 1-byte track number, size fields ending at offset 6 and earlier samples
                        // summing 50 leave 100 - 1 - 6 - 50 = 43.
                        parser.blockSampleSizes[lastIndex] = ((contentSize - parser.blockTrackNumberLength) - headerSize) - totalSize;
                    } else {
                        // Xiph lacing: each size is a run of 255 bytes ended by a smaller byte.
                        int sampleIndex = 0;
                        int totalSize = 0;
                        int headerSize = 4;
                        while (true) {
                            int lastIndex = parser.blockSampleCount - 1;
                            if (sampleIndex >= lastIndex) {
                                // As with EBML lacing, the last sample gets the bytes not claimed
                                // by the header and the earlier samples.
                                parser.blockSampleSizes[lastIndex] = ((contentSize - parser.blockTrackNumberLength) - headerSize) - totalSize;
                                break;
                            }
                            parser.blockSampleSizes[sampleIndex] = 0;
                            int byteValue;
                            // Each size is the sum of bytes read until one is below 255. For
                            // example, 255, 255, 10 gives 520 and consumes three bytes.
                            do {
                                int nextPosition = headerSize + 1;
                                parser.readScratch(input, nextPosition);
                                byteValue = scratch.data[headerSize] & 255;
                                int[] sampleSizes = parser.blockSampleSizes;
                                sampleSizes[sampleIndex] = sampleSizes[sampleIndex] + byteValue;
                                headerSize = nextPosition;
                            } while (byteValue == 255);
                            totalSize += parser.blockSampleSizes[sampleIndex];
                            sampleIndex++;
                        }
                    }
                } else {
                    // Splits the payload after the track number, the 3 header bytes and the lace
                    // count evenly: 96 bytes over 4 samples gives 24 each. Integer division drops
                    // any remainder.
                    int totalSize = (contentSize - parser.blockTrackNumberLength) - 4;
                    int count = parser.blockSampleCount;
                    Arrays.fill(sizes, 0, count, totalSize / count);
                }
            }
            byte[] header = scratch.data;
            // header[0] is sign-extended into the high half, so the 16-bit timecode is signed:
            // bytes 0xFF, 0xFE give -256 | 254 = -2. It is scaled to microseconds and added to the
            // cluster's timecode.
            int timecode = (header[1] & 255) | (header[0] << 8);
            long clusterTimecodeUs = parser.clusterTimecodeUs;
            parser.blockTimeUs = parser.scaleTimecodeToUs(timecode) + clusterTimecodeUs;
            // Flag 1 goes to every sample of a type 2 track, or to a 163 block whose flags byte
            // has its top bit set. All other blocks get 0.
            parser.blockFlags = (blockTrack.type == 2 || (id == 163 && (scratch.data[2] & 128) == 128)) ? 1 : 0;
            parser.blockState = 2;
            parser.blockSampleIndex = 0;
        }
        // For id 161, samples are written but not committed here. Each blockSampleSizes entry is
        // overwritten with writeSampleData's return value, and blockState stays 2.
        if (id != 163) {
            while (true) {
                int sampleIndex = parser.blockSampleIndex;
                if (sampleIndex < parser.blockSampleCount) {
                    int[] sampleSizes = parser.blockSampleSizes;
                    sampleSizes[sampleIndex] = parser.writeSampleData(input, blockTrack, sampleSizes[sampleIndex], true);
                    parser.blockSampleIndex++;
                } else {
                    return;
                }
            }
        } else {
            // For id 163, each sample is written and committed at blockTimeUs plus
            // defaultSampleDurationNs * index / 1000. For example, 20,000,000 ns at index 2 adds
            // 40,000 µs. The state returns to 0 after the last sample.
            while (true) {
                int sampleIndex = parser.blockSampleIndex;
                if (sampleIndex < parser.blockSampleCount) {
                    int written = parser.writeSampleData(input, blockTrack, parser.blockSampleSizes[sampleIndex], false);
                    parser.commitSample(blockTrack, (blockTrack.defaultSampleDurationNs * parser.blockSampleIndex) / 1000 + parser.blockTimeUs, parser.blockFlags, written, 0);
                    parser.blockSampleIndex++;
                } else {
                    parser.blockState = 0;
                    return;
                }
            }
        }
    }

    @Override
    public BitGrid encodeUpcA(String contents, BarcodeKind format, EnumMap hints) {
        // Only UPC-A is accepted; any other format, including null, throws
        // IllegalArgumentException.
        if (format != BarcodeKind.UPC_A) {
            throw new IllegalArgumentException("Can only encode UPC-A, but got ".concat(String.valueOf(format)));
        }
        // A UPC-A code equals an EAN-13 code with a leading zero, so "0" is prefixed before
        // delegating to the encoder in target. For example, "036000291452" becomes
        // "0036000291452".
        return ((Ean13Encoder) this.target).encode("0".concat(String.valueOf(contents)), BarcodeKind.EAN_13, hints);
    }

    /**
     * Applies an integer element to the MkvParser in target. Most values are stored on
     * currentTrack after assertInTrackEntry confirms a track entry is open. Version and algorithm
     * elements only validate their value and throw ParserException when it is not supported, and
     * unlisted ids have no effect.
     */
    public void parseIntegerElement(int id, long value) throws ParserException {
        MkvParser parser = (MkvParser) this.target;
        parser.getClass();
        // The two ids tested before the switch only validate: the order must be 0 and the scope
        // must be 1.
        if (id != 20529) {
            if (id != 20530) {
                switch (id) {
                    case 131:
                        parser.assertInTrackEntry(id);
                        parser.currentTrack.type = (int) value;
                        return;
                    case 136:
                        parser.assertInTrackEntry(id);
                        parser.currentTrack.flagDefault = value == 1L;
                        return;
                    case 155:
                        // Durations and timecodes are converted with scaleTimecodeToUs before
                        // being stored.
                        parser.blockDurationUs = parser.scaleTimecodeToUs(value);
                        return;
                    case 159:
                        parser.assertInTrackEntry(id);
                        parser.currentTrack.channelCount = (int) value;
                        return;
                    case 176:
                        parser.assertInTrackEntry(id);
                        parser.currentTrack.width = (int) value;
                        return;
                    case 179:
                        parser.assertInCues(id);
                        parser.cueTimesUs.add(parser.scaleTimecodeToUs(value));
                        return;
                    case 186:
                        parser.assertInTrackEntry(id);
                        parser.currentTrack.height = (int) value;
                        return;
                    case 215:
                        parser.assertInTrackEntry(id);
                        parser.currentTrack.number = (int) value;
                        return;
                    case 231:
                        parser.clusterTimecodeUs = parser.scaleTimecodeToUs(value);
                        return;
                    case 238:
                        parser.blockAdditionalId = (int) value;
                        return;
                    case 241:
                        // Only the first cluster position inside a cue point is recorded.
                        // startElement clears the flag when the next cue point (187) starts, so
                        // later positions in the same point fall through with no effect.
                        if (!parser.seenClusterPositionForCurrentCuePoint) {
                            parser.assertInCues(id);
                            parser.cueClusterPositions.add(value);
                            parser.seenClusterPositionForCurrentCuePoint = true;
                            return;
                        }
                        break;
                    case 251:
                        parser.blockHasReferenceBlock = true;
                        return;
                    case 16871:
                        parser.assertInTrackEntry(id);
                        parser.currentTrack.blockAddIdType = (int) value;
                        return;
                    case 16980:
                        if (value != 3L) {
                            throw ParserException.a(null, "ContentCompAlgo " + value + " not supported");
                        }
                        break;
                    case 17029:
                        if (value < 1L || value > 2L) {
                            throw ParserException.a(null, "DocTypeReadVersion " + value + " not supported");
                        }
                        break;
                    case 17143:
                        if (value != 1L) {
                            throw ParserException.a(null, "EBMLReadVersion " + value + " not supported");
                        }
                        break;
                    case 18401:
                        if (value != 5L) {
                            throw ParserException.a(null, "ContentEncAlgo " + value + " not supported");
                        }
                        break;
                    case 18408:
                        if (value != 1L) {
                            throw ParserException.a(null, "AESSettingsCipherMode " + value + " not supported");
                        }
                        break;
                    case 21420:
                        // The stored position is relative to the segment content, so the segment's
                        // start is added to get an absolute offset.
                        parser.seekEntryPosition = value + parser.segmentContentPosition;
                        return;
                    case 21432: {
                        // Maps the mode to the track's own codes: 0→0, 1→2, 3→1, 15→3. Other
                        // values leave stereoMode at the -1 set by startElement.
                        int mode = (int) value;
                        parser.assertInTrackEntry(id);
                        if (mode != 0) {
                            if (mode != 1) {
                                if (mode != 3) {
                                    if (mode != 15) {
                                        break;
                                    }
                                    parser.currentTrack.stereoMode = 3;
                                    return;
                                }
                                parser.currentTrack.stereoMode = 1;
                                return;
                            }
                            parser.currentTrack.stereoMode = 2;
                            return;
                        }
                        parser.currentTrack.stereoMode = 0;
                        return;
                    }
                    case 21680:
                        parser.assertInTrackEntry(id);
                        parser.currentTrack.displayWidth = (int) value;
                        return;
                    case 21682:
                        parser.assertInTrackEntry(id);
                        parser.currentTrack.displayUnit = (int) value;
                        return;
                    case 21690:
                        parser.assertInTrackEntry(id);
                        parser.currentTrack.displayHeight = (int) value;
                        return;
                    case 21930:
                        parser.assertInTrackEntry(id);
                        parser.currentTrack.flagForced = value == 1L;
                        return;
                    case 21938: {
                        parser.assertInTrackEntry(id);
                        TrackInfo track = parser.currentTrack;
                        track.hasColorInfo = true;
                        track.bitsPerChannel = (int) value;
                        return;
                    }
                    case 21998:
                        parser.assertInTrackEntry(id);
                        parser.currentTrack.maxBlockAdditionId = (int) value;
                        return;
                    case 22186:
                        parser.assertInTrackEntry(id);
                        parser.currentTrack.codecDelayNs = value;
                        return;
                    case 22203:
                        parser.assertInTrackEntry(id);
                        parser.currentTrack.seekPreRollNs = value;
                        return;
                    case 25188:
                        parser.assertInTrackEntry(id);
                        parser.currentTrack.audioBitDepth = (int) value;
                        return;
                    case 30114:
                        parser.blockGroupDiscardPaddingNs = value;
                        return;
                    case 30321: {
                        parser.assertInTrackEntry(id);
                        // Values 0 to 3 are stored unchanged; any other value leaves
                        // projectionType as it was.
                        int projection = (int) value;
                        if (projection != 0) {
                            if (projection != 1) {
                                if (projection != 2) {
                                    if (projection != 3) {
                                        break;
                                    }
                                    parser.currentTrack.projectionType = 3;
                                    return;
                                }
                                parser.currentTrack.projectionType = 2;
                                return;
                            }
                            parser.currentTrack.projectionType = 1;
                            return;
                        }
                        parser.currentTrack.projectionType = 0;
                        return;
                    }
                    case 2352003:
                        parser.assertInTrackEntry(id);
                        parser.currentTrack.defaultSampleDurationNs = (int) value;
                        return;
                    case 2807729:
                        parser.timecodeScale = value;
                        return;
                    default:
                        // Colour elements are handled in a second switch reached from the outer
                        // default.
                        switch (id) {
                            case 21945: {
                                parser.assertInTrackEntry(id);
                                int range = (int) value;
                                // The range values are swapped: 1 is stored as 2 and 2 as 1, and
                                // other values are ignored.
                                if (range != 1) {
                                    if (range != 2) {
                                        break;
                                    }
                                    parser.currentTrack.colorRange = 1;
                                    return;
                                }
                                parser.currentTrack.colorRange = 2;
                                return;
                            }
                            case 21946: {
                                parser.assertInTrackEntry(id);
                                int colorTransfer = ColorMapping.toColorTransfer((int) value);
                                // ColorMapping returns -1 for values it cannot map, in which case
                                // the track keeps its previous colorTransfer.
                                if (colorTransfer != -1) {
                                    parser.currentTrack.colorTransfer = colorTransfer;
                                    return;
                                }
                                break;
                            }
                            case 21947: {
                                parser.assertInTrackEntry(id);
                                // hasColorInfo is set even when the colour space value is not
                                // recognised.
                                parser.currentTrack.hasColorInfo = true;
                                int colorSpace = ColorMapping.toColorSpace((int) value);
                                if (colorSpace != -1) {
                                    parser.currentTrack.colorSpace = colorSpace;
                                    return;
                                }
                                break;
                            }
                            case 21948:
                                parser.assertInTrackEntry(id);
                                parser.currentTrack.maxContentLuminance = (int) value;
                                return;
                            case 21949:
                                parser.assertInTrackEntry(id);
                                parser.currentTrack.maxFrameAverageLuminance = (int) value;
                                return;
                            default:
                                break;
                        }
                        break;
                }
            } else if (value != 1L) {
                throw ParserException.a(null, "ContentEncodingScope " + value + " not supported");
            }
        } else if (value != 0L) {
            throw ParserException.a(null, "ContentEncodingOrder " + value + " not supported");
        }
    }

    /**
     * Reacts to the start of a master element in the MkvParser held by target, by resetting
     * per-element state or by creating the track about to be filled. Requires extractorOutput to
     * be set already.
     */
    public void startElement(int id, long contentPosition, long contentSize) throws ParserException {
        TrackInfo track;
        MkvParser parser = (MkvParser) this.target;
        TraceLog.checkStateNotNull(parser.extractorOutput);
        // A block group start clears the reference flag and the discard padding so values from the
        // previous group do not carry over.
        if (id == 160) {
            parser.blockHasReferenceBlock = false;
            parser.blockGroupDiscardPaddingNs = 0L;
            return;
        }
        if (id == 174) {
            // A new track entry starts with defaults that later elements overwrite. Sizes,
            // projection, stereo and colour fields start at -1, audio gets 1 channel at 8000 Hz,
            // and the language is "eng". The track becomes currentTrack only at the end of the
            // method.
            track = new TrackInfo();
            track.width = -1;
            track.height = -1;
            track.bitsPerChannel = -1;
            track.displayWidth = -1;
            track.displayHeight = -1;
            track.displayUnit = 0;
            track.projectionType = -1;
            track.projectionPoseYaw = 0.0f;
            track.projectionPosePitch = 0.0f;
            track.projectionPoseRoll = 0.0f;
            track.projectionData = null;
            track.stereoMode = -1;
            track.hasColorInfo = false;
            track.colorSpace = -1;
            track.colorTransfer = -1;
            track.colorRange = -1;
            track.maxContentLuminance = 1000;
            track.maxFrameAverageLuminance = 200;
            track.primaryRChromaticityX = -1.0f;
            track.primaryRChromaticityY = -1.0f;
            track.primaryGChromaticityX = -1.0f;
            track.primaryGChromaticityY = -1.0f;
            track.primaryBChromaticityX = -1.0f;
            track.primaryBChromaticityY = -1.0f;
            track.whitePointChromaticityX = -1.0f;
            track.whitePointChromaticityY = -1.0f;
            track.maxMasteringLuminance = -1.0f;
            track.minMasteringLuminance = -1.0f;
            track.channelCount = 1;
            track.audioBitDepth = -1;
            track.sampleRate = 8000;
            track.codecDelayNs = 0L;
            track.seekPreRollNs = 0L;
            track.flagDefault = true;
            track.language = "eng";
        } else {
            if (id != 187) {
                if (id != 19899) {
                    if (id != 20533) {
                        if (id != 21968) {
                            if (id != 408125543) {
                                if (id != 475249515) {
                                    // On a cluster start before any seek map has been sent: if cue
                                    // seeking is enabled and the cues position is known,
                                    // seekForCues is set. Otherwise a seek map built from
                                    // durationUs is emitted, and sentSeekMap stops it from being
                                    // sent again.
                                    if (id == 524531317 && !parser.sentSeekMap) {
                                        if (parser.seekForCuesEnabled && parser.cuesContentPosition != -1) {
                                            parser.seekForCues = true;
                                            return;
                                        } else {
                                            parser.extractorOutput.seekMap(new ComparatorProvider(parser.durationUs));
                                            parser.sentSeekMap = true;
                                            return;
                                        }
                                    }
                                    return;
                                }
                                // Each cues element replaces both cue lists with new PredicateSet
                                // instances, discarding earlier entries.
                                parser.cueTimesUs = new PredicateSet(8);
                                parser.cueClusterPositions = new PredicateSet(8);
                                return;
                            }
                            long segmentPosition = parser.segmentContentPosition;
                            // Only one segment is allowed: a segment at a different position
                            // throws, while seeing the same one again just refreshes its position
                            // and size.
                            if (segmentPosition != -1 && segmentPosition != contentPosition) {
                                throw ParserException.a(null, "Multiple Segment elements not supported");
                            }
                            parser.segmentContentPosition = contentPosition;
                            parser.segmentContentSize = contentSize;
                            return;
                        }
                        parser.assertInTrackEntry(id);
                        parser.currentTrack.hasColorInfo = true;
                        return;
                    }
                    parser.assertInTrackEntry(id);
                    parser.currentTrack.hasContentEncryption = true;
                    return;
                }
                // Each new seek entry resets both fields to -1, so values from the previous entry
                // are not reused.
                parser.seekEntryId = -1;
                parser.seekEntryPosition = -1L;
                return;
            }
            parser.seenClusterPositionForCurrentCuePoint = false;
            return;
        }
        parser.currentTrack = track;
    }

    @Override
    public boolean test(Object obj) {
        // True when obj is an instance of the Class in target, including subclasses; false for
        // null.
        return ((Class) this.target).isInstance(obj);
    }

    @Override
    public Object create() {
        // Casts seven fields of the e4_2 in target and passes them to the ReversedListKt
        // constructor. A field of another type throws ClassCastException.
        Object defaults = ReversedListKt.DEFAULT;
        e4_2 parts = (e4_2) this.target;
        FieldSpec firstSpec = (FieldSpec) parts.a;
        BooleanResult firstResult = (BooleanResult) parts.e;
        BooleanResult secondResult = (BooleanResult) parts.f;
        FieldSpec secondSpec = (FieldSpec) parts.b;
        FieldSpec thirdSpec = (FieldSpec) parts.c;
        FieldSpec fourthSpec = (FieldSpec) parts.d;
        ContentHolder holder = (ContentHolder) parts.g;
        return new ReversedListKt(firstSpec, secondSpec, thirdSpec, fourthSpec, firstResult, secondResult, holder);
    }

    @Override
    public int getHeight() {
        return ((ExtendedFloatingActionButton) this.target).getMeasuredHeight();
    }

    @Override
    public int getWidth() {
        ExtendedFloatingActionButton extendedFloatingActionButton = (ExtendedFloatingActionButton) this.target;
        // The measured width, minus the collapsed padding on both sides, plus fields z and A.
        // Example: width 200, padding 16, z 8 and A 8 give 200 - 32 + 16 = 184.
        return (extendedFloatingActionButton.getMeasuredWidth() - (extendedFloatingActionButton.getCollapsedPadding() * 2)) + extendedFloatingActionButton.z + extendedFloatingActionButton.A;
    }

    @Override
    public void onMenuModeChanged(Query2 menuQuery) {
        // Only kind 4 reacts; every other kind ignores the change.
        switch (this.kind) {
            case 4:
                s0_2 toolbarCallback = (s0_2) this.target;
                boolean overflowShowing = toolbarCallback.a.a.p();
                c0_2 windowCallback = toolbarCallback.b;
                // When p() on the nested toolbar returns true, the panel is closed. Otherwise it
                // is opened only if onPreparePanel returns true.
                if (overflowShowing) {
                    windowCallback.onPanelClosed(108, menuQuery);
                    return;
                } else {
                    if (windowCallback.onPreparePanel(0, null, menuQuery)) {
                        windowCallback.onMenuOpened(108, menuQuery);
                        return;
                    }
                    return;
                }
            default:
                return;
        }
    }

    @Override
    public boolean onMenuItemSelected(Query2 menuQuery, MenuItem menuItem) {
        // Always returns false. The default branch's getClass call throws NullPointerException
        // only when target is null.
        switch (this.kind) {
            case 4:
                return false;
            default:
                ((NavigationView) this.target).getClass();
                return false;
        }
    }

    private void ignoreMenu(Query2 menuQuery) {
    }

    @Override
    public ViewGroup.LayoutParams getLayoutParams() {
        // -2 is ViewGroup.LayoutParams.WRAP_CONTENT, so both dimensions wrap their content.
        return new ViewGroup.LayoutParams(-2, -2);
    }

    @Override
    public InsetsSnapshot onApplyWindowInsets(View view, InsetsSnapshot windowInsets) {
        // Kind 8 serves a CollapsingToolbarLayout, and every other kind treats target as a
        // ScrimInsetsFrameLayout. Both branches return the result of consume() on the insets'
        // impl.
        switch (this.kind) {
            case 8:
                CollapsingToolbarLayout collapsingToolbarLayout = (CollapsingToolbarLayout) this.target;
                WeakHashMap weakHashMap = ViewHelper.viewMap;
                // Insets are kept only when the layout fits system windows. Layout is requested
                // only when the stored value changes, so repeated identical insets cause no
                // relayout.
                InsetsSnapshot appliedInsets = collapsingToolbarLayout.getFitsSystemWindows() ? windowInsets : null;
                if (!Objects.equals(collapsingToolbarLayout.z, appliedInsets)) {
                    collapsingToolbarLayout.z = appliedInsets;
                    collapsingToolbarLayout.requestLayout();
                }
                return windowInsets.impl.consume();
            default:
                ScrimInsetsFrameLayout scrimInsetsFrameLayout = (ScrimInsetsFrameLayout) this.target;
                // The Rect is created once and reused on later calls.
                if (scrimInsetsFrameLayout.c == null) {
                    scrimInsetsFrameLayout.c = new Rect();
                }
                scrimInsetsFrameLayout.c.set(windowInsets.left(), windowInsets.top(), windowInsets.right(), windowInsets.bottom());
                scrimInsetsFrameLayout.a(windowInsets);
                InsetsImpl insetsImpl = windowInsets.impl;
                // setWillNotDraw(true) is applied when the system insets equal InsetValues.NONE or
                // field b is null; otherwise drawing stays enabled.
                scrimInsetsFrameLayout.setWillNotDraw(insetsImpl.systemInsets().equals(InsetValues.NONE) || scrimInsetsFrameLayout.b == null);
                WeakHashMap weakHashMap2 = ViewHelper.viewMap;
                scrimInsetsFrameLayout.postInvalidateOnAnimation();
                return insetsImpl.consume();
        }
    }

    @Override
    public Object apply(Object value) {
        // Each kind adapts a different function held in target to this single-argument apply.
        switch (this.kind) {
            case 6:
                // Kind 6 ignores value and returns target itself.
                return (io.reactivex.internal.operators.maybe.p_2) this.target;
            case 21:
                Object[] pairValues = (Object[]) value;
                // Kinds 21 to 23 unpack an array of exactly 2, 4 or 6 values into the fixed-arity
                // function in target. Any other length throws IllegalArgumentException.
                if (pairValues.length != 2) {
                    throw new IllegalArgumentException("Array of size 2 expected but got " + pairValues.length);
                }
                return ((io.reactivex.functions.c_2) this.target).apply(pairValues[0], pairValues[1]);
            case 22:
                Object[] quadValues = (Object[]) value;
                if (quadValues.length != 4) {
                    throw new IllegalArgumentException("Array of size 4 expected but got " + quadValues.length);
                }
                return ((io.reactivex.functions.i_2) this.target).apply(quadValues[0], quadValues[1], quadValues[2], quadValues[3]);
            case 23:
                Object[] sixValues = (Object[]) value;
                if (sixValues.length != 6) {
                    throw new IllegalArgumentException("Array of size 6 expected but got " + sixValues.length);
                }
                return ((io.reactivex.functions.k_2) this.target).apply(sixValues[0], sixValues[1], sixValues[2], sixValues[3], sixValues[4], sixValues[5]);
            case 25:
                // Sorts the given list in place with the comparator in target and returns that
                // same list.
                Collections.sort((List) value, (Comparator) this.target);
                return (List) value;
            case 26:
                // The zipper is itself a MultiTypeHandler, so value is wrapped in a one-element
                // array to use its array-based apply. The result is passed to l.b with the message
                // shown before it is returned.
                Object zipped = ((MultiTypeHandler) ((io.reactivex.internal.operators.maybe.k_2) this.target).d).apply(new Object[]{value});
                l.b(zipped, "The zipper returned a null value");
                return zipped;
            case 27:
                // Gets a delay source for value from the function in target, wraps it in h4_2 and
                // maps its emissions back to value. defaultIfEmpty(value) still yields value when
                // that source emits nothing.
                Object delaySource = ((o_2) this.target).apply(value);
                l.b(delaySource, "The itemDelay returned a null ObservableSource");
                y_2 delayObservable = (y_2) delaySource;
                return new h4_2(delayObservable, 1L, 2).map(new ValueMapper(value, 4)).defaultIfEmpty(value);
            default:
                // Other kinds treat target as u_2 and call its function d with value in a
                // one-element array.
                Object combined = ((u_2) this.target).d.apply(new Object[]{value});
                l.b(combined, "The combiner returned a null value");
                return combined;
        }
    }

    /**
     * Passes the emitter to the consumer in target and returns state unchanged, so every call
     * keeps the same state object.
     */
    @Override
    public Object apply(Object state, Object emitter) {
        io.reactivex.h_2 source = (io.reactivex.h_2) emitter;
        ((g_2) this.target).accept(source);
        return state;
    }

    @Override
    public void applyTypeface(Typeface typeface) {
        TextLayoutHelper textHelper = (TextLayoutHelper) this.target;
        CancelableFontCallback fontCallback = textHelper.fontCallback;
        // Marks any pending font callback as cancelled before this typeface is applied.
        if (fontCallback != null) {
            fontCallback.cancelled = true;
        }
        // recalculate runs only when the typeface reference actually changes.
        if (textHelper.typeface != typeface) {
            textHelper.typeface = typeface;
            textHelper.recalculate();
        }
    }

    @Override
    public int D() {
        // Returns the button's z field, one of the two values getWidth adds.
        return ((ExtendedFloatingActionButton) this.target).z;
    }

    @Override
    public int e() {
        return ((ExtendedFloatingActionButton) this.target).A;
    }

    @Override
    public void reportInstallResult(int code, Serializable serializable) {
        String str = "";
        // Turns the code into its constant name for the log message. Codes not listed, such as 9,
        // log an empty message.
        switch (code) {
            case 1:
                str = "RESULT_INSTALL_SUCCESS";
                break;
            case 2:
                str = "RESULT_ALREADY_INSTALLED";
                break;
            case 3:
                str = "RESULT_UNSUPPORTED_ART_VERSION";
                break;
            case 4:
                str = "RESULT_NOT_WRITABLE";
                break;
            case 5:
                str = "RESULT_DESIRED_FORMAT_UNSUPPORTED";
                break;
            case 6:
                str = "RESULT_BASELINE_PROFILE_NOT_FOUND";
                break;
            case 7:
                str = "RESULT_IO_EXCEPTION";
                break;
            case 8:
                str = "RESULT_PARSE_EXCEPTION";
                break;
            case 10:
                str = "RESULT_INSTALL_SKIP_FILE_SUCCESS";
                break;
            case 11:
                str = "RESULT_DELETE_SKIP_FILE_SUCCESS";
                break;
        }
        // Codes 6, 7 and 8 are logged as errors with serializable cast to Throwable, so callers
        // must pass a Throwable or null for those codes. All other codes log at debug level.
        if (code == 6 || code == 7 || code == 8) {
            Log.e("ProfileInstaller", str, (Throwable) serializable);
        } else {
            Log.d("ProfileInstaller", str);
        }
        ((ProfileInstallReceiver) this.target).setResultCode(code);
    }

    @Override
    public void logCompressedProfile() {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED");
    }

    /**
     * Parses an animation from inputStream as JSON or as a zip archive. When cacheKey is non-null,
     * the stream is first written to a cache file through the TaggedHolder in target and parsed
     * from that file. After a successful parse, the temporary file is renamed.
     */
    public MapMerger parseLottieStream(String url, InputStream inputStream, String contentType, String cacheKey) throws IOException {
        FileFormat fileFormat;
        MapMerger mapMerger;
        // A null content type is treated as JSON.
        String mimeType = contentType == null ? "application/json" : contentType;
        boolean contains = mimeType.contains("application/zip");
        TaggedHolder fileStorage = (TaggedHolder) this.target;
        // Zip is chosen when the content type mentions application/zip, or when the URL with its
        // query string removed ends in ".lottie". For example, "anim.lottie?v=2" splits to
        // "anim.lottie" and is read as zip.
        if (!contains && !url.split("\\?")[0].endsWith(".lottie")) {
            AppLog.init();
            fileFormat = FileFormat.JSON;
            if (cacheKey == null) {
                mapMerger = CompositionLoader.fromJsonStream(inputStream, null);
            } else {
                // The cached JSON file is reopened by absolute path and parsed with url passed
                // along; the uncached path passes null instead.
                mapMerger = CompositionLoader.fromJsonStream(new FileInputStream(new File(fileStorage.writeToCache(url, inputStream, fileFormat).getAbsolutePath())), url);
            }
        } else {
            AppLog.init();
            FileFormat fileFormat2 = FileFormat.ZIP;
            if (cacheKey == null) {
                mapMerger = CompositionLoader.fromZipStream(new ZipInputStream(inputStream), null);
            } else {
                mapMerger = CompositionLoader.fromZipStream(new ZipInputStream(new FileInputStream(fileStorage.writeToCache(url, inputStream, fileFormat2))), url);
            }
            fileFormat = fileFormat2;
        }
        // Renaming runs only with a cacheKey and a non-null parsed value. The file named by
        // cacheFileName(url, fileFormat, true) in the network cache dir is renamed to the same
        // path with ".temp" removed.
        if (cacheKey != null && mapMerger.value != null) {
            String cacheFileName = TaggedHolder.cacheFileName(url, fileFormat, true);
            File file = new File(fileStorage.getNetworkCacheDir(), cacheFileName);
            File file2 = new File(file.getAbsolutePath().replace(".temp", ""));
            boolean renameTo = file.renameTo(file2);
            file2.toString();
            AppLog.init();
            // A failed rename is only logged as a warning, and the parsed result is still
            // returned.
            if (!renameTo) {
                AppLog.warn("Unable to rename cache file " + file.getAbsolutePath() + " to " + file2.getAbsolutePath() + ".");
            }
        }
        return mapMerger;
    }
}
