/*
 * Shows a payables report with one row per site and supplier, giving the outstanding balance and
 * the supplier's uncleared payments, and shows totals of both under the table. loadData builds the
 * SQL and hands the result to the table through getResultSet. It then sets amount renderers on the
 * two money columns, rebuilds the filter column list and calls performFilter, whose override
 * recalculates the totals from the rows left visible. The Load button, both radio buttons and a
 * committed credit value (while 'Credit Less Than' is chosen) all lead to loadData, and formLoad
 * runs it once when the form opens. Print sends the table's filtered model to a report.
 */
package form.report;

import common.ReportLoader;

import control.ResultSetTable;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.Beans;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.Persistence;
import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableModel;
import javax.swing.text.DefaultFormatterFactory;
import javax.swing.text.NumberFormatter;

import net.sf.jasperreports.engine.JRException;

@SuppressWarnings({"FieldCanBeLocal", "unchecked"})
public class Payable extends BaseReport
{

    int totalColIndex = -1;

    // Holds the All and Credit Less Than radio buttons, so selecting one clears the other.
    private ButtonGroup buttonGroup;
    // Threshold typed by the user; a committed change to it reloads the data, but only while the
    // less-than option is selected.
    private JFormattedTextField creditField;
    // Null inside a GUI designer (Beans.isDesignTime); otherwise created from the PU persistence
    // unit and handed to the base class in the constructor.
    private EntityManager entityManager;
    private JButton filterButton;
    private JComboBox filterComboBox;
    private JTextField filterField;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JScrollPane jScrollPane1;
    private JRadioButton allRadioButton;
    private JRadioButton lessRadioButton;
    private JButton loadButton;
    private JButton printButton;
    private ResultSetTable resultTable;
    // Read-only totals of the Uncleared and Balance columns, written only by refreshTotal.
    private JFormattedTextField unclearedField;
    private JFormattedTextField unpaidField;
    // End of variables declaration

    public Payable()
    {
        // initComponents must run first, because the setters below hand the base class the
        // components and entity manager it creates; called earlier they would pass nulls.
        initComponents();
        setBaseTable(resultTable);
        setBaseEntityManager(entityManager);
        setBaseFilterButton(filterButton);
        setBaseFilterCombo(filterComboBox);
        setBaseFilterField(filterField);
    }

