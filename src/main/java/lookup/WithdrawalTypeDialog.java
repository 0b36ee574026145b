package lookup;

import entity.Transactiontype;

import form.BaseForm;

import javax.persistence.EntityManager;

public class WithdrawalTypeDialog extends LookupDialog {
    
    /**
     * Lists active transaction types that are flagged for withdrawals, showing type, description
     * and series code, for picking a Transactiontype entity.
     */
    public WithdrawalTypeDialog(BaseForm parent, String filter, EntityManager entityManager) {
        super(parent, entityManager);
        setTitle("Withdrawal Type List");
        
        query.append("SELECT TypeCode 'Type Code' ");
        query.append(",TypeDesc 'Description' ");
        query.append(",SeriesCode 'Series Code' ");
        query.append("FROM transactiontype ");
        query.append("WHERE Status = 'A' ");
        query.append("AND Withdrawal = true ");
        
        entityClass = Transactiontype.class;
    }
}
