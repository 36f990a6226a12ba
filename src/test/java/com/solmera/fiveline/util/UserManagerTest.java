/*
 * Runs one sign-in and sign-out through UserManager in a single test: the token is saved first,
 * then the user record is fetched, filled and saved, and the getters are read back before and
 * after logout.
 */
package com.solmera.fiveline.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.solmera.fiveline.model.user.UserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The session the request layer sends: a saved token signs in, a logout (as on 998 or 800) signs out. */
@RunWith(RobolectricTestRunner.class)
public class UserManagerTest {

    @Test
    public void tokenSignsInAndLogoutSignsOut() {
        UserManager.saveToken("token-1");
        UserInfo user = UserManager.getUserInfo();
        user.setUid("42");
        user.setRole("2");
        UserManager.saveUserInfo(user);
        assertTrue(UserManager.isLoggedIn());
        assertEquals("token-1", UserManager.getToken());
        assertEquals("42", UserManager.getUid());
        // With role "2" saved, isFinder reports true; after logout it reports false.
        assertTrue(UserManager.isFinder());

        UserManager.logout();
        assertFalse(UserManager.isLoggedIn());
        // After logout the token reads back as an empty string, not null.
        assertEquals("", UserManager.getToken());
        assertFalse(UserManager.isFinder());
    }
}
