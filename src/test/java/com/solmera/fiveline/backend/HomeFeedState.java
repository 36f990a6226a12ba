package com.solmera.fiveline.backend;

/** Reads what the backend stand-in now holds, for the home feed and search tests. */
public final class HomeFeedState {

    private HomeFeedState() {
    }

    /** Whether the user did the given kind of thing (follow, like, served...) to the target. */
    public static boolean has(String kind, String uid, String target) {
        return FiveLineBackend.state().has(kind, uid, target);
    }

    /** Takes the item's pictures away, so that it is served as an article without any. */
    public static void dropPictures(String itemId) {
        FiveLineBackend.state().item(itemId).add("thumbnails", new com.google.gson.JsonArray());
    }

    /** A field of a user as JSON text, or null when the user has none. */
    public static String user(String uid, String field) {
        com.google.gson.JsonElement value = FiveLineBackend.state().user(uid).get(field);
        return value == null ? null : value.toString();
    }
}
