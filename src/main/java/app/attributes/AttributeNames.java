package app.attributes;

import app.proto.FieldInfo;

public abstract class AttributeNames {

    // Field number, wire tag and field name.
    public static final FieldInfo ATTRIBUTES = FieldInfo.create(1, 10, "attributes");

    static {
        // Wire tag is the field number shifted left three plus the wire type: (2 << 3) | 0 = 16.
        FieldInfo.create(2, 16, "droppedAttributesCount");
        FieldInfo.create(3, 26, "entityRefs");
    }
}
