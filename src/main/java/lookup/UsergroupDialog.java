package lookup;

import entity.Usergroup;

import form.BaseForm;

import javax.persistence.EntityManager;

/**
 * Lists the code and description of active user groups, for picking a Usergroup entity, with no
 * explicit ordering.
 */
public class UsergroupDialog extends LookupDialog {
    
    public UsergroupDialog(BaseForm parent, String filter, EntityManager entityManager) {
        super(parent, entityManager);
        setTitle("User Group List");
        
        query.append("SELECT GroupCode 'Code' ");
        query.append(",GroupDesc 'Description' ");
        query.append("FROM usergroup ");
        query.append("WHERE Status = 'A' ");
        
        entityClass = Usergroup.class;
    }
}
