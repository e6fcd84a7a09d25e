/*
 * Holds two eagerly created singletons: a DefaultHolder instance and a secondary Evaluator.
 */
package app.typing;

public final class DefaultHolder {
    public static final DefaultHolder INSTANCE = new DefaultHolder();
    public static final Evaluator SECONDARY = new Evaluator();
}
