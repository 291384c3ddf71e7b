package app.ads.render;

public final class R {

    public static final class layout {
        public static final int mediaLayout = 2131493015;
        public static final int adLayout = 2131493010;
        public static final int unifiedLayout = 2131493004;
    }

    public static final class id {
        public static final int adMedia = 2131298040;
        public static final int adImage = 2131296734;
        public static final int adFrame = 2131296731;
    }

    public static final class drawable {
        public static final int placeholder = 2131231045;
        public static final int fallback = 2131231040;
    }
}
