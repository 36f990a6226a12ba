package com.solmera.fiveline.backend;

/** Reads what the backend stand-in now holds, for the content tests. */
public final class ContentBackend {

    private ContentBackend() {
    }

    /** Whether the user's relation of this kind (like, collect, read, clike...) to the target is held. */
    public static boolean has(String kind, String uid, String target) {
        return FiveLineBackend.state().has(kind, uid, target);
    }

    /** How many users hold a relation of this kind (like, play...) to the target. */
    public static int count(String kind, String target) {
        return FiveLineBackend.state().count(kind, target);
    }

    /** The comments the user wrote on the item, with their status ("1" shown, "3" deleted). */
    public static java.util.List<String> comments(String uid, String itemId) {
        java.util.List<String> out = new java.util.ArrayList<>();
        for (com.google.gson.JsonObject c : FiveLineBackend.state().comments)
            if (uid.equals(BackendState.s(c, "uid")) && itemId.equals(BackendState.s(c, "item_id")))
                out.add(BackendState.s(c, "content") + ":" + BackendState.s(c, "status"));
        return out;
    }

    /** Adds a query to the address of the item's first picture, as a signed one has. */
    public static void addPictureQuery(String itemId, String query) {
        com.google.gson.JsonObject picture = FiveLineBackend.state().item(itemId).getAsJsonArray("imgs").get(0).getAsJsonObject();
        picture.addProperty("url", BackendState.s(picture, "url") + query);
    }

    /** Takes the picture list out of the item, as an article without pictures comes. */
    public static void dropPictures(String itemId) {
        FiveLineBackend.state().item(itemId).remove("imgs");
    }

    /** The number of content reports the backend took. */
    public static int reports() {
        return FiveLineBackend.state().reports.size();
    }
}
