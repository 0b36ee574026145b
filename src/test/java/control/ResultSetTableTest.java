/*
 * Loads a three-row item query into a ResultSetTable and checks its row count, column names and
 * value types. It then filters the rows through the auto-created TableRowSorter and checks that
 * getFilteredModel holds only the rows the sorter shows, with the same column names.
 */
package control;

import static org.assertj.core.api.Assertions.assertThat;

import java.sql.Connection;
import java.sql.DriverManager;

import javax.swing.RowFilter;
import javax.swing.table.TableModel;
import javax.swing.table.TableRowSorter;

import org.junit.jupiter.api.Test;

import support.TestDatabase;

class ResultSetTableTest {

    @Test
    void showsTheRowsOfAQueryWithAmountsAsDoubleAndItsFilteredModelHoldsTheVisibleRows() throws Exception {
        TestDatabase.resetWithMasters();
        ResultSetTable table = new ResultSetTable();
        table.setAutoCreateRowSorter(true);
        try (Connection c = DriverManager.getConnection(TestDatabase.URL, "root", "")) {
            table.loadResultSet(c.createStatement().executeQuery("SELECT ItemCode 'Code', SellingPrice 'Price', 0.0 'Balance' FROM item ORDER BY ItemCode"));
        }
        assertThat(table.getRowCount()).isEqualTo(3);
        assertThat(table.getColumnName(2)).isEqualTo("Balance");
        // A decimal column and the literal 0.0 both read back as Double values: 500.0 and 0.0.
        assertThat(table.getValueAt(0, 1)).isEqualTo(500.0);
        assertThat(table.getValueAt(0, 2)).isEqualTo(0.0);

        ((TableRowSorter) table.getRowSorter()).setRowFilter(RowFilter.regexFilter("I"));
        TableModel visible = table.getFilteredModel();
        assertThat(visible.getRowCount()).isEqualTo(2);
        assertThat(visible.getColumnName(0)).isEqualTo("Code");
        // Row 1 of the filtered model is the second visible row, which here is I2.
        assertThat(visible.getValueAt(1, 0)).isEqualTo("I2");
    }
}
