/*
 * Maps one row of the withdrawalreturndetail table to a JPA entity that ties a Withdrawalreturn
 * header, through its ReturnNo, to one Withdrawal line, through its WithdrawalID, with a quantity.
 */
package entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

/**
 * Line of a return: the quantity given back of one withdrawal line.
 */
@Entity
@Table(name = "withdrawalreturndetail")
public class Withdrawalreturndetail implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * The database fills the key from an identity column on insert, so it is null on a new object
     * until it is persisted and flushed, and no setter is offered.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "ID", nullable = false)
    private Integer id;
    /**
     * Both links are mapped as required (optional = false and a NOT NULL column), so both setters
     * need a non-null entity before the row can be written.
     */
    @JoinColumn(name = "ReturnNo", referencedColumnName = "ReturnNo", nullable = false)
    @ManyToOne(optional = false)
    private Withdrawalreturn returnNo;
    @JoinColumn(name = "WithdrawalID", referencedColumnName = "WithdrawalID", nullable = false)
    @ManyToOne(optional = false)
    private Withdrawal withdrawalID;
    @Column(name = "Quantity", nullable = false)
    private Double quantity;

    public Integer getId() {
        return id;
    }

    public Withdrawalreturn getReturnNo() {
        return returnNo;
    }

    public void setReturnNo(Withdrawalreturn returnNo) {
        this.returnNo = returnNo;
    }

    public Withdrawal getWithdrawalID() {
        return withdrawalID;
    }

    public void setWithdrawalID(Withdrawal withdrawalID) {
        this.withdrawalID = withdrawalID;
    }

    public Double getQuantity() {
        return quantity;
    }

    public void setQuantity(Double quantity) {
        this.quantity = quantity;
    }
}
