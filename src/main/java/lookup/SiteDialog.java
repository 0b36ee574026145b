/*
 * Builds the SQL for a list of active sites showing code and name, leaving out code 'DM'. The
 * filter argument is not raw SQL here. It is bound as an area code value. format() narrows the
 * code column.
 */
package lookup;

import entity.Site;

import form.BaseForm;

import javax.persistence.EntityManager;

public class SiteDialog extends LookupDialog {

    public SiteDialog(final BaseForm parent, final String filter, final EntityManager entityManager) {
        super(parent, entityManager);
        setTitle("Site List");
        query.append("SELECT SiteCode 'Code' ");
        query.append(",SiteName 'Name' ");
        query.append("FROM site ");
        query.append("WHERE Status = 'A' AND SiteCode != 'DM' ");
        if (filter != null) {
            // The filter is passed as a bound parameter, so it must be an AreaCode value and not a
            // SQL fragment.
            append("AND AreaCode = ? ", filter);
        }
        entityClass = Site.class;
    }

    @Override
    protected void format() {
        table.getColumnModel().getColumn(0).setPreferredWidth(80);
    }
}
