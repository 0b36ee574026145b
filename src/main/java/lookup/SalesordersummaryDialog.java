/*
 * Builds the SQL for a list of active estimates with customer name, approval date and remarks, one
 * row per estimate number and ordered by approval date. format() renders the date column.
 */
package lookup;

import entity.Salesordersummary;

import form.BaseForm;

import javax.persistence.EntityManager;

import renderer.DateRenderer;

public class SalesordersummaryDialog extends LookupDialog {

    public SalesordersummaryDialog(final BaseForm parent, final String filter, final EntityManager entityManager) {
        super(parent, entityManager);
        setTitle("Quotation List");
        query.append("  SELECT salesordersummary.SalesOrderNo 'System #' ");
        query.append("        ,CustomerName 'Customer' ");
        query.append("        ,ApprovedDate 'Date' ");
        // This column has no alias, so its header comes from the column name.
        query.append("        ,salesordersummary.Remarks ");
        query.append("    FROM salesordersummary ");
        query.append("    JOIN customer ");
        query.append("      ON salesordersummary.CustomerCode = customer.CustomerCode ");
        query.append("   WHERE salesordersummary.Status = 'A' ");
        // The filter is appended after the status test and before GROUP BY, so it must start with
        // AND and end with a space.
        if (filter != null) {
            query.append(filter);
        }
        query.append("GROUP BY salesordersummary.SalesOrderNo ");
        query.append("ORDER BY ApprovedDate ");
        entityClass = Salesordersummary.class;
    }

    @Override
    protected void format() {
        // Column 2 is ApprovedDate.
        table.getColumnModel().getColumn(2).setCellRenderer(new DateRenderer());
    }
}
