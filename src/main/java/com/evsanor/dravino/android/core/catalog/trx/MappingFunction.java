/*
 * Maps one input to one output, and the selector passed at construction picks the mapping, so each
 * instance acts as a different function. Most cases cast the argument and then read one field or
 * convert one value. They turn map entries into key/value pairs or "key=value" text, hex strings
 * into byte arrays, and plain Java values into typed wrappers, and they turn a RecordData into a
 * RecordMarshaler. Cases 6, 8, 16 and 17 ignore the argument and return a fresh object. An
 * argument of the wrong type fails with ClassCastException at the cast.
 */
package com.evsanor.dravino.android.core.catalog.trx;

import com.evsanor.dravino.android.core.catalog.Newspaper;

import attributes.AttributeSet;

import data.RecordData;

import encoding.EncodedValue;
import encoding.Utf8;

import grouping.Group;
import grouping.GroupedItems;

import holders.ValueHolder;

import http.StatusCodes;

import impl.RecordDataImpl;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Function;

import marshal.AttributeCollector;
import marshal.AttributeEntry;
import marshal.BooleanValue;
import marshal.DoubleValue;
import marshal.LongValue;
import marshal.StringValue;
import marshal.ValueConverter;

import okhttp3.Response;

import records.RecordMarshaler;

import scopes.ScopeInfo;

import tracing.Carrier;
import tracing.HexCodec;
import tracing.TraceContext;

import values.KeyValue;
import values.Value;

/**
 * Function whose mapping is chosen by a selector index.
 */
public final class MappingFunction implements Function {
  /**
   * Set once at construction. Values 0 to 28 pick a case in apply, and any other value, negative
   * ones included, falls through to the default join.
   */
  public final int selector;

  public MappingFunction(int selector) {
    this.selector = selector;
  }

  @Override
  public final Object apply(Object arg) {
    switch (selector) {
      case 0:
        return ((Newspaper) arg).getIssueDate();
      case 1:
        return ((Carrier) arg).value;
      case 2: {
        // The key must be a String and the value a Value, or the cast fails.
        Map.Entry entry = (Map.Entry) arg;
        return new KeyValue((String) entry.getKey(), (Value) entry.getValue());
      }
      case 3: {
        KeyValue keyValue = (KeyValue) arg;
        // Renders the pair as key=value text. For example, key "a" with a value whose text is "b"
        // gives "a=b".
        return keyValue.key + "=" + keyValue.value.asString();
      }
      case 4:
        return ((Value) arg).asString();
      case 5:
        return ((ValueHolder) arg).value;
      case 6:
        // Each call returns a new counter starting at zero, so no two callers share one.
        return new AtomicInteger(0);
      case 7:
        // Only a null argument is accepted here, and it gives the text "null". Any other argument
        // throws.
        if (arg != null) {
          throw new ClassCastException();
        }
        return "null";
      case 8:
        return new Group();
      case 9:
        ((ScopeInfo) arg).getClass();
        return null;
      case 10:
        return ((Map.Entry) arg).getValue().toString();
      case 11:
        return (String) ((Map.Entry) arg).getValue();
      case 12:
        return ((Integer) arg).toString();
      case 13:
        arg.getClass();
        throw new ClassCastException();
      case 14:
        return ((GroupedItems) arg).key;
      case 15:
        return ((GroupedItems) arg).items.stream();
      case 16:
        return new IdentityHashMap<>(8);
      case 17:
        return new ArrayList<>();
      case 18: {
        // Two hex characters fill one byte, so 32 characters decode into these 16 bytes.
        byte[] bytes = new byte[16];
        HexCodec.decode((String) arg, 32, bytes);
        return bytes;
      }
      case 19: {
        // Same decoding at half the size: 16 hex characters into 8 bytes.
        byte[] bytes = new byte[8];
        HexCodec.decode((String) arg, 16, bytes);
        return bytes;
      }
      case 20:
        return new StringValue(Utf8.toBytes((String) arg), 1);
      case 21:
        return new BooleanValue((Boolean) arg);
      case 22:
        return new LongValue((Long) arg);
      case 23:
        return new DoubleValue((Double) arg);
      case 24:
        return ValueConverter.convert((Value) arg);
      case 25:
        return ((RecordData) arg).getResource();
      case 26:
        return ((RecordData) arg).getScope();
      case 27: {
        RecordData record = (RecordData) arg;
        // A RecordDataImpl gives up its attributes through ValueConverter.attributesOf, and
        // AttributeCollector copies each one into an exactly sized array starting at index 0.
        // Other records go through AttributeEntry.fromAttributes.
        boolean compact = record instanceof RecordDataImpl;
        AttributeEntry[] attributeEntries;
        if (compact) {
          AttributeSet attributes = ValueConverter.attributesOf(record);
          if (attributes.isEmpty()) {
            // Every empty attribute set reuses the shared ValueConverter.EMPTY array instead of
            // allocating a new one.
            attributeEntries = ValueConverter.EMPTY;
          } else {
            attributeEntries = new AttributeEntry[attributes.size()];
            attributes.forEach(new AttributeCollector(attributeEntries, 0));
          }
        } else {
          attributeEntries = AttributeEntry.fromAttributes(record.getAttributes());
        }
        // Number of attributes kept. The marshaler receives the total minus this number, so a
        // total of 10 with 8 kept passes 2.
        int attributeCount = compact ? ValueConverter.attributesOf(record).size() : record.getAttributes().size();
        // A null body stays null instead of being converted.
        EncodedValue body = record.getBody() == null ? null : ValueConverter.convert(record.getBody());
        // The context must be a TraceContext, or this cast fails.
        TraceContext context = (TraceContext) record.getContext();
        String traceId = context.traceId;
        String spanId = context.spanId;
        // All-zero ids stand for a missing id
        return new RecordMarshaler(record.getTimestamp(), record.getObservedTimestamp(),
            RecordMarshaler.convertSeverity(record.getSeverity()), Utf8.toBytes(record.getSeverityText()), body,
            attributeEntries, record.getTotalAttributeCount() - attributeCount, context.flags,
            traceId.equals("00000000000000000000000000000000") ? null : traceId,
            spanId.equals("0000000000000000") ? null : spanId, Utf8.toBytes(record.getEventName()));
      }
      case 28: {
        Response response = (Response) arg;
        // True when the value from the response's i() is listed in StatusCodes.VALUES.
        return StatusCodes.VALUES.contains(response.i());
      }
      default: {
        // Joins a String key and an iterable of character sequences as key=v1,v2. For key "k" and
        // values ["a","b"] this gives "k=a,b", and an empty iterable gives "k=".
        Map.Entry entry = (Map.Entry) arg;
        StringBuilder builder = new StringBuilder().append((String) entry.getKey()).append("=");
        Iterable values = (Iterable) entry.getValue();
        StringBuilder joined = new StringBuilder();
        Iterator iterator = values.iterator();
        if (iterator.hasNext()) {
          while (true) {
            joined.append((CharSequence) iterator.next());
            if (!iterator.hasNext()) {
              break;
            }
            joined.append(",");
          }
        }
        return builder.append(joined.toString()).toString();
      }
    }
  }
}
