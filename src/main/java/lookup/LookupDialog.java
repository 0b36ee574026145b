/*
 * Shows the rows of a SQL query in a table, narrows them as the user types, and records the key
 * column of the rows the user picks. Subclasses build query and parameters in their constructors,
 * mostly through append, and may override format. loadData then runs the query, or reuses a result
 * set cached on the parent form when bCache is set, and calls format and then filter. Enter or a
 * double-click on a selected row fills primaryKey and primaryKeyList and hides the dialog, while
 * Escape clears both and hides it.
 */
package lookup;

import control.ResultSetTable;

import form.BaseForm;

import java.awt.Dimension;
import java.awt.Robot;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;

import javax.persistence.EntityManager;
import javax.swing.GroupLayout;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.RowFilter;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableRowSorter;

public class LookupDialog extends BaseDialog
{
    /**
     * Created on the first call to filter from the table's model at that moment, then reused.
     */
    private TableRowSorter sorter;
    /**
     * Key of the first selected row at the last pick; null before any pick and again after Escape.
     */
    private Object primaryKey;
    /**
     * Keys of all selected rows; each pick or Escape swaps in a new list, and the getter returns
     * this list itself rather than a copy.
     */
    private List<Object> primaryKeyList = new ArrayList<Object>();
    private BaseForm baseForm;
    /**
     * When true and a parent form exists, loadData keeps the result set on that form and reuses it
     * on later loads instead of querying again.
     */
    protected boolean bCache = false;
    /**
     * Column passed to table.getValueAt when picking; 0 reads the first column.
     */
    private int primaryKeyIndex = 0;
    private EntityManager entityManager;

    public Object getPrimaryKey ()
    {
        return primaryKey;
    }

    public List<Object> getPrimaryKeyList()
    {
        return primaryKeyList;
    }

    public void setPrimaryKeyIndex (int primaryKeyIndex)
    {
        this.primaryKeyIndex = primaryKeyIndex;
    }

    /**
     * Must be complete before loadData runs, because loadData sends it as it stands.
     */
    protected StringBuilder query = new StringBuilder();
    // The values of the query's ? marks, in order
    protected List<Object> parameters = new ArrayList<Object>();
    protected Class entityClass;

    public Class getEntityClass ()
    {
        return entityClass;
    }

    /**
     * A null parent fails the instanceof test, leaving baseForm null, so loadData never uses the
     * cache. The listener fields are already set when this body runs, because field initializers
     * run right after the super call.
     */
    public LookupDialog(BaseForm parent, EntityManager entityManager)
    {
        super (null, true);
        if (parent instanceof BaseForm)
        {
            baseForm = parent;
        }

        initComponents();

        this.entityManager = entityManager;

        addKeyListener(keyListener);
        textField.addKeyListener(keyListener);
        table.addKeyListener(keyListener);
        table.addMouseListener(mouseListener);
    }

    // Appends SQL to the query; the values go to its ? marks, in order
    protected void append (String sql, Object... values)
    {
        query.append (sql);
        parameters.addAll (Arrays.asList (values));
    }

    //region Listener
    KeyAdapter  keyListener = new KeyAdapter()
    {
        // getSelectedRow gives the first selected view row, and table.getValueAt reads view rows
        // through the sorter, so filtered rows still yield the right key. Escape needs no
        // selection.
        @Override
        public void keyPressed(KeyEvent evt)
        {
            if (evt.getKeyCode () == KeyEvent.VK_ENTER && table.getSelectedRow() != -1)
            {
                primaryKey = table.getValueAt(table.getSelectedRow(), primaryKeyIndex);
                primaryKeyList = new ArrayList<Object>();
                for (int i = 0; i < table.getSelectedRows().length; i++)
                {
                    primaryKeyList.add(table.getValueAt (table.getSelectedRows()[i], primaryKeyIndex));
                }

                setVisible (false);
            }
            else if (evt.getKeyCode () == KeyEvent.VK_ESCAPE)
            {
                primaryKey = null;
                primaryKeyList =  new ArrayList<Object>();
                setVisible (false);
            }
        }

        // Up, Down, Page Up and Page Down in the text field move focus to the table and replay the
        // key there through a Robot, so the table's selection moves; any other key refilters. In
        // the table, any other key sends focus back to the text field so typing goes on.
        @Override
        public void keyReleased(KeyEvent  evt)
        {
            if (evt.getSource () instanceof JTextField)
            {
                if (evt.getKeyCode() == KeyEvent.VK_UP || evt.getKeyCode() == KeyEvent.VK_DOWN || evt.getKeyCode() == KeyEvent.VK_PAGE_UP || evt.getKeyCode() == KeyEvent.VK_PAGE_DOWN)
                {
                    try
                    {
                        table.requestFocus();
                        Robot robot = new Robot();
                        robot.keyPress(evt.getKeyCode());
                    }
                    catch (Exception  ex)
                    {
                    }
                }
                else
                {
                    filter();
                }
            }
            else if (evt.getSource () instanceof JTable)
            {
                if (evt.getKeyCode() == KeyEvent.VK_UP || evt.getKeyCode() == KeyEvent.VK_DOWN || evt.getKeyCode() == KeyEvent.VK_PAGE_UP || evt.getKeyCode() == KeyEvent.VK_PAGE_DOWN)
                {
                }
                else
                {
                    textField.requestFocus();
                }
            }
        }
    };


