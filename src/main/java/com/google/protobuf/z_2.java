/*
 * Builds two lookup tables when the class loads, each mapping an enum constant's ordinal to a
 * fixed case number. The numbers do not depend on declaration order, because each slot is filled
 * by constant name. The first table covers z2_2 and the second a3_2, and both are read by indexing
 * with ordinal().
 */
package com.google.protobuf;

public abstract class z_2 {

	/**
	 * Indexed by z2_2 ordinal: holds 1 to 18 for the eighteen named constants, for example FLOAT
	 * gives 2 whatever its position, and 0 for any other constant.
	 */
	public static final int[] $SwitchMap$com$google$protobuf$z2_2;
	/**
	 * Indexed by a3_2 ordinal: holds 1 to 9 for the nine named constants and 0 for any other.
	 */
	public static final int[] $SwitchMap$com$google$protobuf$a3_2;

	static {
		// Sized from values() so every constant has a slot; slots not set below stay 0.
		$SwitchMap$com$google$protobuf$z2_2 = new int[z2_2.values().length];

		try {
			// If a named constant does not exist in the loaded enum, NoSuchFieldError is
			// swallowed, its slot is not set, and the rest of the table is still filled.
			$SwitchMap$com$google$protobuf$z2_2[z2_2.DOUBLE.ordinal()] = 1;
		} catch (NoSuchFieldError e) {
			;
		}

		try {
			$SwitchMap$com$google$protobuf$z2_2[z2_2.FLOAT.ordinal()] = 2;
		} catch (NoSuchFieldError e) {
			;
		}

		try {
			$SwitchMap$com$google$protobuf$z2_2[z2_2.INT64.ordinal()] = 3;
		} catch (NoSuchFieldError e) {
			;
		}

		try {
			$SwitchMap$com$google$protobuf$z2_2[z2_2.UINT64.ordinal()] = 4;
		} catch (NoSuchFieldError e) {
			;
		}

		try {
			$SwitchMap$com$google$protobuf$z2_2[z2_2.INT32.ordinal()] = 5;
		} catch (NoSuchFieldError e) {
			;
		}

		try {
			$SwitchMap$com$google$protobuf$z2_2[z2_2.FIXED64.ordinal()] = 6;
		} catch (NoSuchFieldError e) {
			;
		}

		try {
			$SwitchMap$com$google$protobuf$z2_2[z2_2.FIXED32.ordinal()] = 7;
		} catch (NoSuchFieldError e) {
			;
		}

		try {
			$SwitchMap$com$google$protobuf$z2_2[z2_2.BOOL.ordinal()] = 8;
		} catch (NoSuchFieldError e) {
			;
		}

		try {
			$SwitchMap$com$google$protobuf$z2_2[z2_2.GROUP.ordinal()] = 9;
		} catch (NoSuchFieldError e) {
			;
		}

		try {
			$SwitchMap$com$google$protobuf$z2_2[z2_2.MESSAGE.ordinal()] = 10;
		} catch (NoSuchFieldError e) {
			;
		}

		try {
			$SwitchMap$com$google$protobuf$z2_2[z2_2.STRING.ordinal()] = 11;
		} catch (NoSuchFieldError e) {
			;
		}

		try {
			$SwitchMap$com$google$protobuf$z2_2[z2_2.BYTES.ordinal()] = 12;
		} catch (NoSuchFieldError e) {
			;
		}

		try {
			$SwitchMap$com$google$protobuf$z2_2[z2_2.UINT32.ordinal()] = 13;
		} catch (NoSuchFieldError e) {
			;
		}

		try {
			$SwitchMap$com$google$protobuf$z2_2[z2_2.SFIXED32.ordinal()] = 14;
		} catch (NoSuchFieldError e) {
			;
		}

		try {
			$SwitchMap$com$google$protobuf$z2_2[z2_2.SFIXED64.ordinal()] = 15;
		} catch (NoSuchFieldError e) {
			;
		}

		try {
			$SwitchMap$com$google$protobuf$z2_2[z2_2.SINT32.ordinal()] = 16;
		} catch (NoSuchFieldError e) {
			;
		}

		try {
			$SwitchMap$com$google$protobuf$z2_2[z2_2.SINT64.ordinal()] = 17;
		} catch (NoSuchFieldError e) {
			;
		}

		try {
			$SwitchMap$com$google$protobuf$z2_2[z2_2.ENUM.ordinal()] = 18;
		} catch (NoSuchFieldError e) {
			;
		}

		// Same pattern: each entry in its own try, so one missing constant leaves only its slot at
		// 0.
		$SwitchMap$com$google$protobuf$a3_2 = new int[a3_2.values().length];

		try {
			$SwitchMap$com$google$protobuf$a3_2[a3_2.INT.ordinal()] = 1;
		} catch (NoSuchFieldError e) {
			;
		}

		try {
			$SwitchMap$com$google$protobuf$a3_2[a3_2.LONG.ordinal()] = 2;
		} catch (NoSuchFieldError e) {
			;
		}

		try {
			$SwitchMap$com$google$protobuf$a3_2[a3_2.FLOAT.ordinal()] = 3;
		} catch (NoSuchFieldError e) {
			;
		}

		try {
			$SwitchMap$com$google$protobuf$a3_2[a3_2.DOUBLE.ordinal()] = 4;
		} catch (NoSuchFieldError e) {
			;
		}

		try {
			$SwitchMap$com$google$protobuf$a3_2[a3_2.BOOLEAN.ordinal()] = 5;
		} catch (NoSuchFieldError e) {
			;
		}

		try {
			$SwitchMap$com$google$protobuf$a3_2[a3_2.STRING.ordinal()] = 6;
		} catch (NoSuchFieldError e) {
			;
		}

		try {
			$SwitchMap$com$google$protobuf$a3_2[a3_2.BYTE_STRING.ordinal()] = 7;
		} catch (NoSuchFieldError e) {
			;
		}

		try {
			$SwitchMap$com$google$protobuf$a3_2[a3_2.ENUM.ordinal()] = 8;
		} catch (NoSuchFieldError e) {
			;
		}

		try {
			$SwitchMap$com$google$protobuf$a3_2[a3_2.MESSAGE.ordinal()] = 9;
		} catch (NoSuchFieldError e) {
			;
		}

	}
}
