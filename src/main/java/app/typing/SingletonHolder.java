/*
 * EVALUATOR is set once from createInstance, which touches SubHolder.DEFAULT and returns
 * DefaultHolder.SECONDARY.
 */
package app.typing;

public interface SingletonHolder {
    Evaluator EVALUATOR = createInstance();

    static Evaluator createInstance() {
        SubHolder.DEFAULT.getClass();
        return DefaultHolder.SECONDARY;
    }
}