    MouseAdapter mouseListener = new MouseAdapter()
    {
        @Override
        public void mousePressed(MouseEvent evt)
        {
            if (evt.getClickCount() == 2 && table.getSelectedRow() != -1)
            {
                primaryKey = table.getValueAt(table.getSelectedRow(), primaryKeyIndex);
                primaryKeyList = new ArrayList<Object>();
                for (int i = 0; i < table.getSelectedRows().length; i++)
                {
                    primaryKeyList.add(table.getValueAt (table.getSelectedRows()[i], primaryKeyIndex));
                }
                setVisible (false);
            }
        }
    };
    //endregion

    private void filter ()
    {
        if (sorter == null)
        {
            sorter = new TableRowSorter(table.getModel());
        }

        // The pieces split on & are ANDed, and each piece is ORed over the columns whose
        // identifier does not start with EXCLUDE, ignoring case. For abc&12 a row stays only if
        // some column contains abc in any case and some column contains 12. Empty text gives one
        // empty piece, which matches every row.
        String[] text = textField.getText ().split ("&");
        List<RowFilter<Object,Object>> andFilters = new ArrayList<RowFilter<Object, Object>>();
        List<RowFilter<Object,Object>> orFilters = new ArrayList<RowFilter<Object, Object>>();
        for (int i = 0; i < text.length; i++)
        {
            for (int j = 0; j < table.getColumnModel ().getColumnCount (); j++)
            {
                if (!table.getColumnModel ().getColumn (j).getIdentifier ().toString ().startsWith ("EXCLUDE"))
                {
                    // Pattern.quote makes the typed text literal, so characters such as . or (
                    // match only themselves, and regexFilter finds the text anywhere in the cell.
                    orFilters.add(RowFilter.regexFilter("(?i)" + Pattern.quote (text[i]), j));
                }
            }
            andFilters.add(RowFilter.orFilter(orFilters));
            orFilters.clear();
        }

        sorter.setRowFilter(RowFilter.andFilter(andFilters));
        table.setRowSorter(sorter);

        // Selecting the first visible row lets Enter pick it at once.
        if (table.getRowCount () > 0)
        {
            table.setRowSelectionInterval (0, 0);
        }
    }

    public void loadData()
    {
        if (bCache && baseForm != null && baseForm.getResultSet () != null)
        {
            try
            {
                // Calling first and then previous leaves the cursor before the first row, so
                // reading forward starts from the top again.
                baseForm.getResultSet ().first ();
                baseForm.getResultSet ().previous ();
                table.loadResultSet (baseForm.getResultSet (), false);
            }
            catch (SQLException ex)
            {
                JOptionPane.showMessageDialog(this, ex.getMessage ());
            }
        }
        else
        {
            boolean closeConnection = false;
            // closeConnection marks a transaction begun here, so only that one is rolled back
            // after the read; a transaction the caller already has active is left running.
            if (!entityManager.getTransaction().isActive())
            {
                entityManager.getTransaction().begin();
                closeConnection = true;
            }

            Connection conn = entityManager.unwrap(Connection.class);
            try
            {
                PreparedStatement stmt = conn.prepareStatement(query.toString ());
                // Values bind to ? marks 1, 2, 3 in list order, so the list needs exactly one
                // value per ? mark, in the order append added them.
                for (int i = 0; i < parameters.size (); i++)
                {
                    stmt.setObject (i + 1, parameters.get (i));
                }
// cache data
                if (bCache && baseForm != null)
                {
                    // This statement stays open because its result set is kept on the form and
                    // read again by later loads; only the uncached branch closes its statement.
                    baseForm.setResultSet (stmt.executeQuery());
                    table.loadResultSet(baseForm.getResultSet (), false);
                }
                else
                {
                    table.loadResultSet(stmt.executeQuery());
                    stmt.close();
                }
            }
            catch (Exception ex)
            {
                // On failure the message is shown, and format and filter still run on whatever the
                // table holds.
                JOptionPane.showMessageDialog(this, ex.getMessage ());
            }

            if (closeConnection)
            {
                entityManager.getTransaction().rollback();
            }
        }

        format();
        filter();
    }

    /**
     * Empty hook for subclasses to set renderers, widths or computed cells after the rows load.
     * Subclasses address columns by position, so their indexes must match their own SELECT lists.
     */
    protected void format ()
    {

    }

    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {
        textField = new JTextField();
        jScrollPane1 = new JScrollPane();
        table = new ResultSetTable();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setPreferredSize(new java.awt.Dimension(800, 401));

        textField.setName("textField"); // NOI18N

        jScrollPane1.setName("jScrollPane1"); // NOI18N

        table.setModel(new DefaultTableModel(
            new Object [][] {

            },
            new String [] {

            }
        ));
        table.setName("table"); // NOI18N
        table.setRowHeight(20);
        jScrollPane1.setViewportView(table);

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(jScrollPane1, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 788, Short.MAX_VALUE)
                    .addComponent(textField, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 788, Short.MAX_VALUE))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(textField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 454, Short.MAX_VALUE)
                .addContainerGap())
        );

        pack();
    }// </editor-fold>

    private JScrollPane jScrollPane1;
    protected ResultSetTable table;
    private JTextField textField;
}
