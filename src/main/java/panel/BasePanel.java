/*
 * Supplies the common base for the entity panels: each subclass exposes its entity through
 * setEntity and getEntity, and it records its inputs in two lists, one for editable always and one
 * for editable only on add, which callers read back. Each panel instance also gets its own
 * converters, amount renderer and a month/day/four-digit-year date pattern.
 */
package panel;

import converter.FloatConverter;
import converter.IntegerConverter;
import converter.MasterStatusConverter;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;

import renderer.AmountRenderer;

public abstract class BasePanel extends JPanel {
    
    public abstract void setEntity(Object entity); 
    public abstract Object getEntity(); 
    
    public BasePanel(){
    }
    
    /**
     * Returns the live list, not a copy, so a caller's changes to it show up in the panel.
     */
    public List<Component> getBaseEditableAlways() {
        return baseEditableAlways;
    }

    public List<Component> getBaseEditableOnAdd() {
        return baseEditableOnAdd;
    }
    
    /**
     * Adds the items in list order through the single-item overload; nothing checks for null or
     * duplicates, so repeated components are kept.
     */
    protected void addBaseEditableAlways(List<Component> baseEditableAlways) {
        for (int i = 0; i < baseEditableAlways.size(); i++) {
            addBaseEditableAlways(baseEditableAlways.get(i));
        }
    }

    protected void addBaseEditableAlways(Component baseEditableAlways) {
        this.baseEditableAlways.add(baseEditableAlways);
    }

    protected void addBaseEditableOnAdd(List<Component> baseEditableOnAdd) {
        for (int i = 0; i < baseEditableOnAdd.size(); i++) {
            addBaseEditableOnAdd(baseEditableOnAdd.get(i));
        }
    }

    protected void addBaseEditableOnAdd(Component baseEditableOnAdd) {
        this.baseEditableOnAdd.add(baseEditableOnAdd);
    }
    
    
    protected AmountRenderer amountRenderer = new AmountRenderer();
    protected FloatConverter floatConverter = new FloatConverter();
    protected IntegerConverter integerConverter = new IntegerConverter();
    /**
     * Field initializers run during super(), before a subclass constructor body, so
     * statusConverter is already set when a subclass's initComponents calls it.
     */
    protected MasterStatusConverter statusConverter = new MasterStatusConverter();

    protected List<Component> baseEditableAlways = new ArrayList<Component>();
    protected List<Component> baseEditableOnAdd = new ArrayList<Component>();
    protected String dateFormat = "MM/dd/yyyy";

    
}
