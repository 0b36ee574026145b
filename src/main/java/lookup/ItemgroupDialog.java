/*
 * Lists active item groups with their description, series code and inventory flag, narrowed by an
 * optional SQL fragment.
 */
package lookup;

import entity.Itemgroup;

import form.BaseForm;

import javax.persistence.EntityManager;

public class ItemgroupDialog extends LookupDialog {

    public ItemgroupDialog(BaseForm parent, String filter, EntityManager entityManager) {
        super(parent, entityManager);
        setTitle("Item Group List");
        query.append("SELECT ItemGroupCode 'Code' ");
        query.append(",ItemGroupDesc 'Description' ");
        query.append(",SeriesCode 'Series' ");
        query.append(",Inventory 'Is Inventory' ");
        query.append("FROM itemgroup ");
        query.append("WHERE Status = 'A' ");
        if (filter != null) {
            // The fragment is appended raw after the Status test, so it must start with AND; the
            // query sets no ORDER BY.
            query.append(filter);
        }
        entityClass = Itemgroup.class;
    }
}
