/*
 * Builds a lookup query listing customers whose Status is 'A', joined to their area name and
 * ordered by code then name, mapped to the Customer entity. The shorter constructor delegates to
 * the full one with hasTransaction set to false.
 */
package lookup;

import entity.Customer;

import form.BaseForm;

import javax.persistence.EntityManager;

public class CustomerDialog extends LookupDialog {

    /**
     * Delegates with hasTransaction false; the query built is identical either way.
     */
    public CustomerDialog(BaseForm parent, String filter, EntityManager entityManager) {
        this(parent, filter, false, entityManager);
    }

    public CustomerDialog(BaseForm parent, String filter, boolean hasTransaction, EntityManager entityManager) {
        super(parent, entityManager);
        setTitle("Project List");

        // The inner join drops customers whose AreaCode has no matching area row. DISTINCT removes
        // duplicate code, name and area combinations.
        query.append("SELECT DISTINCT customer.CustomerCode 'Code' ");
        query.append(",customer.CustomerName 'Name' ");
        query.append(",AreaName 'Area' ");
        query.append("FROM customer ");
        query.append("JOIN area ");
        query.append("ON area.AreaCode = customer.AreaCode ");
        query.append("WHERE customer.Status = 'A' ");
        query.append("ORDER BY customer.CustomerCode,customer.CustomerName ");

        entityClass = Customer.class;
    }

    /**
     * Gives the name column 350 of the 450 preferred pixels; code and area get 50 each.
     */
    @Override
    protected void format() {
        table.getColumnModel().getColumn(0).setPreferredWidth(50);
        table.getColumnModel().getColumn(1).setPreferredWidth(350);
        table.getColumnModel().getColumn(2).setPreferredWidth(50);
    }
}
