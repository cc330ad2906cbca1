package com.ralvotix.kaililong.xjgl03.resources;

public final class R {
    private R() {}

    public static final class xml {
        private xml() {}

        public static final int filepaths = 0x7f0f0000;
    }
}
