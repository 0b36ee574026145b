/*
 * Lists active items in the DISCOUNT group by code and description, sorted by description and then
 * specs, for picking a discount line.
 */
package lookup;

import entity.Item;

import form.BaseForm;

import javax.persistence.EntityManager;

import renderer.AmountRenderer;

public class DiscountDialog extends LookupDialog {

    /**
     * Passes a null site to the four-argument constructor.
     */
    public DiscountDialog(BaseForm parent, String type, EntityManager entityManager) {
        this(parent, null, type, entityManager);
    }

    public DiscountDialog(BaseForm parent, String site, String type, EntityManager entityManager) {
        super(parent, entityManager);
        // Set to false here, whereas ItemDialog sets it to true.
        bCache = false;
        setTitle("Discount List");
        query.append("SELECT ItemCode 'Code' ");
        query.append(",ItemDesc 'Description' ");
        query.append("FROM item ");
        // This is an inner join, so an item whose buy unit has no unitofmeasure row is not listed.
        query.append("JOIN unitofmeasure ");
        query.append("ON item.BuyUnit = unitofmeasure.UnitOfMeasureCode ");
        query.append("WHERE item.Status = 'A' ");
        query.append("AND ItemGroupCode = 'DISCOUNT' ");
        query.append("ORDER BY ItemDesc, ItemSpecs ");
        entityClass = Item.class;
    }

    @Override
    protected void format() {
        // Caps the Code column at 70 pixels; the guarded block styles a third column only when the
        // model holds one.
        table.getColumnModel().getColumn(0).setMaxWidth(70);
        if (table.getColumnModel().getColumnCount() > 2) {
            table.getColumnModel().getColumn(2).setMaxWidth(70);
            table.getColumnModel().getColumn(2).setCellRenderer(new AmountRenderer());
        }
    }
}
