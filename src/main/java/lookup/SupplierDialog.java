package lookup;

import entity.Supplier;

import form.BaseForm;

import javax.persistence.EntityManager;

/**
 * Lists active suppliers by code, name and address, sorted by name, for picking a Supplier entity.
 */
public class SupplierDialog extends LookupDialog {
    
    public SupplierDialog(BaseForm parent, String filter, EntityManager entityManager) {
        super(parent, entityManager);
        setTitle("Supplier List");
        
        query.append("SELECT SupplierCode 'Code' ");
        query.append(",SupplierName 'Name' ");
        query.append(",Address 'Address' ");
        query.append("FROM supplier ");
        query.append("WHERE Status = 'A' ");
        query.append("ORDER BY SupplierName ");
        
        entityClass = Supplier.class;
    }
    
    @Override
    protected void format() {
        // Only the Code column gets a preferred width; the other columns keep their default
        // widths.
        table.getColumnModel().getColumn(0).setPreferredWidth(80);
    }
}
