/*
 * Packs many unrelated roles into one mutable holder. Each constructor fixes type and gives data,
 * extra and count the meaning its role needs, and that role's methods read the fields back through
 * casts. Roles include a status line built by parseStatusLine, a URL rendered by toString when
 * type is 0, and a key/value array filled by put and turned into a map by build. Others are a
 * chain of five-slot nodes filled by add and scanned by two search loops, a handler thread that is
 * started, posted to and stopped in that order, an over-scroll drag state, and a timestamp search
 * over packet data. Calling a method meant for another role misreads the fields.
 */
package app.net;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.app.r0_2;

import app.cache.CacheProvider;
import app.collect.ArrayBackedMap;
import app.collect.Capacities;
import app.collect.DuplicateKey;
import app.collect.EntryChecks;
import app.config.Defaults;
import app.consent.DebugSettings;
import app.core.TaggedHolder;
import app.drag.DragRange;
import app.events.EventListeners;
import app.extractor.InputReader;
import app.extractor.SearchResult;
import app.extractor.TimestampSearcher;
import app.media.MediaUtil;
import app.media.ParsableBuffer;
import app.media.TimestampAdjuster;
import app.overscroll.BounceBackState;
import app.overscroll.MotionAttributes;
import app.overscroll.OverScrollDecorator;
import app.overscroll.OverScrollState;
import app.overscroll.StartAttributes;
import app.pool.Pools;
import app.reactive.Subscriber;
import ue.MultiTypeHolder;
import app.worker.Task;
import app.worker.TaskRunner;

import com.google.android.gms.internal.consent_sdk.zzci;
import com.google.android.gms.internal.consent_sdk.zzcq;

import com.evsanor.dravino.android.reading.nativeflow.views.presenter.MultiplexedCallbacks;

import io.grpc.okhttp.internal.Protocol;

import java.net.ProtocolException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Map;

public final class StateHolder implements OverScrollState, TaskRunner, TimestampSearcher {
    /**
     * Fixed per instance. Among methods, only toString branches on it; the others assume the
     * matching constructor was used.
     */
    public final int type;
    public Object data;
    public Object extra;
    public int count;

    /**
     * Sets only the tag and leaves data, extra and count at null and 0 for the caller to fill.
     * With type 0, toString reads data as the scheme, extra as the host and count as the port.
     */
    public StateHolder(int type, byte marker) {
        this.type = type;
    }

    /**
     * Accepts "HTTP/1.x CODE message" or "ICY CODE message". For "HTTP/1.1 200 OK" the digit at
     * index 7 is 1, giving HTTP_1_1, indexes 9 to 11 give 200, and the message is "OK". "ICY 200
     * OK" reads the code from index 4 and counts as HTTP_1_0. Any other prefix or minor digit
     * throws ProtocolException.
     */
    public static StateHolder parseStatusLine(String statusLine) throws ProtocolException {
        int index;
        Protocol protocol;
        if (statusLine.startsWith("HTTP/1.")) {
            index = 9;
            // Index 8 must be the space before the code. A string of length 8 or less is rejected
            // before charAt(7) is read.
            if (statusLine.length() < 9 || statusLine.charAt(8) != ' ') {
                throw new ProtocolException("Unexpected status line: " + statusLine);
            }

            int httpMinorVersion = statusLine.charAt(7) - '0';
            if (httpMinorVersion == 0) {
                protocol = Protocol.HTTP_1_0;
            } else if (httpMinorVersion == 1) {
                protocol = Protocol.HTTP_1_1;
            } else {
                throw new ProtocolException("Unexpected status line: " + statusLine);
            }
        } else if (statusLine.startsWith("ICY ")) {
            protocol = Protocol.HTTP_1_0;
            index = 4;
        } else {
            throw new ProtocolException("Unexpected status line: " + statusLine);
        }

        // All three code digits must be present: "HTTP/1.1 20" has length 11, which is below 12,
        // so it is rejected.
        if (statusLine.length() < index + 3) {
            throw new ProtocolException("Unexpected status line: " + statusLine);
        }

        int code;
        try {
            // A non-numeric code surfaces as ProtocolException rather than NumberFormatException.
            code = Integer.parseInt(statusLine.substring(index, index + 3));
        } catch (NumberFormatException e) {
            throw new ProtocolException("Unexpected status line: " + statusLine);
        }

        String message;
        // Text after the code must begin with a space. A bare "HTTP/1.1 404" yields an empty
        // message, never null.
        if (statusLine.length() > index + 3) {
            if (statusLine.charAt(index + 3) != ' ') {
                throw new ProtocolException("Unexpected status line: " + statusLine);
            }

            message = statusLine.substring(index + 4);
        } else {
            message = "";
        }

        // Tag 7 is the value toString checks when printing the status line back.
        return new StateHolder(protocol, code, 7, message);
    }

