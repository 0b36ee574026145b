package lookup;

import entity.User;

import form.BaseForm;

import javax.persistence.EntityManager;

/**
 * Lists active users by code, last name and first name, for picking a User entity. No sort order
 * is set.
 */
public class UserDialog extends LookupDialog {
    
    public UserDialog(BaseForm parent, String filter, EntityManager entityManager) {
        super(parent, entityManager);
        setTitle("User List");
        
        query.append("SELECT UserCode 'Code' ");
        query.append(",LastName 'Last Name' ");
        query.append(",FirstName 'First Name' ");
        query.append("FROM user ");
        query.append("WHERE Status = 'A' ");
        
        entityClass = User.class;
    }
}
