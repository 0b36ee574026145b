/*
 * Builds a lookup query listing areas whose Status is 'A', with code, customer name and area name
 * columns, mapped to the Area entity.
 */
package lookup;

import entity.Area;

import form.BaseForm;

import javax.persistence.EntityManager;

public class AreaDialog extends LookupDialog {

    /**
     * The filter argument is accepted but never appended here, so every row with Status 'A' is
     * listed.
     */
    public AreaDialog(BaseForm parent, String filter, EntityManager entityManager) {
        super(parent, entityManager);
        setTitle("Customer List");

        query.append("SELECT AreaCode 'Code' ");
        query.append(",CustomerName 'Customer' ");
        query.append(",AreaName 'Area' ");
        query.append("FROM area ");
        query.append("WHERE Status = 'A' ");

        entityClass = Area.class;
    }
}
