package renderer;

import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.table.DefaultTableCellRenderer;

/**
 * Shows a date as MM/dd/yyyy; other values show as text and null as blank.
 */
public class DateRenderer extends DefaultTableCellRenderer {

    private SimpleDateFormat format = new SimpleDateFormat("MM/dd/yyyy");

    @Override
    protected void setValue(Object value) {
        if (value instanceof Date) {
            setText(format.format(value));
        } else {
            super.setValue(value);
        }
    }
}
