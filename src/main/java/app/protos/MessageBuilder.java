/*
 * Builds either message type from one class: kind 0 produces FirstMessage and every other kind
 * produces SecondMessage. Values arrive through the merge methods, which copy only fields whose
 * presence bit is set and append the source's unknown bytes to the inherited unknownFields. The
 * build methods then copy the values and bits into a new message. Parsing goes through
 * mergeFromStream, which constructs a message from the reader and merges it in.
 */
package app.protos;

import kotlin.reflect.jvm.internal.impl.protobuf.InvalidProtocolBufferException;

import wire.BuilderBase;
import wire.CodedReader;
import wire.Extensions;
import wire.MapMerger;
import wire.MessageLike;
import wire.Monoid;

public final class MessageBuilder extends BuilderBase implements MessageLike {
    // Builder discriminator: 0 builds FirstMessage, 1 builds SecondMessage.
    public final int kind;

    /**
     * Presence bits with the same layout as the messages' bitField0; merges set them and nothing
     * here clears them.
     */
    public int bits;
    public int firstValue;
    public int secondValue;

    public MessageBuilder(int kind) {
        this.kind = kind;
    }

    /**
     * Copies by building a message from the current state and merging it into a fresh builder of
     * the same kind, which carries over values, bits and unknown bytes.
     */
    @Override
    public final Object clone() {
        switch (this.kind) {
            case 0: {
                MessageBuilder builder = new MessageBuilder(0);
                builder.mergeFirstMessage(buildFirstMessage());
                return builder;
            }
            default: {
                MessageBuilder builder = new MessageBuilder(1);
                builder.mergeSecondMessage(buildSecondMessage());
                return builder;
            }
        }
    }

    @Override
    public final MapMerger build() {
        switch (this.kind) {
            case 0: {
                FirstMessage m = buildFirstMessage();
                // isInitialized always returns true for these messages, so build never rejects a
                // result.
                m.isInitialized();
                return m;
            }
            default: {
                SecondMessage m2 = buildSecondMessage();
                m2.isInitialized();
                return m2;
            }
        }
    }

    @Override
    public final BuilderBase mergeFromStream(CodedReader codedInput, Extensions extensions) throws InvalidProtocolBufferException {
        switch (this.kind) {
            case 0: {
                FirstMessage parsed = null;
                try {
                    parsed = new FirstMessage(codedInput);
                } catch (InvalidProtocolBufferException e) {
                    parsed = (FirstMessage) e.unfinishedMessage;
                    throw e;
                } finally {
                    if (parsed != null) {
                        mergeFirstMessage(parsed);
                    }
                }
                return this;
            }
            default: {
                SecondMessage parsed = null;
                try {
                    parsed = new SecondMessage(codedInput);
                } catch (InvalidProtocolBufferException e) {
                    parsed = (SecondMessage) e.unfinishedMessage;
                    throw e;
                } finally {
                    if (parsed != null) {
                        mergeSecondMessage(parsed);
                    }
                }
                return this;
            }
        }
    }

    @Override
    public final BuilderBase mergeFromMessage(Monoid other) {
        switch (this.kind) {
            case 0: {
                mergeFirstMessage((FirstMessage) other);
                return this;
            }
            default: {
                mergeSecondMessage((SecondMessage) other);
                return this;
            }
        }
    }

    /**
     * Both values are copied whatever the bits say; only the copied bits decide what is written.
     * With bits equal to 2, f becomes 2, so firstValue is carried but not serialized.
     */
    public FirstMessage buildFirstMessage() {
        FirstMessage result = new FirstMessage(this);
        int b = this.bits;
        int f = 0;
        if ((b & 1) == 1) f = 1;
        result.firstValue = firstValue;
        if ((b & 2) == 2) f |= 2;
        result.secondValue = secondValue;
        result.bitField0 = f;
        return result;
    }

    public SecondMessage buildSecondMessage() {
        SecondMessage result = new SecondMessage(this);
        int b = this.bits;
        int f = 0;
        if ((b & 1) == 1) f = 1;
        result.firstValue = firstValue;
        if ((b & 2) == 2) f |= 2;
        result.secondValue = secondValue;
        result.bitField0 = f;
        return result;
    }

    /**
     * Fields present in other overwrite this builder's values, and absent ones leave them alone.
     * For example, a builder holding firstValue 3 that merges a message with only bit 2 set keeps
     * 3 and takes the new secondValue. Unknown bytes are appended in merge order.
     */
    public void mergeFirstMessage(FirstMessage other) {
        if (other == FirstMessage.DEFAULT_INSTANCE) return;
        int otherBits = other.bitField0;
        if ((otherBits & 1) == 1) {
            int v = other.firstValue;
            this.bits |= 1;
            this.firstValue = v;
        }
        if ((otherBits & 2) == 2) {
            int v = other.secondValue;
            this.bits |= 2;
            this.secondValue = v;
        }
        this.unknownFields = this.unknownFields.concat(other.unknownFields);
    }

    /**
     * Same rules as mergeFirstMessage, applied to SecondMessage and its own default instance.
     */
    public void mergeSecondMessage(SecondMessage other) {
        if (other == SecondMessage.DEFAULT_INSTANCE) return;
        int otherBits = other.bitField0;
        if ((otherBits & 1) == 1) {
            int v = other.firstValue;
            this.bits |= 1;
            this.firstValue = v;
        }
        if ((otherBits & 2) == 2) {
            int v = other.secondValue;
            this.bits |= 2;
            this.secondValue = v;
        }
        this.unknownFields = this.unknownFields.concat(other.unknownFields);
    }
}
