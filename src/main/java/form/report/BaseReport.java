package form.report;

import form.BaseForm;

import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.regex.Pattern;

import javax.persistence.EntityManager;
import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.RowFilter;
import javax.swing.table.TableRowSorter;

/**
 * Base of the report forms: a table filled by SQL, filtered by the text of the filter field and
 * copied to the clipboard.
 */
public abstract class BaseReport extends BaseForm {

    /**
     * The sorter the filter works on; set it to null after replacing the table model and the next
     * filter makes a new one.
     */
    protected TableRowSorter baseSorter;
    /**
     * Optional column chooser for the filter; its item index is the column index.
     */
    protected JComboBox baseFilterCombo;
    private JTextField baseFilterField;

    protected void setBaseFilterField(JTextField baseFilterField) {
        this.baseFilterField = baseFilterField;
    }

    protected void setBaseFilterCombo(JComboBox baseFilterCombo) {
        this.baseFilterCombo = baseFilterCombo;
    }

    /**
     * Shows only the rows containing the filter text, ignoring case, in the chosen column or, with
     * no column chosen, in any column. Empty text shows every row. The table model is not changed.
     */
    @Override
    protected void performFilter(ActionEvent evt) {
        if (baseSorter == null) {
            baseSorter = new TableRowSorter(baseTable.getModel());
            baseTable.setRowSorter(baseSorter);
        }
        String text = baseFilterField.getText().trim();

        if (text.isEmpty()) {
            baseSorter.setRowFilter(null);
        } else if (baseFilterCombo != null && baseFilterCombo.getSelectedIndex() != -1) {
            baseSorter.setRowFilter(RowFilter.regexFilter("(?i)" + Pattern.quote(text), baseTable.convertColumnIndexToModel(baseFilterCombo.getSelectedIndex())));
        } else {
            baseSorter.setRowFilter(RowFilter.regexFilter("(?i)" + Pattern.quote(text)));
        }
    }

    /**
     * Puts the visible rows, with a header row, on the clipboard as tab-separated text, ready to
     * paste into a spreadsheet.
     */
    protected void copyToClipboard() {
        StringBuilder sb = new StringBuilder();

        for (int col = 0; col < baseTable.getColumnCount(); col++) {
            sb.append(col == 0 ? "" : "\t").append(baseTable.getColumnName(col));
        }
        sb.append("\n");
        for (int row = 0; row < baseTable.getRowCount(); row++) {
            for (int col = 0; col < baseTable.getColumnCount(); col++) {
                Object value = baseTable.getValueAt(row, col);
                sb.append(col == 0 ? "" : "\t").append(value == null ? "" : value);
            }
            sb.append("\n");
        }
        Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new StringSelection(sb.toString()), null);
    }

    /**
     * Runs the SQL, its ? marks taking the values in order, on the base entity manager's
     * connection. The rows are read in full when the query runs, so a transaction begun for it is
     * ended at once and the next run sees new data. An SQL error is shown and null returned.
     */
    protected ResultSet getResultSet(String sql, Object... values) {
        EntityManager em = getBaseEntityManager();
        boolean closeConnection = false;
        if (!em.getTransaction().isActive()) {
            em.getTransaction().begin();
            closeConnection = true;
        }
        try {
            Connection conn = em.unwrap(Connection.class);
            PreparedStatement stmt = conn.prepareStatement(sql, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
            for (int i = 0; i < values.length; i++) {
                stmt.setObject(i + 1, values[i]);
            }
            return stmt.executeQuery();
        } catch (SQLException ex) {
            JOptionPane.showMessageDialog(this, ex.getMessage());
            return null;
        } finally {
            if (closeConnection) {
                em.getTransaction().rollback();
            }
        }
    }
}
