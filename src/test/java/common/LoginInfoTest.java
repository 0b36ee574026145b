/*
 * Checks that LoginInfo.setUser takes the rights of the admin user's group and that hasRights
 * matches only whole access codes, so "Purchase Order" alone fails. It then marks one access row
 * inactive and sets the user again, which drops only that right.
 */
package common;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import entity.User;

import javax.persistence.EntityManager;

import org.junit.jupiter.api.Test;

import support.TestDatabase;

class LoginInfoTest {

    @Test
    void theSeededUserHoldsTheRightsOfItsGroupWhileTheyAreActive() {
        TestDatabase.reset();
        EntityManager em = TestDatabase.entityManager();
        LoginInfo.setUser(em.find(User.class, "admin"), em);
        assertTrue(LoginInfo.hasRights("Purchase Order - View"));
        assertTrue(LoginInfo.hasRights("Purchase Order - Edit Approved"));
        assertTrue(LoginInfo.hasRights("Cash Flow - View"));
        assertFalse(LoginInfo.hasRights("Purchase Order"));

        // Status 'I' marks this one access row inactive; setUser is called again so the changed
        // row is read, while "Bank - Add" stays active.
        TestDatabase.execute("UPDATE usergroupaccess SET Status = 'I' WHERE AccessCode = 'Bank - View'");
        LoginInfo.setUser(em.find(User.class, "admin"), em);
        assertFalse(LoginInfo.hasRights("Bank - View"));
        assertTrue(LoginInfo.hasRights("Bank - Add"));
    }
}
