/*
 * A report window that lists each active item in inventory-tracked groups for one chosen site,
 * with a stock quantity computed in SQL from receipts, withdrawals, returns and transfers.
 * Choosing a site in the lookup raises an "entity" property change that calls loadData, as do
 * formLoad and the Reload button. loadData fills resultTable, then calls performFilter, which
 * applies the inherited filter and then calls refreshTotal to sum the Quantity column into
 * totalField. The buttons below the table read the item code and description from columns 1 and 2
 * of the selected row, then open a stock card dialog, print a stock card, or open a dialog of
 * stock across all sites.
 */
package form.report;

import common.LoginInfo;
import common.ReportLoader;

import control.ResultSetTable;

import entity.Site;

import java.awt.Component;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.Beans;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.DecimalFormat;

import javax.persistence.EntityManager;
import javax.persistence.Persistence;
import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableModel;
import javax.swing.text.DefaultFormatterFactory;
import javax.swing.text.NumberFormatter;

import lookup.BaseLookup;
import lookup.InventoryDialog;
import lookup.StockCardDialog;

import net.sf.jasperreports.engine.JRException;

public class Inventory extends BaseReport {

    /**
     * Index of the column that refreshTotal sums; it stays -1 until the first loadData with a site
     * selected sets it to 3, the Quantity column.
     */
    int totalColIndex = -1;
    // Variables declaration - do not modify                     
    private JButton copyButton;
    private EntityManager entityManager;
    private JButton filterButton;
    private JTextField filterField;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JScrollPane jScrollPane1;
    private ButtonGroup meatOrSupplies;
    private JButton printButton;
    private JButton printStockCardButton;
    private JButton reloadButton;
    private ResultSetTable resultTable;
    private BaseLookup siteCodeField;
    private ButtonGroup summaryOrDetail;
    private JFormattedTextField totalField;
    private JButton viewStockCardButton;
    private JButton viewTotalStocks;
    // End of variables declaration                   

