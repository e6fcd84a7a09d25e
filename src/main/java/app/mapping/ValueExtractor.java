package app.mapping;

import java.util.function.Function;

import app.entries.Entry;
import app.entries.Item;

import app.predicates.PredicateSet;

public final class ValueExtractor implements Function<Object, Object> {
    // 0: the entry's value, 1: a set from the entry's item, otherwise: a set from the item itself
    public final int kind;

    public ValueExtractor(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object apply(Object obj) {
        switch (this.kind) {
            case 0:
                return ((Entry) obj).value;
            case 1:
                return PredicateSet.of(((Entry) obj).item);
            default:
                return PredicateSet.of((Item) obj);
        }
    }
}
