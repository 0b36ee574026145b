/*
 * Lists active divisions by code and name, narrowed by an optional SQL fragment and sorted by code
 * and then name.
 */
package lookup;

import entity.Division;

import form.BaseForm;

import javax.persistence.EntityManager;

public class DivisionDialog extends LookupDialog {

    public DivisionDialog(BaseForm parent, String filter, EntityManager entityManager) {
        // Delegates with hasTransaction set to false.
        this(parent, filter, false, entityManager);
    }

    public DivisionDialog(BaseForm parent, String filter, boolean hasTransaction, EntityManager entityManager) {
        super(parent, entityManager);
        setTitle("Division List");
        query.append("SELECT DivisionCode 'Code' ");
        query.append(",DivisionName 'Name' ");
        query.append("FROM division ");
        query.append("WHERE Status = 'A' ");
        if (filter != null) {
            // The fragment goes in as raw text between the Status test and ORDER BY, so it must
            // start with AND and end with a space.
            query.append(filter);
        }
        query.append("ORDER BY DivisionCode,DivisionName ");
        entityClass = Division.class;
    }
}
