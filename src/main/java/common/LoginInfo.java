/*
 * Holds the logged-in user, that user's group access codes and a working year as static state
 * shared by the whole program.
 */
package common;

import entity.User;

import java.util.HashSet;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.Query;

public class LoginInfo {

    private static User user;
    private static HashSet menus;
    /**
     * Stays 0 until setYear is called.
     */
    private static int year;
    
    public static User getUser() {
        return user;
    }

    /**
     * Replaces the rights set with the active ('A') access codes of the user's group. hasRights
     * needs this to have run first, because the set starts null.
     */
    public static void setUser(User u, EntityManager entityManager) {
        user = u;
        menus = new HashSet();
        
        Query query = entityManager.createQuery("SELECT u.accessCode.accessCode FROM Usergroupaccess u WHERE u.groupCode = :group AND u.status = 'A'");
        query.setParameter("group", u.getGroupCode());

        //get each access code of user
        List<String> accessList = query.getResultList();
        for (int i = 0; i < accessList.size(); i++) {
            menus.add(accessList.get(i));
        }
    }

    public static boolean hasRights(String value) {
        if (menus.contains(value)) return true;

        return false;
    }

    public static int getYear() {
        return year;
    }

    public static void setYear(int value) {
        year = value;
    }

}
