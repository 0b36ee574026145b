package converter;

import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;

import org.apache.commons.collections.BidiMap;
import org.apache.commons.collections.bidimap.DualHashBidiMap;

public class MasterStatusConverter extends BaseConverter {
    //A: Active; I: Inactive
    BidiMap map = new DualHashBidiMap();

    public MasterStatusConverter() {
        map.put('A', "Active");
        map.put('I', "Inactive");
    }

    @Override
    public Object convertForward(Object arg) {
        if (arg == null || arg.toString().trim().isEmpty()) {
            return null;
        }

        // Only the first character is looked up, so a code such as Ax still gives Active; unknown
        // codes give null.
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
            // Returned as a char, matching the char status fields of the entities.
            return result.toString().charAt(0);
        }
    }

    @Override
    public ComboBoxModel getModel() {
        DefaultComboBoxModel model = new DefaultComboBoxModel();
        model.addElement("Active");
        model.addElement("Inactive");
        return model;
    }
}
