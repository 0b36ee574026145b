/*
 * Lists active customers by code, name and location under the headings given in the query; an
 * optional filter is appended as raw SQL after the WHERE condition and binds no parameters.
 */
package lookup;

import entity.Customer;

import form.BaseForm;

import javax.persistence.EntityManager;

public class ProjectDialog extends LookupDialog
{
    public ProjectDialog(BaseForm parent, String filter, EntityManager entityManager)
    {
        super(parent, entityManager);

        setTitle ("Customer List");

        query.append(" SELECT CustomerCode  'Project No.'");
        query.append(" ,CustomerName 'Name' ");
        query.append("  ,Location ");
        query.append("      FROM customer   ");
        query.append("WHERE Status = 'A' ");
        if (filter != null)
        {
            query.append (filter);
        }

        entityClass = Customer.class;
    }
}
