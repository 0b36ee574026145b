package form.transaction;

import entity.Customer;
import entity.Item;
import entity.Receiving;
import entity.Receivingsummary;

import lookup.ItemDialog;

/**
 * Expense entry form. An expense is a receiving of the EXPENSE type, numbered from its series (not
 * the "RR" one), so it prints with the Expense design and counts in the project expense reports
 * and in the supplier's balance. Its lines are items of groups not kept in inventory; the project
 * chosen on the header is charged on every line.
 */
public class ExpenseEntry extends ReceivingEntry {

    public ExpenseEntry() {
        super("EXPENSE");
        addItemButton.setText("Add Item");
        addBaseEditableAlways(projectField);
    }

    /**
     * Adds the chosen items of groups not kept in inventory, at their selling price.
     */
    @Override
    protected void addItems(Receivingsummary receivingsummary) {
        ItemDialog itemDialog = new ItemDialog(this, null, " AND itemgroup.Inventory = 0 ", "NORMAL", entityManager);
        showDialog(itemDialog);

        for (Object pk : itemDialog.getPrimaryKeyList()) {
            Item item = entityManager.find(Item.class, pk);
            addLine(item, item.getSellingPrice());
        }
    }

    @Override
    protected void customSave() {
        super.customSave();
        for (Receiving receiving : receivingList) {
            receiving.setCustomerCode((Customer) projectField.getEntity());
        }
    }
}
