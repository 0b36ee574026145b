/*
 * Builds the SQL for a list of active salesmen, showing code and name and sorted by name. format()
 * narrows the code column.
 */
package lookup;

import entity.Salesman;

import form.BaseForm;

import javax.persistence.EntityManager;

public class SalesmanDialog extends LookupDialog {

    public SalesmanDialog(final BaseForm parent, final String filter, final EntityManager entityManager) {
        super(parent, entityManager);
        setTitle("Sales Man List");
        query.append("SELECT SalesManCode 'Code' ");
        query.append(",SalesManName 'Name' ");
        query.append("FROM salesman ");
        // Only rows with Status 'A' are listed.
        query.append("WHERE Status = 'A' ");
        query.append("ORDER BY SalesManName ");
        entityClass = Salesman.class;
    }

    @Override
    protected void format() {
        table.getColumnModel().getColumn(0).setPreferredWidth(80);
    }
}
