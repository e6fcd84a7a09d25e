package com.welredor.android.debug

import java.util.Date

/**
 * One recorded SDK action shown by the debug overlay; every action knows when it happened.
 */
public interface DebugAction {
    public val time: Date
}
