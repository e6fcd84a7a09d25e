package io.piano.android.showhelper;

public final class R {

    private R() {
    }

    public static final class id {
        public static int web_view = 2131364129;

        private id() {
        }
    }

    public static final class layout {
        public static int fragment_show = 2131558711;

        private layout() {
        }
    }
}
