package lookup;

import entity.Unitofmeasure;

import form.BaseForm;

import javax.persistence.EntityManager;

/**
 * Lists the code and description of active units of measure, for picking a Unitofmeasure entity.
 * No ORDER BY is added, so the row order depends on the database.
 */
public class UnitofmeasureDialog extends LookupDialog {
    
    public UnitofmeasureDialog(BaseForm parent, String filter, EntityManager entityManager) {
        super(parent, entityManager);
        setTitle("Unit of Measure List");
        
        query.append("SELECT UnitOfMeasureCode 'Code' ");
        query.append(",UnitOfMeasureDesc 'Description' ");
        query.append("FROM unitofmeasure ");
        query.append("WHERE Status = 'A' ");
        
        entityClass = Unitofmeasure.class;
    }
}
