package com.solmera.fiveline.backend;

import com.google.gson.JsonObject;

import java.util.List;

/** Reads the backend stand-in's data for the app's tests, which live in other packages. */
public final class BackendData {

    private BackendData() {
    }

    /** The record of the user with this mobile number, or null. */
    public static JsonObject user(String mobile) {
        return FiveLineBackend.state().userByPhone(mobile);
    }

    /** Whether the user did this kind of thing (follow, msgread, ...) to the target. */
    public static boolean has(String kind, String uid, String target) {
        return FiveLineBackend.state().has(kind, uid, target);
    }

    /** The feedback the users sent, oldest first. */
    public static List<JsonObject> reports() {
        return FiveLineBackend.state().reports;
    }

    /** Makes the stand-in offer this version as the newest upgrade. */
    public static void offerVersion(String version) {
        FiveLineBackend.state().seed.getAsJsonObject("upgrade").addProperty("client_version", version);
    }

    /** The user a third-party account (platform and openid) is bound to, or null. */
    public static String boundTo(String platform, String openid) {
        return FiveLineBackend.state().openids.get(platform + "|" + openid);
    }
}
