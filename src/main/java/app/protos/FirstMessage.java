/*
 * Holds a protobuf-style message with two optional int fields, each tracked by a presence bit, and
 * keeps every other field as raw bytes. The parsing constructor fills the fields from a
 * CodedReader. writeTo emits the present fields followed by the saved unknown bytes, and
 * getSerializedSize caches its result. Builders come from MessageBuilder kind 0, which copies
 * values and presence bits into a new instance.
 */
package app.protos;

import encoding.CodedWriter;

import java.io.IOException;

import kotlin.reflect.jvm.internal.impl.protobuf.InvalidProtocolBufferException;

import parsers.MessageParser;

import wire.BuilderBase;
import wire.ByteSequence;
import wire.ByteSequenceOutput;
import wire.CodedReader;
import wire.MessageLike;
import wire.Monoid;

/** Two optional int fields plus unknown fields; built by MessageBuilder kind 0. */
public final class FirstMessage extends Monoid implements MessageLike {
    /**
     * Shared empty instance with no presence bits; mergeFirstMessage skips it by identity.
     */
    public static final FirstMessage DEFAULT_INSTANCE;

    public static final MessageParser PARSER = new MessageParser(24);

    public final ByteSequence unknownFields;
    /**
     * Bit 1 marks firstValue as present and bit 2 marks secondValue; only set bits are written or
     * counted, so a zero value with its bit set is still emitted.
     */
    public int bitField0;
    public int firstValue;
    public int secondValue;

    static {
        DEFAULT_INSTANCE = new FirstMessage();
        DEFAULT_INSTANCE.firstValue = 0;
        DEFAULT_INSTANCE.secondValue = 0;
    }

    /**
     * Takes only the builder's unknown bytes; buildFirstMessage assigns the values and bits
     * afterwards.
     */
    public FirstMessage(MessageBuilder builder) {
        this.unknownFields = builder.unknownFields;
    }

    public FirstMessage() {
        this.unknownFields = ByteSequence.EMPTY;
    }

    /**
     * Tag 8 is field 1 and tag 16 is field 2, both with varint wire type. Tag 0 ends the input,
     * and skipField copies any other field into the writer or returns false to stop. On failure
     * the partly filled message is attached to the exception, so a builder can still merge what
     * was read.
     */
    public FirstMessage(CodedReader input) throws InvalidProtocolBufferException {
        this.firstValue = 0;
        this.secondValue = 0;
        ByteSequenceOutput output = new ByteSequenceOutput();
        CodedWriter writer = CodedWriter.newInstance(output, 1);
        boolean done = false;
        try {
            while (!done) {
                try {
                    int tag = input.readTag();
                    if (tag == 0) {
                        done = true;
                    } else if (tag == 8) {
                        this.bitField0 |= 1;
                        this.firstValue = input.readInt();
                    } else if (tag == 16) {
                        this.bitField0 |= 2;
                        this.secondValue = input.readInt();
                    } else if (!input.skipField(tag, writer)) {
                        done = true;
                    }
                } catch (InvalidProtocolBufferException e) {
                    e.unfinishedMessage = this;
                    throw e;
                } catch (IOException e) {
                    InvalidProtocolBufferException wrapped = new InvalidProtocolBufferException(e.getMessage());
                    wrapped.unfinishedMessage = this;
                    throw wrapped;
                }
            }
        } finally {
            // Runs even when parsing throws, so the unfinished message also carries the unknown
            // bytes skipped so far.
            try {
                writer.flush();
            } catch (IOException ignored) {
            } finally {
                this.unknownFields = output.toByteSequence();
            }
        }
    }

    @Override
    public final void writeTo(CodedWriter output) {
        getSerializedSize();
        if ((this.bitField0 & 1) == 1) {
            output.writeInt(1, this.firstValue);
        }
        if ((this.bitField0 & 2) == 2) {
            output.writeInt(2, this.secondValue);
        }
        // Unknown bytes go after the known fields, so they survive a round trip, though their
        // position may change.
        output.writeRawBytes(this.unknownFields);
    }

    /**
     * -1 means not yet computed; nothing here resets it, so later field changes are not reflected
     * in the cached size.
     */
    public int memoizedSerializedSize = -1;

    @Override
    public final int getSerializedSize() {
        int size = this.memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        int size2 = 0;
        if ((this.bitField0 & 1) == 1) {
            size2 = CodedWriter.computeIntSize(1, this.firstValue) + 0;
        }
        if ((this.bitField0 & 2) == 2) {
            size2 += CodedWriter.computeIntSize(2, this.secondValue);
        }
        int size3 = size2 + this.unknownFields.size();
        this.memoizedSerializedSize = size3;
        return size3;
    }

    /**
     * With no required fields, isInitialized returns true whether or not this cache is set.
     */
    public byte memoizedIsInitialized = -1;

    @Override
    public final boolean isInitialized() {
        byte initialized = this.memoizedIsInitialized;
        if (initialized == 1) {
            return true;
        }
        this.memoizedIsInitialized = (byte) 1;
        return true;
    }

    @Override
    public final BuilderBase newBuilderForType() {
        return new MessageBuilder(0);
    }

    @Override
    public final BuilderBase toBuilder() {
        MessageBuilder builder = new MessageBuilder(0);
        builder.mergeFirstMessage(this);
        return builder;
    }
}