    /**
     * Status-line role: extra holds the Protocol, count the code and data the message, in the
     * places toString case 7 reads them.
     */
    public StateHolder(Object protocol, int code, int type, String message) {
        this.type = type;
        this.extra = protocol;
        this.count = code;
        this.data = message;
    }

    /**
     * Debug-settings role: data starts as an empty list, and extra keeps the application context
     * rather than the context passed in. buildState reads both.
     */
    public StateHolder(Context appContext) {
        this.type = 1;
        this.data = new ArrayList();
        this.count = 0;
        this.extra = appContext.getApplicationContext();
    }

    /**
     * Needs start to have run first, because extra holds the Handler only from start until
     * stopThread clears it.
     */
    @Override
    public void post2(Task task) {
        ((Handler)this.extra).post(task.runnable);
    }

    /**
     * Type 5 keeps only the number in count. Any other type allocates two slots per expected
     * entry, so 4 gives 8 slots for put to fill as key, value pairs, with count tracking the pairs
     * stored.
     */
    public StateHolder(int initialCapacity, int type) {
        this.type = type;
        switch (type) {
            case 5:
                this.count = initialCapacity;
                return;
            default:
                this.data = new Object[initialCapacity * 2];
                this.count = 0;
        }
    }

    /**
     * Node-chain role: data stays on the head node while extra follows the tail, and both start on
     * the same five-slot array. count is the number of used slots in the tail and starts at 0.
     */
    public StateHolder() {
        Object object = new Object[5];
        this.type = 8;
        this.extra = object;
        this.data = this.extra;
    }

    /**
     * Quits the thread, then clears both the thread and its Handler. A second call, or one made
     * before start, finds data null and does nothing.
     */
    @Override
    public void stopThread() {
        HandlerThread thread = (HandlerThread)this.data;
        if (thread != null) {
            thread.quit();
            this.data = null;
            this.extra = null;
        }
    }

    /**
     * Cursor role: data maps keys to values, and count -1 marks that findValue has not yet placed
     * its cursor.
     */
    public StateHolder(MultiplexedCallbacks multiplexedCallbacks) {
        this.type = 2;
        this.data = new SparseArray();
        this.extra = multiplexedCallbacks;
        this.count = -1;
    }