    private void initComponents()
    {

        entityManager = Beans.isDesignTime() ? null : Persistence.createEntityManagerFactory("PU").createEntityManager();
        buttonGroup = new ButtonGroup();
        jScrollPane1 = new JScrollPane();
        resultTable = new ResultSetTable();
        printButton = new JButton();
        filterComboBox = new JComboBox<>();
        filterField = new JTextField();
        filterButton = new JButton();
        unpaidField = new JFormattedTextField();
        jLabel1 = new JLabel();
        unclearedField = new JFormattedTextField();
        jLabel2 = new JLabel();
        loadButton = new JButton();
        allRadioButton = new JRadioButton();
        lessRadioButton = new JRadioButton();
        creditField = new JFormattedTextField();

        jScrollPane1.setName("jScrollPane1");

        // Auto row sorting lets the user sort by clicking headers; the empty model set here holds
        // no rows or columns until loadData fills the table.
        resultTable.setAutoCreateRowSorter(true);
        resultTable.setModel(new DefaultTableModel(
                new Object[][]{

                },
                new String[]{}
        ));
        resultTable.setName("resultTable");
        jScrollPane1.setViewportView(resultTable);

        printButton.setMnemonic('P');
        printButton.setText("Print");
        printButton.setName("printButton");
        printButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                printButtonActionPerformed(evt);
            }
        });

        filterComboBox.setName("filterComboBox");

        filterField.setName("filterField");

        filterButton.setMnemonic('F');
        filterButton.setText("Filter");
        filterButton.setName("filterButton");

        unpaidField.setEditable(false);
        // The #,##0.00 pattern groups thousands and fixes two decimals, so a total of 1234.5 shows
        // as 1,234.50.
        unpaidField.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(new DecimalFormat("#,##0.00"))));
        unpaidField.setHorizontalAlignment(SwingConstants.RIGHT);
        unpaidField.setName("unpaidField");

        jLabel1.setText("Total Balance:");
        jLabel1.setName("jLabel1");

        unclearedField.setEditable(false);
        unclearedField.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(new DecimalFormat("#,##0.00"))));
        unclearedField.setHorizontalAlignment(SwingConstants.RIGHT);
        unclearedField.setName("unclearedField");

        jLabel2.setText("Total Uncleared:");
        jLabel2.setName("jLabel2");

        loadButton.setText("Load");
        loadButton.setName("loadButton");
        loadButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                loadButtonActionPerformed(evt);
            }
        });

        // Both radio buttons reload on click, so switching between All and Credit Less Than
        // refreshes the table at once without pressing Load.
        buttonGroup.add(allRadioButton);
        allRadioButton.setSelected(true);
        allRadioButton.setText("All");
        allRadioButton.setName("allRadioButton");
        allRadioButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                loadButtonActionPerformed(evt);
            }
        });

        buttonGroup.add(lessRadioButton);
        lessRadioButton.setText("Credit Less Than:");
        lessRadioButton.setName("lessRadioButton");
        lessRadioButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                loadButtonActionPerformed(evt);
            }
        });

        creditField.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(new DecimalFormat("#,##0.00"))));
        creditField.setName("creditField");
        // The initial zero is set before the listener is attached, so it never triggers a load
        // during construction.
        creditField.setValue(0);
        // The listener receives every bound property change of the field, not only edits, which is
        // why the handler checks the property name.
        creditField.addPropertyChangeListener(new PropertyChangeListener()
        {
            public void propertyChange(PropertyChangeEvent evt)
            {
                creditFieldPropertyChange(evt);
            }
        });

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // The totals row is pushed right by a flexible gap, and Print and Filter share one column,
        // both stretched to the width of the wider button.
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                                                .addGap(0, 0, Short.MAX_VALUE)
                                                .addComponent(jLabel1)
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(unpaidField, GroupLayout.PREFERRED_SIZE, 122, GroupLayout.PREFERRED_SIZE)
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(jLabel2)
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(unclearedField, GroupLayout.PREFERRED_SIZE, 122, GroupLayout.PREFERRED_SIZE))
                                        .addComponent(jScrollPane1)
                                        .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                        .addGroup(layout.createSequentialGroup()
                                                                .addComponent(filterComboBox, GroupLayout.PREFERRED_SIZE, 195, GroupLayout.PREFERRED_SIZE)
                                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                                .addComponent(filterField)
                                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED))
                                                        .addGroup(layout.createSequentialGroup()
                                                                .addComponent(loadButton)
                                                                .addGap(18, 18, 18)
                                                                .addComponent(allRadioButton)
                                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                                .addComponent(lessRadioButton)
                                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                                .addComponent(creditField, GroupLayout.PREFERRED_SIZE, 139, GroupLayout.PREFERRED_SIZE)
                                                                .addGap(228, 228, 228)))
                                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                                                        .addComponent(printButton, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                        .addComponent(filterButton, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))))
                                .addContainerGap())
        );
        // From top to bottom come the filter row, the command row, the table, and then the totals
        // row; the table takes all extra height from a preferred 371.
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(filterComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(filterField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(filterButton))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(printButton)
                                        .addComponent(loadButton)
                                        .addComponent(allRadioButton)
                                        .addComponent(lessRadioButton)
                                        .addComponent(creditField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 371, Short.MAX_VALUE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(unpaidField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(jLabel1)
                                        .addComponent(unclearedField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(jLabel2))
                                .addContainerGap())
        );

        pack();
    }

    private void printButtonActionPerformed(ActionEvent evt)
    {
        try
        {
            // Prints what the table shows after filtering, through getFilteredModel; a JRException
            // is shown to the user in a dialog instead of being propagated.
            ReportLoader.loadReport("Payable", resultTable.getFilteredModel());
        }
        catch (JRException ex)
        {
            JOptionPane.showMessageDialog(this, ex.getMessage());
        }
    }

    private void loadButtonActionPerformed(ActionEvent evt)
    {
        loadData();
    }

    private void creditFieldPropertyChange(PropertyChangeEvent evt)
    {
        // Value changes are ignored while All is selected, and so are the other properties the
        // formatted field fires, such as editValid, so only a committed new value reloads.
        if (lessRadioButton.isSelected() && evt.getPropertyName().equals("value"))
        {
            loadData();
        }
    }

    // Sums column 3 (Balance) and column 4 (Uncleared) over the table's rows. JTable.getRowCount
    // and getValueAt work in view coordinates, so only rows left visible by a row filter count:
    // two visible balances of 100.25 and 50 give 150.25.
    private void refreshTotal()
    {

        double unpaid = 0;
        double uncleared = 0;

        // With no rows the loop is skipped and both totals are set to zero.
        if (resultTable.getRowCount() > 0)
        {
            for (int i = 0; i < resultTable.getRowCount(); i++)
            {
                // The casts require both values to arrive as Double; another numeric type would
                // throw ClassCastException and a null would throw NullPointerException.
                unpaid += (double) resultTable.getValueAt(i, 3);
                uncleared += (double) resultTable.getValueAt(i, 4);
            }
        }

        unpaidField.setValue(unpaid);
        unclearedField.setValue(uncleared);

    }

    @Override
    protected void performFilter(ActionEvent evt)
    {
        // Base filtering runs first, so the totals are computed only from the rows that remain
        // visible.
        super.performFilter(evt);
        refreshTotal();
    }

    // Closing the window also closes the entity manager factory opened in initComponents, after
    // the base form has rolled back any open transaction.
    @Override
    public void dispose()
    {
        super.dispose();
        entityManager.getEntityManagerFactory().close();
    }

    // Rebuilds the whole report from the database. The SELECT column order (Area, Site, Supplier,
    // Balance, Uncleared) is relied on by the renderer indexes below and by refreshTotal.
    private void loadData()
    {
        StringBuilder sb = new StringBuilder();
        sb.append("    SELECT CONCAT(area.AreaCode, ' - ', AreaName) 'Area' ");
        sb.append("          ,CONCAT(site.SiteCode, ' - ', SiteName) 'Site' ");
        sb.append("          ,SupplierName 'Supplier' ");
        // Balance is the unpaid remainder summed over the joined receiving rows of that site and
        // supplier.
        sb.append("          ,SUM(Amount - PaidAmount) 'Balance' ");
        // The correlated subquery totals the supplier's payment detail amounts with Status 'N'
        // across all sites, and IFNULL turns a supplier with no such payments into 0 instead of
        // NULL.
        sb.append("          ,IFNULL((SELECT SUM(paymentdetails.Amount) ");
        sb.append("                     FROM paymentdetails ");
        sb.append("                     JOIN paymentsummary ");
        sb.append("                       ON paymentsummary.PaymentNo = paymentdetails.PaymentNo ");
        sb.append("                    WHERE SupplierCode = supplier.SupplierCode ");
        sb.append("                      AND paymentdetails.Status = 'N'), 0) 'Uncleared' ");
        sb.append("      FROM supplier ");
        sb.append("      JOIN receivingsummary ");
        sb.append("        ON receivingsummary.SupplierCode = supplier.SupplierCode ");
        sb.append("      JOIN receiving ");
        sb.append("        ON receiving.ReceivingNo = receivingsummary.ReceivingNo ");
        sb.append("      JOIN site ");
        sb.append("        ON site.SiteCode = receivingsummary.SiteCode ");
        sb.append("      JOIN area ");
        sb.append("        ON site.AreaCode = area.AreaCode ");
        // Only supplier codes longer than two characters are included.
        sb.append("     WHERE LENGTH(supplier.SupplierCode) > 2 ");
        // Grouping by site and supplier name gives one row per pair.
        sb.append("  GROUP BY site.SiteCode ");
        sb.append("          ,SupplierName ");
        // Rounding before the comparison drops groups whose balance is only floating-point
        // residue: a balance of 0.004 rounds to 0.00 and is excluded.
        sb.append("   HAVING ROUND(SUM(Amount - PaidAmount), 2) > 0 ");

        // The credit a supplier gives is the balance owed to it, so Credit Less Than keeps the
        // groups whose balance is under the value.
        List<Object> values = new ArrayList<>();
        if (lessRadioButton.isSelected() && creditField.getValue() != null)
        {
            sb.append("      AND ROUND(SUM(Amount - PaidAmount), 2) < ? ");
            values.add(creditField.getValue());
        }
        // Sorts by Area, then Site, then Supplier, by position in the select list.
        sb.append("  ORDER BY 1, 2, 3 ");

        // The inherited getResultSet is given the finished SQL text and its values, and the table
        // takes the returned rows as its new contents.
        resultTable.loadResultSet(getResultSet(sb.toString(), values.toArray()));
        // The amount renderer is applied to columns 3 and 4, Balance and Uncleared, after each
        // load so that the freshly loaded columns use it.
        resultTable.getColumnModel().getColumn(3).setCellRenderer(amountRenderer);
        resultTable.getColumnModel().getColumn(4).setCellRenderer(amountRenderer);

        // The filter column list is cleared and refilled from the base table's column names, so it
        // always matches the columns just loaded.
        baseFilterCombo.removeAllItems();

        for (int i = 0; i < baseTable.getColumnModel().getColumnCount(); i++)
        {
            baseFilterCombo.addItem(baseTable.getColumnName(i));
        }

        // baseSorter is reset because the table contents were replaced; performFilter(null) then
        // runs the base filter step and, through the override, refreshTotal, so the totals match
        // the new rows.
        baseSorter = null;
        performFilter(null);

    }

    @Override
    protected void formLoad()
    {
        // The base form setup runs before the first load.
        super.formLoad();
        loadData();
    }
}
