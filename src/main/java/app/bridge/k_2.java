/*
 * Wraps mapper c as both a BiConsumer and a Function. accept ignores type b and stores o in the
 * map under the key c gives for it, so a later element with an equal key replaces an earlier one.
 */
package app.bridge;

import io.reactivex.functions.BiConsumer;
import io.reactivex.functions.Function;
import io.reactivex.internal.operators.completable.v_2;
import io.reactivex.t_2;

import java.util.List;
import java.util.Map;

public final class k_2 implements BiConsumer, Function {
    public final int b;
    public final Function c;

    public k_2(Function mapper, int type) {
        b = type;
        c = mapper;
    }

    @Override
    public void accept(Object map, Object o) throws Exception {
        ((Map) map).put(c.apply(o), o);
    }

    @Override
    public Object apply(Object o) throws Exception {
        switch (b) {
            // Type 1 turns o into an Iterable through c, rejects a null result, and wraps it in a
            // v_2 with 4.
            case 1:
                {
                    Object mapped = c.apply(o);
                    l.b(mapped, "The mapper returned a null Iterable");
                    Iterable iterable = (Iterable) mapped;
                    return new v_2(iterable, 4);
                }
            default:
                {
                    List list = (List) o;
                    int bufferSize = t_2.bufferSize();
                    return t_2.zipIterable(list, c, false, bufferSize);
                }
        }
    }
}
