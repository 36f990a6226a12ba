package com.solmera.fiveline.backend;

import java.util.List;

/** What the backend stand-in now holds of a curator's work (review, vote, flag, read), for the finder tests. */
public final class FinderRecords {

    private FinderRecords() {
    }

    /** A field of the user with this number (role, discoverer, interests…). */
    public static String user(String mobile, String field) {
        return BackendState.s(FiveLineBackend.state().userByPhone(mobile), field);
    }

    /** The items the user with this number acted on in this way, newest first. */
    public static List<String> items(String kind, String mobile) {
        return FiveLineBackend.state().targets(kind, user(mobile, "uid"));
    }

    /** Work done before the test starts: the user with this number acted on the item in this way. */
    public static void did(String kind, String mobile, String item) {
        FiveLineBackend.state().put(kind, user(mobile, "uid"), item);
    }
}
