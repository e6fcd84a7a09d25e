package io.piano.android.composer;

public final class R {

    private R() {
    }

    public static final class bool {

        public static int isTablet = 2131034134;

        private bool() {
        }
    }
}
