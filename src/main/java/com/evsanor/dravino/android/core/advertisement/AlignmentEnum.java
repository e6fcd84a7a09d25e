package com.evsanor.dravino.android.core.advertisement;

/** The side a popup advertisement opens from (its "openFrom" attribute). */
public enum AlignmentEnum {
    LEFT, TOP, RIGHT, BOTTOM;

    /** The side named by the attribute, ignoring case; BOTTOM when it is missing or unknown. */
    public static AlignmentEnum parse(String value) {
        if (value != null) {
            for (AlignmentEnum alignment : values()) {
                if (alignment.name().equalsIgnoreCase(value)) {
                    return alignment;
                }
            }
        }
        return BOTTOM;
    }
}
