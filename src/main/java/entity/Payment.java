/*
 * JPA entity for one line of a payment, linking a payment header to either a receiving or a
 * withdrawal. getDocumentNo, getBalance and post use the receiving when it is set and otherwise
 * the withdrawal, which must then be set. getBalance reads what that document's lines still owe,
 * and post raises their paid amounts in list order.
 */
package entity;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

/**
 * A document a payment settles: a receiving (payable) or a withdrawal (receivable), with the
 * amount paid on it.
 */
@Entity
@Table(name = "payment")
public class Payment implements Serializable {

    private static final long serialVersionUID = 1L;
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "ID", nullable = false)
    private Integer id;
    @JoinColumn(name = "PaymentNo", referencedColumnName = "PaymentNo", nullable = false)
    @ManyToOne(optional = false)
    private Paymentsummary paymentNo;
    @JoinColumn(name = "ReceivingNo", referencedColumnName = "ReceivingNo")
    @ManyToOne
    private Receivingsummary receivingNo;
    @JoinColumn(name = "WithdrawalNo", referencedColumnName = "WithdrawalNo")
    @ManyToOne
    private Withdrawalsummary withdrawalNo;
    @Basic(optional = false)
    @Column(name = "PaidAmount", nullable = false)
    private Double paidAmount;

    public void setPaymentNo(Paymentsummary paymentNo) {
        this.paymentNo = paymentNo;
    }

    public void setReceivingNo(Receivingsummary receivingNo) {
        this.receivingNo = receivingNo;
    }

    public void setWithdrawalNo(Withdrawalsummary withdrawalNo) {
        this.withdrawalNo = withdrawalNo;
    }

    public Double getPaidAmount() {
        return paidAmount;
    }

    public void setPaidAmount(Double paidAmount) {
        this.paidAmount = paidAmount;
    }

    public String getDocumentNo() {
        return receivingNo != null ? receivingNo.getReceivingNo() : withdrawalNo.getWithdrawalNo();
    }

    /**
     * What the document's lines still owe: the sum of Amount - PaidAmount.
     */
    public Double getBalance() {
        double balance = 0;
        if (receivingNo != null) {
            // Example: a line of 100 with 40 paid and a line of 50 with 50 paid leave a balance of
            // 60.
            for (Receiving receiving : receivingNo.getReceivingList()) {
                balance += receiving.getAmount() - receiving.getPaidAmount();
            }
        } else {
            for (Withdrawal withdrawal : withdrawalNo.getWithdrawalList()) {
                balance += withdrawal.getAmount() - withdrawal.getPaidAmount();
            }
        }
        return BaseEntity.round2(balance);
    }

    /**
     * Adds the paid amount to the paid amounts of the document's lines in their order, each line
     * taking at most its own balance.
     */
    public void post() {
        // Example: paying 70 on lines owing 60 and 30 gives the first 60 and the second 10. Any
        // amount above the total owed stays unassigned. paidAmount must be set, since it is
        // unboxed here.
        double rest = paidAmount;
        if (receivingNo != null) {
            for (Receiving receiving : receivingNo.getReceivingList()) {
                // Once rest reaches 0, later lines are still visited but gain nothing.
                double part = Math.min(rest, receiving.getAmount() - receiving.getPaidAmount());
                receiving.setPaidAmount(receiving.getPaidAmount() + part);
                rest -= part;
            }
        } else {
            for (Withdrawal withdrawal : withdrawalNo.getWithdrawalList()) {
                double part = Math.min(rest, withdrawal.getAmount() - withdrawal.getPaidAmount());
                withdrawal.setPaidAmount(withdrawal.getPaidAmount() + part);
                rest -= part;
            }
        }
    }
}
