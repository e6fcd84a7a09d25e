/*
 * An Action whose run does nothing and whose toString reports "EmptyAction".
 */
package app.bridge;

import io.reactivex.functions.Action;

public final class EmptyAction implements Action {
    @Override
    public final String toString() {
        return "EmptyAction";
    }

    @Override
    public final void run() {
        return;
    }
}
