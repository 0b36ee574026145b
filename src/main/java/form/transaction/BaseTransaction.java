package form.transaction;

import common.Inventory;

import entity.Item;
import entity.Site;

import form.BaseForm;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import javax.swing.JOptionPane;

import lookup.ItemDialog;

/**
 * Base of the transaction entry forms.
 */
public abstract class BaseTransaction extends BaseForm {

    /**
     * Returns the next purchase order number of the date's month: "PO", the year and month as
     * yyMM, s without its surrounding blanks and "-", then the counter of that month's series, for
     * example "PO2406-000001" for the first order of June 2024 with s = " ".
     */
    protected String generatePOSeries(Date date, String s) {
        return generateSeries("PO" + new SimpleDateFormat("yyMM").format(date) + s.trim() + "-");
    }

    /**
     * Whether the site holds the quantities a document takes out, summed per item; items outside
     * the inventory groups are not counted. Otherwise a message names the first item short and false
     * is returned.
     */
    protected boolean isAvailable(Site site, Map<Item, Double> quantities) {
        for (Map.Entry<Item, Double> entry : quantities.entrySet()) {
            Double available = Inventory.getAvailableQuantity(entry.getKey().getItemCode(), site.getSiteCode(), getBaseEntityManager());
            if (available != null && entry.getValue() > available) {
                JOptionPane.showMessageDialog(this, "Only " + available + " of " + entry.getKey() + " available at " + site + ".");
                return false;
            }
        }
        return true;
    }

    /**
     * Lets the user choose an item from the site's list, which shows what is available there.
     * Returns null when none is chosen, or when no site is selected yet.
     */
    protected Item chooseItem(Site site) {
        if (site == null) {
            JOptionPane.showMessageDialog(this, "Select the site first.");
            return null;
        }
        // A new list, not the rows cached by an earlier look-up, so Available is current.
        setResultSet(null);
        ItemDialog itemDialog = new ItemDialog(this, site.getSiteCode(), "NORMAL", getBaseEntityManager());
        itemDialog.setLocationRelativeTo(this);
        itemDialog.loadData();
        itemDialog.setVisible(true);
        return itemDialog.getPrimaryKey() == null ? null : getBaseEntityManager().find(Item.class, itemDialog.getPrimaryKey());
    }
}
