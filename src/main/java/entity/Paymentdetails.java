/*
 * Maps one tender row that belongs to a Paymentsummary through its paymentNo link. The summary's
 * paymentdetailsList is the inverse side, so only this class's link fills the PaymentNo column.
 * Unlike the other entities here, its setters fire no change events, and only some fields have
 * accessors.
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
 * A tender of a payment: its type (converter.PaymentTypeConverter), amount and status, 'N' while
 * uncleared.
 */
@Entity
@Table(name = "paymentdetails")
public class Paymentdetails implements Serializable {

    private static final long serialVersionUID = 1L;
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "ID", nullable = false)
    private Integer id;
    @JoinColumn(name = "PaymentNo", referencedColumnName = "PaymentNo", nullable = false)
    @ManyToOne(optional = false)
    private Paymentsummary paymentNo;
    @Basic(optional = false)
    @Column(name = "PaymentType", nullable = false)
    private char paymentType;
    @Basic(optional = false)
    @Column(name = "Amount", nullable = false)
    private Double amount;
    @Basic(optional = false)
    @Column(name = "Status", nullable = false)
    private char status;

    /**
     * Every non-null column except the header link gets a value here, so a new tender needs
     * setPaymentNo before it can be stored.
     */
    public Paymentdetails() {
        paymentType = 'M';
        amount = 0d;
        status = 'N';
    }

    /**
     * This is the only accessor for the header link. It sets the PaymentNo column that ties this
     * tender to its summary's paymentdetailsList.
     */
    public void setPaymentNo(Paymentsummary paymentNo) {
        this.paymentNo = paymentNo;
    }

    public char getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(char paymentType) {
        this.paymentType = paymentType;
    }

    public Double getAmount() {
        return amount;
    }

    public void setAmount(Double amount) {
        this.amount = amount;
    }

    public char getStatus() {
        return status;
    }
}
