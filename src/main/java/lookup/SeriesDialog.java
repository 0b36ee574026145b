/*
 * Builds the SQL for a list of every series with its description and last series value. It applies
 * no status test or ordering and does not override format().
 */
package lookup;

import entity.Series;

import form.BaseForm;

import javax.persistence.EntityManager;

public class SeriesDialog extends LookupDialog {

    public SeriesDialog(final BaseForm parent, final String filter, final EntityManager entityManager) {
        super(parent,entityManager);
        setTitle("Series List");
        query.append("SELECT SeriesCode 'Code' ");
        query.append(",SeriesDesc 'Description' ");
        query.append(",LastSeries 'Last Series' ");
        query.append("FROM series ");
        entityClass = Series.class;
    }
}