    public Inventory() {
        // Must run first because the setBase calls below hand the base class the table, entity
        // manager, filter button and filter field that initComponents creates; before this call
        // those fields are null.
        initComponents();
        setBaseTable(resultTable);
        setBaseEntityManager(entityManager);
        setBaseFilterButton(filterButton);
        setBaseFilterField(filterField);

        // Only the "entity" property triggers a reload, so picking a different site refreshes the
        // table at once; other property changes from the lookup are ignored.
        siteCodeField.addPropertyChangeListener(new PropertyChangeListener() {

            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                if (evt.getPropertyName().equals("entity")) {
                    loadData();
                }
            }
        });
    }

    private void initComponents() {
        // In a GUI designer no database is opened and the field stays null; at run time each form
        // builds its own factory from the "PU" persistence unit and takes one entity manager from
        // it.
        entityManager = Beans.isDesignTime() ? null : Persistence.createEntityManagerFactory("PU").createEntityManager();
        summaryOrDetail = new ButtonGroup();
        meatOrSupplies = new ButtonGroup();
        jScrollPane1 = new JScrollPane();
        resultTable = new ResultSetTable();
        copyButton = new JButton();
        printButton = new JButton();
        filterField = new JTextField();
        filterButton = new JButton();
        totalField = new JFormattedTextField();
        jLabel1 = new JLabel();
        siteCodeField = new BaseLookup();
        jLabel2 = new JLabel();
        viewStockCardButton = new JButton();
        printStockCardButton = new JButton();
        viewTotalStocks = new JButton();
        reloadButton = new JButton();

        jScrollPane1.setName("jScrollPane1"); // NOI18N

        // The auto-created row sorter lets the user sort columns; the empty model is only a
        // placeholder until loadResultSet replaces the data.
        resultTable.setAutoCreateRowSorter(true);
        resultTable.setModel(new DefaultTableModel(
            new Object[][] {

            },
            new String [] {

            }
        ));
        resultTable.setName("resultTable"); // NOI18N
        jScrollPane1.setViewportView(resultTable);

        copyButton.setText("Copy");
        copyButton.setName("copyButton"); // NOI18N
        copyButton.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt) {
                copyButtonActionPerformed(evt);
            }
        });

        printButton.setText("Print");
        printButton.setName("printButton"); // NOI18N
        printButton.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt) {
                printButtonActionPerformed(evt);
            }
        });

        filterField.setName("filterField"); // NOI18N

        filterButton.setMnemonic('F');
        filterButton.setText("Filter");
        filterButton.setName("filterButton"); // NOI18N

        totalField.setEditable(false);
        // Shows the total with grouping and two decimals, so a sum of 1234.5 is displayed as
        // 1,234.50; the field is read-only because its value always comes from refreshTotal.
        totalField.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(new DecimalFormat("#,##0.00"))));
        totalField.setName("totalField"); // NOI18N

        jLabel1.setText("Total Quantity:");
        jLabel1.setName("jLabel1"); // NOI18N

        // The lookup is set to Site, which is why its entity is cast to Site wherever the site
        // code is read.
        siteCodeField.setLookupType(lookup.BaseLookup.LookupType.Site);
        siteCodeField.setName("siteCodeField"); // NOI18N

        jLabel2.setText("Site:");
        jLabel2.setName("jLabel2"); // NOI18N

        viewStockCardButton.setMnemonic('V');
        viewStockCardButton.setText("View Stock Card");
        viewStockCardButton.setName("viewStockCardButton"); // NOI18N
        viewStockCardButton.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt) {
                viewStockCardButtonActionPerformed(evt);
            }
        });

        printStockCardButton.setMnemonic('P');
        printStockCardButton.setText("Print");
        printStockCardButton.setName("printStockCardButton"); // NOI18N
        printStockCardButton.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt) {
                printStockCardButtonActionPerformed(evt);
            }
        });

        viewTotalStocks.setMnemonic('t');
        viewTotalStocks.setText("View Total Stocks (All Warehouses)");
        viewTotalStocks.setName("viewTotalStocks"); // NOI18N
        viewTotalStocks.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt) {
                viewTotalStocksActionPerformed(evt);
            }
        });

        reloadButton.setText("Reload");
        reloadButton.setName("reloadButton"); // NOI18N
        reloadButton.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt) {
                reloadButtonActionPerformed(evt);
            }
        });

        // Rows from top to bottom: the site lookup with Reload, Copy and Print; the filter field;
        // the table, which takes any extra height; then the stock card buttons and the total.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jScrollPane1)
                    .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addComponent(viewStockCardButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(printStockCardButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(viewTotalStocks)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 37, Short.MAX_VALUE)
                        .addComponent(jLabel1)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(totalField, GroupLayout.PREFERRED_SIZE, 122, GroupLayout.PREFERRED_SIZE))
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jLabel2)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(siteCodeField, GroupLayout.PREFERRED_SIZE, 284, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(reloadButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(copyButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(printButton))
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(filterField)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(filterButton)))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(copyButton)
                        .addComponent(printButton)
                        .addComponent(reloadButton))
                    .addComponent(siteCodeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel2))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(filterField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(filterButton))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 379, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(totalField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel1)
                    .addComponent(viewStockCardButton)
                    .addComponent(printStockCardButton)
                    .addComponent(viewTotalStocks))
                .addContainerGap())
        );

        // Gives the Site label and the lookup the same height so they line up in the top row.
        layout.linkSize(SwingConstants.VERTICAL, new Component[] {jLabel2, siteCodeField});

        pack();
    }

    private void copyButtonActionPerformed(ActionEvent evt) {
        copyToClipboard();
    }

    private void printButtonActionPerformed(ActionEvent evt) {
        try {
            // Prints the filtered model, so only rows that pass the current filter reach the
            // "Inventory" report; a report error is shown in a message box.
            ReportLoader.loadReport("Inventory", resultTable.getFilteredModel());
        } catch (JRException ex) {
            JOptionPane.showMessageDialog(this, ex.getMessage());
        }
    }

    private void viewStockCardButtonActionPerformed(ActionEvent evt) {
        // Does nothing unless a row is selected and a site is chosen, because the stock card needs
        // both the item and the site.
        if (resultTable.getSelectedRow() != -1 && siteCodeField.getEntity() != null) {
            // Column 1 is the trimmed Code column of the query; JTable.getValueAt takes view
            // indexes, so the selected row is read correctly even after sorting or filtering.
            String itemCode = resultTable.getValueAt(resultTable.getSelectedRow(), 1).toString();
            String siteCode = ((Site) siteCodeField.getEntity()).getSiteCode();
            StockCardDialog dialog = new StockCardDialog(this, siteCode, itemCode, entityManager);
            Point p = viewStockCardButton.getLocationOnScreen();
            // Moves the dialog so its bottom edge sits 5 pixels above the button: with the button
            // at y=700 and a dialog 300 high, the dialog's top goes to y=395.
            p.move(p.x, p.y - dialog.getHeight() - 5);
            dialog.setLocation(p);
            dialog.loadData();
            dialog.setVisible(true);
        }
    }

    /**
     * Same guard as the view action; it also reads the description from column 2 and passes the
     * login year along with the site to the stock card report.
     */
    private void printStockCardButtonActionPerformed(ActionEvent evt) {
        if (resultTable.getSelectedRow() != -1 && siteCodeField.getEntity() != null) {
            String itemCode = resultTable.getValueAt(resultTable.getSelectedRow(), 1).toString();
            String itemDesc = resultTable.getValueAt(resultTable.getSelectedRow(), 2).toString();
            String siteCode = ((Site) siteCodeField.getEntity()).getSiteCode();
            try {
                ReportLoader.showStockCard(itemCode, itemDesc, siteCode, LoginInfo.getYear(), entityManager);
            } catch (JRException ex) {
                JOptionPane.showMessageDialog(this, ex.getMessage());
            }
        }
    }

    private void viewTotalStocksActionPerformed(ActionEvent evt) {
        // Needs only a selected row and no site, since this dialog covers stock in every
        // warehouse.
        if (resultTable.getSelectedRow() != -1) {
            String itemCode = resultTable.getValueAt(resultTable.getSelectedRow(), 1).toString();
            String itemDesc = resultTable.getValueAt(resultTable.getSelectedRow(), 2).toString();
            InventoryDialog dialog = new InventoryDialog(this, itemCode, itemDesc, entityManager);
            // Positioned above the View Stock Card button, using the same 5-pixel offset as the
            // stock card dialog.
            Point p = viewStockCardButton.getLocationOnScreen();
            p.move(p.x, p.y - dialog.getHeight() - 5);
            dialog.setLocation(p);
            dialog.loadData();
            dialog.setVisible(true);
        }
    }

    private void reloadButtonActionPerformed(ActionEvent evt) {
        loadData();
    }

    /**
     * Loops over view rows, so after filtering the total covers only visible rows; an empty table
     * yields 0.0. Each cell in the summed column must hold a Double, because the cast unboxes it.
     */
    private void refreshTotal() {
        double total = 0.0;
        if (resultTable.getRowCount() > 0) {
            for (int i = 0; i < resultTable.getRowCount(); i++) {
                total += (Double) resultTable.getValueAt(i, totalColIndex);
            }
        }
        totalField.setValue(total);
    }

    @Override
    protected void performFilter(ActionEvent evt) {
        // The inherited filter runs first, so the total is computed from the rows that remain
        // visible.
        super.performFilter(evt);
        refreshTotal();
    }

    private void loadData() {
        // With no site chosen nothing is queried and the table keeps whatever it showed before.
        if (siteCodeField.getEntity() != null) {

            // The site code is bound to all six placeholders in the query: one in each of the five
            // quantity subqueries and one in the site join.
            String site = ((Site) siteCodeField.getEntity()).getSiteCode();
            StringBuilder sb = new StringBuilder();

            sb.append("  SELECT ItemGroupDesc 'Group' ");
            sb.append("        ,TRIM(ItemCode) 'Code' ");
            sb.append("        ,Concat(ItemDesc,' ',Ifnull(ItemSpecs,''))  'Description' ");

            //Get actual received from PO
            sb.append("        ,IFNULL((SELECT SUM(ReceivedQuantity) FROM receiving JOIN receivingsummary ON receivingsummary.ReceivingNo = receiving.ReceivingNo WHERE ItemCode = item.ItemCode AND SiteCode = ? AND YEAR(ActualReceivedDate) >= Year), 0) ");

            //Get withdrawals
            sb.append("        -IFNULL((SELECT SUM(ReleasedQuantity) FROM withdrawal JOIN withdrawalsummary ON withdrawalsummary.WithdrawalNo = withdrawal.WithdrawalNo WHERE TypeCode <> 'SO' AND ItemCode = item.ItemCode AND withdrawalsummary.SiteCode = ? AND YEAR(DocumentDate) >= Year), 0) ");

            //Get returns
            sb.append("        +IFNULL((SELECT SUM(Quantity) FROM withdrawalreturndetail JOIN withdrawal ON withdrawal.WithdrawalID = withdrawalreturndetail.WithdrawalID JOIN withdrawalreturn ON withdrawalreturn.ReturnNo = withdrawalreturndetail.ReturnNo WHERE ItemCode = item.ItemCode AND SiteCode = ? AND YEAR(ReturnDate) >= Year), 0) ");

            //Transfer
            sb.append("        -IFNULL((SELECT SUM(Quantity) FROM transfer JOIN transfersummary ON transfersummary.TransferNo = transfer.TransferNo WHERE ItemCode = item.ItemCode AND SiteCode1 = ? AND YEAR(TransferDate) >= Year), 0) ");
            // The Quantity column is received minus withdrawn (excluding type 'SO') plus returned
            // minus transferred out (SiteCode1) plus transferred in (SiteCode2); for example 100 -
            // 30 + 5 - 10 + 20 gives 85. Each subquery counts only documents whose year is at
            // least the Year column of the system table.
            sb.append("        +IFNULL((SELECT SUM(Quantity) FROM transfer JOIN transfersummary ON transfersummary.TransferNo = transfer.TransferNo WHERE ItemCode = item.ItemCode AND SiteCode2 = ? AND YEAR(TransferDate) >= Year), 0) 'Quantity' ");
            sb.append("        ,BuyUnit 'Unit' ");
            sb.append("    FROM item ");
            sb.append("    JOIN itemgroup ");
            sb.append("      ON itemgroup.ItemGroupCode = item.ItemGroupCode ");
            // Only items in groups flagged Inventory = 1 are listed.
            sb.append("     AND Inventory = 1 ");
            sb.append("    JOIN system ");
            // The system table is joined on a condition that is always true, so its Year column is
            // available to every subquery's date filter.
            sb.append("      ON 1 = 1 ");
            sb.append("    JOIN site ");
            // Joining site on the bound code yields no rows at all if that code matches no site
            // row.
            sb.append("      ON site.SiteCode = ? ");
            sb.append("   WHERE item.Status = 'A' ");
            // Sorts by the first and third select columns, Group and then Description.
            sb.append("ORDER BY 1, 3 ");

            // The argument order must follow the placeholders: four subqueries, the transfer-in
            // subquery, then the site join; all take the same site code here.
            resultTable.loadResultSet(getResultSet(sb.toString(), site, site, site, site, site, site));
            // Column 3 is Quantity; quantityRenderer comes from the base class, and totalColIndex
            // is set right after to point refreshTotal at this same column.
            resultTable.getColumnModel().getColumn(3).setCellRenderer(quantityRenderer);
            totalColIndex = 3;

            // Widths for Group, Code and Description; these are reapplied on every load because
            // loadResultSet rebuilds the columns.
            resultTable.getColumnModel().getColumn(0).setPreferredWidth(200);
            resultTable.getColumnModel().getColumn(1).setPreferredWidth(100);
            resultTable.getColumnModel().getColumn(2).setPreferredWidth(500);
            // The inherited sorter reference is cleared before the filter is applied to the newly
            // loaded data; performFilter is then called with a null event, and its override also
            // recomputes the total.
            baseSorter = null;
            performFilter(null);
        }
    }

    @Override
    protected void formLoad() {
        // The base setup runs first; loadData then fills the table only if a site is already
        // chosen.
        super.formLoad();

        loadData();
    }
}
