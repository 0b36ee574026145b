/*
 * Builds the SQL for a distinct list of request numbers and their customer codes, sorted by both
 * fields. With hasTransaction set, only summaries that have at least one request line are listed.
 */
package lookup;

import entity.Requestsummary;

import form.BaseForm;

import javax.persistence.EntityManager;

public class RequestSummaryDialog extends LookupDialog {

    /**
     * Delegates with hasTransaction false, so every request summary is listed.
     */
    public RequestSummaryDialog(final BaseForm parent, final String filter, EntityManager entityManager) {
        this(parent, filter, false, entityManager);
    }

    public RequestSummaryDialog(final BaseForm parent, final String filter, boolean hasTransaction, EntityManager entityManager) {
        super(parent, entityManager);
        setTitle("Request Monitoring");
        // DISTINCT collapses the duplicates that the request join creates when one summary has
        // several lines.
        query.append("SELECT DISTINCT requestsummary.RequestNo 'RequestNo' ");
        query.append(",requestsummary.CustomerCode 'CustomerCode' ");
        query.append("FROM requestsummary ");
        if (hasTransaction) {
            // The inner join keeps only summaries that have a matching request row.
            query.append("JOIN request ");
            query.append("ON request.RequestNo = requestsummary.RequestNo ");
        }
        query.append("ORDER BY requestsummary.RequestNo,requestsummary.CustomerCode");
        entityClass = Requestsummary.class;
    }

    @Override
    protected void format() {
        table.getColumnModel().getColumn(0).setPreferredWidth(50);
        table.getColumnModel().getColumn(1).setPreferredWidth(50);
    }
}
