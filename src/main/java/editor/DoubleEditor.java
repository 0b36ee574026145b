package editor;

import java.awt.Component;
import java.text.DecimalFormat;
import java.text.ParsePosition;

import javax.swing.DefaultCellEditor;
import javax.swing.JTable;
import javax.swing.JTextField;

/**
 * Edits a Double cell as text in the given DecimalFormat pattern. Blank text gives 0.0; text that
 * is not a number keeps the cell editing.
 */
public class DoubleEditor extends DefaultCellEditor {

    private DecimalFormat format;
    private JTextField field;
    private Object value;
    private String text;

    public DoubleEditor(String pattern) {
        super(new JTextField());
        format = new DecimalFormat(pattern);
        field = (JTextField) getComponent();
        field.setHorizontalAlignment(JTextField.RIGHT);
    }

    @Override
    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
        this.value = value;
        text = value == null ? "" : format.format(value);
        field.setText(text);
        field.selectAll();
        return field;
    }

    @Override
    public Object getCellEditorValue() {
        return value;
    }

    @Override
    public boolean stopCellEditing() {
        String newText = field.getText().trim();
        // Unchanged text keeps the value unrounded by the display pattern.
        if (!newText.equals(text)) {
            if (newText.isEmpty()) {
                value = 0.0;
            } else {
                ParsePosition position = new ParsePosition(0);
                Number number = format.parse(newText, position);
                if (number == null || position.getIndex() != newText.length()) {
                    return false;
                }
                value = number.doubleValue();
            }
        }
        return super.stopCellEditing();
    }
}
