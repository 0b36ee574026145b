package control;

import java.math.BigDecimal;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;

import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;

/**
 * A read-only table filled from a ResultSet. The column names are the column labels, and decimal
 * values are stored as Double.
 */
public class ResultSetTable extends JTable {

    public void loadResultSet(ResultSet rs) {
        loadResultSet(rs, true);
    }

    /**
     * Reads the rows from the current position of rs; close = false leaves rs open for reuse.
     */
    public void loadResultSet(ResultSet rs, boolean close) {
        try {
            ResultSetMetaData metaData = rs.getMetaData();
            Object[] columnNames = new Object[metaData.getColumnCount()];
            for (int i = 0; i < columnNames.length; i++) {
                columnNames[i] = metaData.getColumnLabel(i + 1);
            }

            DefaultTableModel model = new DefaultTableModel(columnNames, 0) {
                @Override
                public boolean isCellEditable(int row, int column) {
                    return false;
                }

                // Number columns report their class, so that the sorter compares them as numbers.
                @Override
                public Class getColumnClass(int column) {
                    for (int row = 0; row < getRowCount(); row++) {
                        Object value = getValueAt(row, column);
                        if (value != null) {
                            return value instanceof Number ? value.getClass() : Object.class;
                        }
                    }
                    return Object.class;
                }
            };

            while (rs.next()) {
                Object[] row = new Object[columnNames.length];
                for (int i = 0; i < row.length; i++) {
                    row[i] = rs.getObject(i + 1);
                    if (row[i] instanceof BigDecimal || row[i] instanceof Float) {
                        row[i] = ((Number) row[i]).doubleValue();
                    }
                }
                model.addRow(row);
            }

            if (close) {
                rs.close();
            }
            setModel(model);
        } catch (SQLException ex) {
            JOptionPane.showMessageDialog(this, ex.getMessage());
        }
    }

    /**
     * The rows as shown, after filtering and sorting, under the model's column names.
     */
    public TableModel getFilteredModel() {
        Object[] columnNames = new Object[getModel().getColumnCount()];
        for (int i = 0; i < columnNames.length; i++) {
            columnNames[i] = getModel().getColumnName(i);
        }

        DefaultTableModel model = new DefaultTableModel(columnNames, 0);
        for (int i = 0; i < getRowCount(); i++) {
            Object[] row = new Object[columnNames.length];
            for (int j = 0; j < row.length; j++) {
                row[j] = getModel().getValueAt(convertRowIndexToModel(i), j);
            }
            model.addRow(row);
        }
        return model;
    }
}
