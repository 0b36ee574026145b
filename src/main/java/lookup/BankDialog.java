/*
 * Builds a lookup query listing banks whose Status is 'A', showing code, name and branch, mapped
 * to the Bank entity.
 */
package lookup;

import entity.Bank;

import form.BaseForm;

import javax.persistence.EntityManager;

public class BankDialog extends LookupDialog {

    /**
     * The filter argument is not appended, so every bank with Status 'A' is listed.
     */
    public BankDialog(BaseForm parent, String filter, EntityManager entityManager) {
        super(parent, entityManager);
        setTitle("Bank List");

        query.append("SELECT BankCode 'Code' ");
        query.append(",BankName 'Name' ");
        query.append(",Branch 'Branch' ");
        query.append("FROM Bank ");
        query.append("WHERE Status = 'A' ");

        entityClass = Bank.class;
    }
}