    /**
     * Walks from the head node and hands each value to the shown helper with the subscriber,
     * returning true at the first call that returns true. add fills slots in order, so the first
     * null in a node ends that node's values, and the walk then follows the link, which is null
     * after the tail.
     */
    public boolean acceptUntilTrue(Subscriber child) {
        // Each node holds four values and a link to the next node in its last slot.
        for(Object[] node = (Object[])this.data; node != null; node = (Object[])node[4]) {
            for(int i = 0; i < 4; ++i) {
                Object val = node[i];
                if (val == null) {
                    break;
                }

                if (io.reactivex.internal.util.m_2.acceptFull(val, child)) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Drag role: extra is the decorator whose state dismiss and onTouchEvent switch, and data
     * holds motion attributes reused for every event.
     */
    public StateHolder(OverScrollDecorator draggable) {
        this.type = 4;
        this.extra = draggable;
        this.data = new MotionAttributes();
    }

    /**
     * Makes bounce-back the current state before entering it, so the state is current while enter
     * runs. Always reports the event as handled.
     */
    @Override
    public boolean dismiss() {
        OverScrollDecorator draggableView = (OverScrollDecorator)this.extra;
        BounceBackState draggableState = draggableView.bounceBackState;
        draggableView.currentState = draggableState;
        draggableState.enter();
        return true;
    }

    /**
     * Appends after the last value in the tail. When count is 4, a new node is linked into slot 4
     * of the old tail, the value goes into its slot 0, and count becomes 1.
     */
    public void add(Object object) {
        int slot = this.count;
        // The tail node is full: link a new one and continue there.
        if (slot == 4) {
            Object[] newNext = new Object[5];
            ((Object[])this.extra)[4] = newNext;
            this.extra = newNext;
            slot = 0;
        }

        ((Object[])this.extra)[slot] = object;
        this.count = slot + 1;
    }

    /**
     * The flag is true when either check passes. The second check looks in the list held in data
     * for a value derived from the stored application context.
     */
    public DebugSettings buildState() {
        boolean isTestDeviceForConsentRequestsForDebugSettings = zzcq.zza(true) || ((ArrayList)this.data).contains(zzci.zza((Context)this.extra));
        return new DebugSettings(isTestDeviceForConsentRequestsForDebugSettings, this);
    }

    /**
     * A DuplicateKey in extra is thrown both before the map is created and after create, which
     * receives this holder. Otherwise the map is built from count and the data array.
     */
    public ArrayBackedMap build() {
        DuplicateKey duplicateKey = (DuplicateKey)this.extra;
        if (duplicateKey != null) {
            throw duplicateKey.toException();
        } else {
            ArrayBackedMap map = ArrayBackedMap.create(this.count, (Object[])this.data, this);
            duplicateKey = (DuplicateKey)this.extra;
            if (duplicateKey != null) {
                throw duplicateKey.toException();
            } else {
                return map;
            }
        }
    }

    /**
     * Performs the same walk as acceptUntilTrue but stops at the first value the consumer's test
     * accepts. It returns nothing, so the caller learns of a match only through the consumer.
     */
    public void containsMatch(io.reactivex.internal.util.a_2 consumer) {
        for(Object[] node = (Object[])this.data; node != null; node = (Object[])node[4]) {
            for(int i = 0; i < 4; ++i) {
                Object val = node[i];
                if (val == null) {
                    break;
                }

                if (consumer.test(val)) {
                    return;
                }
            }
        }

    }

    /**
     * Timestamp-search role: count keeps the given pid for each packet read, data holds the
     * adjuster that converts raw values into times, and extra holds a reusable buffer.
     */
    public StateHolder(int pid, TimestampAdjuster timestampAdjuster) {
        this.type = 12;
        this.count = pid;
        this.data = timestampAdjuster;
        this.extra = new ParsableBuffer();
    }

    /**
     * Creates the thread with count as its priority and starts it before asking for its looper.
     * getLooper waits until the started thread has a looper, and the Handler bound to it is kept
     * in extra for post2.
     */
    @Override
    public void start() {
        this.data = new HandlerThread("Sqflite", this.count);
        ( (HandlerThread) this.data ).start();
        this.extra = new Handler(((HandlerThread)this.data).getLooper());
    }

    @Override
    public String toString() {
        String comma;
        int port;
        int defaultPort;
        StringBuilder result;
        // Only tags 0 and 7 produce custom text. Every other role falls back to the default object
        // string.
        switch (type) {
            case 0:
                result = new StringBuilder();
                result.append((String) this.data);
                result.append("://");

                // IPv6 hosts are wrapped in brackets
                if (((String) this.extra).indexOf(':') != -1) {
                    result.append('[');
                    result.append((String) this.extra);
                    result.append(']');
                } else {
                    result.append((String) this.extra);
                }

                // An explicit port wins. -1 means no port, which falls back to 80 for http, 443
                // for https, or -1 otherwise.
                if (this.count != -1) {
                    port = this.count;
                } else {
                    if (((String) this.data).equals("http"))
                        port = 80;
                    else if (((String) this.data).equals("https"))
                        port = 443;
                    else
                        port = -1;
                }

                comma = (String) this.data;
                if (comma.equals("http"))
                    defaultPort = 80;
                else if (comma.equals("https"))
                    defaultPort = 443;
                else
                    defaultPort = -1;

                if (port != defaultPort) {
                    result.append(':');
                    result.append(port);
                }

                return result.toString();
            case 7:
                result = new StringBuilder();
                // Any protocol other than HTTP_1_0 prints as HTTP/1.1. A null message is skipped,
                // while an empty one still adds the separating space.
                result.append(((Protocol) this.extra) == Protocol.HTTP_1_0 ? "HTTP/1.0" : "HTTP/1.1");
                result.append(' ');
                result.append(this.count);
                comma = (String) this.data;
                if (comma != null) {
                    result.append(' ');
                    result.append(comma);
                }

                return result.toString();
            default:
                return super.toString();
        }
    }

    /**
     * Moves a cursor kept in count one step at a time instead of searching, so calls with nearby
     * times are cheap. With keys 0, 1000 and 2000 and the cursor at 0, a time of 1500 advances it
     * to 1 and stops, since 1500 is below 2000. A later call with 500 steps back to 0.
     */
    public Object findValue(int frameTimeUs) {
        if (this.count == -1)
            this.count = 0;
        // Steps back while the time is before the current key, then forward while the next key is
        // not after it. The result is the last key at or before the time, or the first entry when
        // the time precedes every key.
        while (this.count > 0 && frameTimeUs < ( (SparseArray) this.data ).keyAt(this.count)) {
            --this.count;
        }

        while (this.count < ( (SparseArray) this.data ).size() - 1 && frameTimeUs >= ( (SparseArray) this.data ).keyAt(this.count + 1)) {
            ++this.count;
        }

        return ( (SparseArray) this.data ).valueAt(this.count);
    }

    @Override
    public SearchResult getSeekPosition(InputReader input, long targetTimeUs) {
        // Reads at most 112800 bytes from the current position and scans them as 188-byte packets,
        // converting each found value through the adjuster. A time past the target ends the
        // search, returning kind -1 with that time if no earlier time was seen, or kind 0 at the
        // previous packet otherwise. A time within 100000 of the target returns kind 0 at its own
        // packet. If the data runs out, kind -2 carries the last time and the end of the last
        // packet; with no time at all the result is NO_RESULT.
        long initialInputPosition = input.position;
        int packetSize = (int) Math.min(112800L, input.length - initialInputPosition);
        ParsableBuffer packetBuffer = (ParsableBuffer) this.extra;
        packetBuffer.reset(packetSize);
        input.peekFully(packetBuffer.data, 0, packetSize, false);
        int limit = packetBuffer.limit;
        long endOfLastPacketPosition = -1L;
        long lastPacketPosition = -1L;
        long lastTimeUs = -9223372036854775807L;
        while (packetBuffer.bytesLeft() >= 188) {
            byte[] bytes = packetBuffer.data;
            int packetStart;
            // Skip ahead to the next sync byte (0x47).
            for (packetStart = packetBuffer.position; packetStart < limit && bytes[packetStart] != 71; packetStart++) {}
            int packetEnd = packetStart + 188;
            // A sync byte too close to the end to hold a whole packet ends the scan, and so does
            // finding no sync byte at all.
            if (packetEnd > limit) {
                break;
            }
            long pcrValue = com.bumptech.glide.f_2.D(packetBuffer, packetStart, this.count);
            // The sentinel means the packet carried no value. The packet is skipped, but the
            // position still advances past it.
            if (pcrValue != -9223372036854775807L) {
                long pcrTimeUs = ((TimestampAdjuster) this.data).adjustTimestamp(pcrValue);
                if (pcrTimeUs > targetTimeUs) {
                    if (lastTimeUs == -9223372036854775807L) {
                        return new SearchResult(-1, pcrTimeUs, initialInputPosition);
                    }
                    return new SearchResult(0, -9223372036854775807L, initialInputPosition + lastPacketPosition);
                }
                lastTimeUs = pcrTimeUs;
                // For example, with a target of 5000000 a packet at 4950000 returns here, since
                // 4950000 plus 100000 exceeds the target.
                if (100000L + lastTimeUs > targetTimeUs) {
                    return new SearchResult(0, -9223372036854775807L, initialInputPosition + packetStart);
                }
                lastPacketPosition = packetStart;
            }
            packetBuffer.setPosition(packetEnd);
            endOfLastPacketPosition = packetEnd;
        }
        if (lastTimeUs != -9223372036854775807L) {
            return new SearchResult(-2, lastTimeUs, initialInputPosition + endOfLastPacketPosition);
        }
        return SearchResult.NO_RESULT;
    }

    /**
     * Drops any buffered packet data by resetting the buffer onto the shared empty array.
     */
    @Override
    public void flush() {
        byte[] data = MediaUtil.EMPTY_BYTE_ARRAY;
        ((ParsableBuffer) this.extra).reset(data.length, data);
    }

    /**
     * Grows the array before writing when count + 1 pairs would not fit. With count 2 in 4 slots,
     * 6 slots are needed, so the array is copied to the capacity the helper picks and the pair
     * lands at 4 and 5. The entry check runs after growth, so a rejected pair leaves count
     * unchanged but the array already grown.
     */
    public void put(Object key, Object value) {
        int newSize = (this.count + 1) * 2;
        Object[] store = (Object[]) this.data;
        if (newSize > store.length) {
            this.data = Arrays.copyOf(store, Capacities.expandedCapacity(store.length, newSize));
        }

        EntryChecks.checkEntryNotNull(key, value);
        store = (Object[]) this.data;
        int index = this.count * 2;
        store[index] = key;
        store[index + 1] = value;
        this.count++;
    }

    /**
     * Reserves room for all incoming pairs with one copy, then adds each entry through put, which
     * checks every key and value. Every element must be a Map.Entry or the cast throws.
     */
    public void putAll(Collection collection) {
        if (collection instanceof Collection) {
            int newSize = (this.count + ((Collection<?>)collection).size()) * 2;
            Object[] store = (Object[]) this.data;
            if (newSize > store.length) {
                this.data = Arrays.copyOf(store, Capacities.expandedCapacity(store.length, newSize));
            }
        }

        for (Object o : (Collection<?>) collection) {
            Map.Entry entry = (Map.Entry<?, ?>) o;
            put(entry.getKey(), entry.getValue());
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // While the first pointer matches the one that began the drag, the view follows the drag
        // delta from the stored offset. A different pointer sends the decorator to bounce-back,
        // and an event that init rejects is consumed with no change.
        OverScrollDecorator listener = (OverScrollDecorator)this.extra;
        if (listener.startAttributes.pointerId != event.getPointerId(0)) {
            BounceBackState draggableState = listener.bounceBackState;
            listener.currentState = draggableState;
            draggableState.enter();
            return true;
        }

        View draggableView = listener.viewAdapter.getView();
        if (!((MotionAttributes)this.data).init(draggableView, event)) {
            return true;
        }

        float dy2 = ((MotionAttributes)this.data).deltaOffset;
        boolean translatingTop = ((MotionAttributes) this.data).forward;
        StartAttributes draggableBehavior = listener.startAttributes;
        boolean trackTopAndBottom = draggableBehavior.forward;
        float scaledDy = dy2 / 1.0F;
        float translationY = ((MotionAttributes)this.data).absOffset + scaledDy;
        // Unless the drag has crossed back over its starting offset, keep translating.
        if (!trackTopAndBottom || translatingTop || translationY > draggableBehavior.absOffset) {
            // The two tests stop the drag only when it reverses past the start offset. With the
            // start's forward flag set and motion not forward, the offset must stay above the
            // start offset; with the flag clear and motion forward, it must stay below. Every
            // other combination keeps translating.
            if (trackTopAndBottom || !translatingTop || translationY < draggableBehavior.absOffset) {
                if (draggableView.getParent() != null) {
                    draggableView.getParent().requestDisallowInterceptTouchEvent(true);
                }

                // Velocity is the delta divided by the time since the oldest historical sample. A
                // zero gap leaves the previous velocity in place.
                long dt = event.getEventTime() - event.getHistoricalEventTime(0);
                if (dt > 0L) {
                    listener.velocity = scaledDy / dt;
                }

                draggableView.setTranslationY(translationY);
                listener.updateListener.onOverScrollUpdate(this.count, translationY);
                return true;
            }
        }

        // Snaps the view back to the start offset, shifts the event location, reports offset 0,
        // and returns the decorator to idle with its gesture reset.
        float overDranY = draggableBehavior.absOffset;
        draggableView.setTranslationY(overDranY);
        event.offsetLocation(overDranY - event.getY(0), 0.0F);
        listener.updateListener.onOverScrollUpdate(this.count, 0.0F);
        MultiTypeHolder idle = listener.idleState;
        listener.currentState = idle;
        idle.resetGesture();
        return true;
    }

    /**
     * Tags 14 and 15 both keep a maximum state count and a drag range; only 14 also links another
     * holder in extra.
     */
    public StateHolder(int maxStateCount, DragRange dragRange, StateHolder sizes) {
        this.type = 14;
        this.count = maxStateCount;
        this.data = dragRange;
        this.extra = sizes;
    }

    public StateHolder(int maxStateCount, DragRange dragRange) {
        this.type = 15;
        this.count = maxStateCount;
        this.data = dragRange;
    }

    /**
     * Tag 10 stores the view, the attribute set and the resource id exactly as given.
     */
    public StateHolder(com.google.android.material.slider.b_2 view, AttributeSet attrs, int resId) {
        this.type = 10;
        this.extra = view;
        this.data = attrs;
        this.count = resId;
    }

    /**
     * Tag 6 keeps the parent in data and, in extra, a pool from Pools.create with 150 and a
     * TaggedHolder that refers back to this holder.
     */
    public StateHolder(CacheProvider parent) {
        this.type = 6;
        this.extra = Pools.create(150, new TaggedHolder(this, 17));
        this.data = parent;
    }

    /**
     * Tag 13 starts with the default key in extra and count 1 alongside the listeners.
     */
    public StateHolder(EventListeners eventListeners) {
        this.type = 13;
        r0_2 key = Defaults.DEFAULT_KEY;
        this.extra = key;
        this.data = eventListeners;
        this.count = 1;
    }
}
