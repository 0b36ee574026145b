/*
 * Builds the lookup query for adjustment types whose Status is 'A', optionally narrowed by a
 * caller filter, and gives the code column a preferred width.
 */
package lookup;

import entity.Adjustmenttype;

import form.BaseForm;

import javax.persistence.EntityManager;

public class AdjustmentTypeDialog extends LookupDialog {

    /**
     * The filter is appended verbatim after the status condition, so it must be a SQL fragment
     * that continues the WHERE clause, such as one starting with AND; null adds nothing.
     */
    public AdjustmentTypeDialog(BaseForm parent, String filter, EntityManager entityManager) {
        super(parent, entityManager);
        setTitle("Adjustment Type List");

        query.append("SELECT TypeCode 'Code' ");
        query.append(",TypeDescription 'Name' ");
        query.append("FROM adjustmenttype ");
        query.append("WHERE Status = 'A' ");
        if (filter != null) {
            query.append(filter);
        }

        entityClass = Adjustmenttype.class;
    }

    /**
     * Called by the base dialog as a formatting hook; only column 0, the Code column, is resized.
     */
    @Override
    protected void format() {
        table.getColumnModel().getColumn(0).setPreferredWidth(80);
    }
}
