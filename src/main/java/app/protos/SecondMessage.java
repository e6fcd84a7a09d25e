/*
 * Mirrors FirstMessage's wire layout: two optional int fields with presence bits plus preserved
 * unknown bytes, parsed from a CodedReader and written back with a cached size. It differs in
 * creating its parser with 25, using builder kind 1, and offering a static newBuilder that seeds a
 * builder from an existing message.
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

/** Same layout as FirstMessage; built by MessageBuilder kind 1. */
public final class SecondMessage extends Monoid implements MessageLike {
    /**
     * Empty shared instance; mergeSecondMessage returns early when handed it.
     */
    public static final SecondMessage DEFAULT_INSTANCE;

    public static final MessageParser PARSER = new MessageParser(25);

    public final ByteSequence unknownFields;
    /**
     * Bit 1 records that firstValue was set and bit 2 that secondValue was; serialization checks
     * only these bits, not whether the values are zero.
     */
    public int bitField0;
    public int firstValue;
    public int secondValue;

    static {
        DEFAULT_INSTANCE = new SecondMessage();
        DEFAULT_INSTANCE.firstValue = 0;
        DEFAULT_INSTANCE.secondValue = 0;
    }

    /**
     * Only the unknown bytes come from the builder; buildSecondMessage sets the values and bits
     * next.
     */
    public SecondMessage(MessageBuilder builder) {
        this.unknownFields = builder.unknownFields;
    }

    public SecondMessage() {
        this.unknownFields = ByteSequence.EMPTY;
    }

    /**
     * Reads tags until tag 0 or until skipField returns false. Tag 8 carries field 1 and tag 16
     * carries field 2 as varints, and everything else is copied to the writer. Any error leaves
     * this partly parsed message on the exception as unfinishedMessage, for mergeFromStream to
     * merge.
     */
    public SecondMessage(CodedReader input) throws InvalidProtocolBufferException {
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
            // The finally path stores the captured unknown bytes even after an exception.
            try {
                writer.flush();
            } catch (IOException ignored) {
            } finally {
                this.unknownFields = output.toByteSequence();
            }
        }
    }

    /**
     * Merging into a new kind-1 builder copies only the fields whose presence bits are set, plus
     * the unknown bytes.
     */
    public static MessageBuilder newBuilder(SecondMessage message) {
        MessageBuilder builder = new MessageBuilder(1);
        builder.mergeSecondMessage(message);
        return builder;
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
        output.writeRawBytes(this.unknownFields);
    }

    /**
     * Cached size, -1 until first computed; it is never invalidated here, so it keeps the value
     * from the first call.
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
        // Known field sizes plus the raw length of the unknown bytes.
        int size3 = size2 + this.unknownFields.size();
        this.memoizedSerializedSize = size3;
        return size3;
    }

    public byte memoizedIsInitialized = -1;

    @Override
    public final boolean isInitialized() {
        byte initialized = this.memoizedIsInitialized;
        if (initialized == 1) {
            return true;
        }
        // No required fields exist, so the check always succeeds.
        this.memoizedIsInitialized = (byte) 1;
        return true;
    }

    @Override
    public final BuilderBase newBuilderForType() {
        return new MessageBuilder(1);
    }

    @Override
    public final BuilderBase toBuilder() {
        return newBuilder(this);
    }
}
