package com.solmera.fiveline.backend;

/** Reads what the backend stand-in now holds, for the feed tests. */
public final class FeedRecords {

    private FeedRecords() {
    }

    /** The title of the newest item that a guest's feed shows. */
    public static String newestTitle() {
        return BackendState.s(FiveLineBackend.state().feed(null, it -> true).get(0), "title");
    }
}
