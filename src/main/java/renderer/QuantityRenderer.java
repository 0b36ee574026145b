package renderer;

import java.text.DecimalFormat;

import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Shows a quantity as #,##0.00, right-aligned; other values show as text and null as blank.
 */
public class QuantityRenderer extends DefaultTableCellRenderer {

    private DecimalFormat format = new DecimalFormat("#,##0.00");

    public QuantityRenderer() {
        setHorizontalAlignment(SwingConstants.RIGHT);
    }

    @Override
    protected void setValue(Object value) {
        if (value instanceof Number) {
            setText(format.format(value));
        } else {
            super.setValue(value);
        }
    }
}
