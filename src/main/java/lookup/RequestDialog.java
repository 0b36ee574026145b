/*
 * Builds the SQL for a list of request lines from active request summaries that are not yet fully
 * ordered. Each line shows the quantity still to be ordered. format() sets widths for all seven
 * columns, and then sets date renderers on both date columns and a quantity renderer on the
 * remaining quantity.
 */
package lookup;

import entity.Request;

import form.BaseForm;

import javax.persistence.EntityManager;

import renderer.DateRenderer;
import renderer.QuantityRenderer;

public class RequestDialog extends LookupDialog {

    public RequestDialog(final BaseForm parent, final String filter, final EntityManager entityManager) {
        super(parent, entityManager);
        setTitle("Request List");
        query.append("  SELECT RequestID 'ID' ");
        query.append("        ,request.RequestNo 'Request #' ");
        query.append("        ,RequestDate 'Request Date' ");
        query.append("        ,DateNeeded 'Date Needed' ");
        query.append("        ,ItemDesc 'Description' ");
        query.append("        ,ItemSpecs 'Specs' ");
        // A null Ordered counts as zero; for example, Quantity 8 with Ordered null shows 8, and
        // Quantity 8 with Ordered 5 shows 3.
        query.append("        ,Quantity - IfNull(Ordered,0) 'Requested' ");
        query.append("    FROM requestsummary ");
        query.append("    JOIN request ");
        query.append("      ON request.RequestNo = requestsummary.RequestNo ");
        query.append("    JOIN item ");
        query.append("      ON item.ItemCode = request.ItemCode ");
        query.append("   WHERE requestsummary.status = 'A' ");
        // Keeps only lines with a positive remaining quantity, which matches the Requested column
        // above.
        query.append("   AND Quantity > IfNull(Ordered,0) ");
        query.append("   AND request.status <> 'C' ");
        // The filter is appended last with no GROUP BY or ORDER BY after it, so it can also carry
        // its own ordering clause.
        if (filter != null) {
            query.append(filter);
        }
        entityClass = Request.class;
    }

    @Override
    protected void format() {
        table.getColumnModel().getColumn(0).setPreferredWidth(20);
        table.getColumnModel().getColumn(1).setPreferredWidth(100);
        table.getColumnModel().getColumn(2).setPreferredWidth(100);
        table.getColumnModel().getColumn(3).setPreferredWidth(100);
        table.getColumnModel().getColumn(4).setPreferredWidth(200);
        table.getColumnModel().getColumn(5).setPreferredWidth(200);
        table.getColumnModel().getColumn(6).setPreferredWidth(100);
        // Columns 2 and 3 are Request Date and Date Needed, and column 6 is Requested, following
        // the SELECT order.
        table.getColumnModel().getColumn(2).setCellRenderer(new DateRenderer());
        table.getColumnModel().getColumn(3).setCellRenderer(new DateRenderer());
        table.getColumnModel().getColumn(6).setCellRenderer(new QuantityRenderer());
    }
}
