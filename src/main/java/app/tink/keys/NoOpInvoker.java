/*
 * Supplies listener-event and iteration-end callbacks that do nothing beyond casting the target to
 * AnalyticsEventListener and, in invoke, calling getClass on it. The kind fixed at construction
 * picks a switch branch in invoke, but every branch, default included, runs the same statement, so
 * kind changes no behaviour. A target of another type fails with ClassCastException in both
 * methods. A null target passes the cast but makes invoke throw NullPointerException.
 */
package app.tink.keys;

public final class NoOpInvoker implements util.ListenerEvent, util.IterationEndCallback {

    // Selects which listener callback this instance stands for.
    public final int kind;

    /**
     * Any int is accepted; values without a case of their own, such as 13 or negative numbers,
     * reach the default branch.
     */
    public NoOpInvoker(int kind) {
        this.kind = kind;
    }

    /**
     * The sink argument is never read and only the cast runs, so the method either returns,
     * including for a null target, or throws ClassCastException.
     */
    @Override
    public void onIterationEnd(Object target, common.EventFlags sink) {
        AnalyticsEventListener value = (AnalyticsEventListener) target;
    }

    @Override
    public void invoke(Object target) {
        // The cast happens before the switch, so a wrong target type fails whatever kind holds.
        AnalyticsEventListener value = (AnalyticsEventListener) target;
        // The listener callbacks are empty; only the receiver is checked.
        switch (this.kind) {

            case 0:
                value.getClass();
                break;

            case 1:
                value.getClass();
                break;

            case 2:
                value.getClass();
                break;

            case 3:
                value.getClass();
                break;

            case 4:
                value.getClass();
                break;

            case 5:
                value.getClass();
                break;

            case 6:
                value.getClass();
                break;

            case 7:
                value.getClass();
                break;

            case 8:
                value.getClass();
                break;

            case 9:
                value.getClass();
                break;

            case 10:
                value.getClass();
                break;

            case 11:
                value.getClass();
                break;

            case 12:
                value.getClass();
                break;

            case 14:
                value.getClass();
                break;

            case 15:
                value.getClass();
                break;

            case 16:
                value.getClass();
                break;

            case 17:
                value.getClass();
                break;

            case 18:
                value.getClass();
                break;

            case 19:
                value.getClass();
                break;

            case 20:
                value.getClass();
                break;

            case 21:
                value.getClass();
                break;

            case 22:
                value.getClass();
                break;

            case 23:
                value.getClass();
                break;

            case 24:
                value.getClass();
                break;

            case 25:
                value.getClass();
                break;

            case 26:
                value.getClass();
                break;

            case 27:
                value.getClass();
                break;

            case 28:
                value.getClass();
                break;

            // Catches 13 and every value above 28 or below 0, with the same effect as the numbered
            // cases.
            default:
                value.getClass();
                break;
        }
    }
}
