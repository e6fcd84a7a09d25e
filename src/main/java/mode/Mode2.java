/*
 * Defines two shared string-backed state values, automatic and explicit; two Mode2 objects are
 * equal when their strings are equal.
 */
package mode;

import hm.StateValue;

public final class Mode2 extends StateValue {

    public static final Mode2 automatic = new Mode2("automatic");
    public static final Mode2 explicit = 
            new Mode2("explicit");
    
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof Mode2) {
            String value = ((StateValue) obj).value;
            return this.value.equals(value);
        }
        return false;
    }

    public Mode2(String s2) {
        super(s2);
    }
}
