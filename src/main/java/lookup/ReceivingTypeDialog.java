/*
 * Lists active transaction types marked for receiving in series RR, with code, description and
 * series; the query has no ? marks, so no parameters are bound.
 */
package lookup;

import entity.Transactiontype;

import form.BaseForm;

import javax.persistence.EntityManager;

public class ReceivingTypeDialog extends LookupDialog
{
    public ReceivingTypeDialog(BaseForm form, String filter, EntityManager entityManager)
    {
        super(form, entityManager);

        setTitle("Receiving Type List");

        query.append("SELECT TypeCode 'Type Code' ");
        query.append(",TypeDesc 'Description' ");
        query.append(",SeriesCode 'Series Code' ");
        query.append("FROM transactiontype ");
        query.append("WHERE Status = 'A' ");
        query.append("AND Receiving = true ");
        query.append("AND SeriesCode = 'RR' ");

        entityClass = Transactiontype.class;
    }
}
