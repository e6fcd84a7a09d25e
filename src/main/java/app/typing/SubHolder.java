/*
 * Extends SingletonHolder and exposes DefaultHolder.INSTANCE again as the constant DEFAULT.
 */
package app.typing;

public interface SubHolder extends SingletonHolder {
    public static final DefaultHolder DEFAULT = DefaultHolder.INSTANCE;
}
