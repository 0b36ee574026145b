/*
 * Translates one-character payment codes to display labels and back, and lists the labels for a
 * combo box. Both conversions and the model read the same bidirectional map filled in the
 * constructor, whose keys are autoboxed Characters. Null, blank or unmapped input yields null
 * rather than an exception.
 */
package converter;

import java.util.Collection;

import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;

import org.apache.commons.collections.BidiMap;
import org.apache.commons.collections.bidimap.DualHashBidiMap;

public class PaymentTypeConverter extends BaseConverter {
    //0 - Straight, 3 - 3 months, 6 - 6 months, M - Cash, C - Check,O- Online
    BidiMap map = new DualHashBidiMap();
    
    public PaymentTypeConverter() {
        map.put('M', "Cash");
        map.put('C', "Check");
        map.put('O', "Online");
        
        map.put('0', "Card - Straight");
        map.put('3', "Card - 3 Months");
        map.put('6', "Card - 6 Months");
        
        map.put('W', "Withholding Tax");
    }
    
    @Override
    public Object convertForward(Object arg) {
        if (arg == null || arg.toString().trim().isEmpty()) {
            return null;
        }
        
        // Only the first character counts, so "3" and "3x" both give "Card - 3 Months". The char
        // autoboxes to Character so it matches the keys.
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
        
        Object result = map.getKey(arg.toString());
        
        if (result == null) {
            return null;
        } else {
            return result.toString().charAt(0);
        }
    }
    
    @Override
    public ComboBoxModel getModel() {
        DefaultComboBoxModel model = new DefaultComboBoxModel();

        // The order follows the underlying hash map, not the order of the put calls.
        Collection values = map.values();

        for (Object value : values) {
            model.addElement(value.toString());
        }

        return model;
    }
}
