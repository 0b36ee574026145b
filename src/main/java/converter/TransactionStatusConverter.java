/*
 * Translates one-character transaction status codes to labels and back, and builds a combo box
 * model of the labels, all from one bidirectional map filled in the constructor. Null, blank or
 * unmapped input in either direction returns null.
 */
package converter;

import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;

import org.apache.commons.collections.BidiMap;
import org.apache.commons.collections.bidimap.DualHashBidiMap;

public class TransactionStatusConverter extends BaseConverter {
    //A: Approved; C: Cancelled; N: New; L: Closed; F: Fulfilled
    BidiMap map = new DualHashBidiMap();

    public TransactionStatusConverter() {
        map.put('A', "Approved");
        map.put('C', "Cancelled");
        map.put('N', "New");
        map.put('L', "Closed");
        map.put('F', "Fulfilled");
    }

    @Override
    public Object convertForward(Object arg) {
        if (arg == null || arg.toString().trim().isEmpty()) {
            return null;
        }

        Object result = map.get(arg.toString().charAt(0));

        if (result == null) {
            return null;
        } else {
            return result.toString();
        }
    }

    @Override
    public Object convertReverse(Object arg) {
        if (arg == null) {
            return null;
        }

        // The reverse lookup needs the exact label, case included, so "approved" returns null.
        Object result = map.getKey(arg.toString());

        if (result == null) {
            return null;
        } else {
            // The key is a Character, so this returns its single char boxed again; for example
            // "Closed" gives 'L'.
            return result.toString().charAt(0);
        }
    }

    @Override
    public ComboBoxModel getModel() {
        DefaultComboBoxModel model = new DefaultComboBoxModel();

        // The order of these values follows the hash map, not the order of insertion.
        Object[] values = map.values().toArray();

        for (int i = 0; i < values.length; i++) {
            model.addElement(values[i].toString());
        }

        return model;
    }
}
