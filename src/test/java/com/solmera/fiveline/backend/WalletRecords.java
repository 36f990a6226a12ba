package com.solmera.fiveline.backend;

import com.google.gson.JsonObject;

import java.util.List;
import java.util.stream.Collectors;

/** What the backend stand-in now holds of a user's wallet, for the wallet's tests. */
public final class WalletRecords {

    private WalletRecords() {
    }

    /** A field of the user with this number (balance, hongbao, alipay_account, face_auth_dt…). */
    public static String user(String mobile, String field) {
        return BackendState.s(FiveLineBackend.state().userByPhone(mobile), field);
    }

    /** Work done before the test goes on: the user with this number was rewarded for this action on the item. */
    public static void earned(String mobile, String action, String item) {
        FiveLineBackend.state().reward(user(mobile, "uid"), action, item, 0);
    }

    /** The user's rows of the ledger, the withdrawals or the red-packet records, as "field=value" lines of the named fields. */
    public static List<String> rows(String list, String mobile, String... fields) {
        BackendState st = FiveLineBackend.state();
        String uid = user(mobile, "uid");
        List<JsonObject> all = list.equals("ledger") ? st.ledger : list.equals("withdrawals") ? st.withdrawals : st.hongbao;
        return all.stream().filter(r -> uid.equals(BackendState.s(r, "uid"))).map(r -> {
            StringBuilder line = new StringBuilder();
            for (String f : fields) line.append(line.length() == 0 ? "" : " ").append(f).append('=').append(BackendState.s(r, f));
            return line.toString();
        }).collect(Collectors.toList());
    }
}
