/*
 * Maps one line of the withdrawal table. It records an Item released under a Withdrawalsummary,
 * with an optional Salesorder link, released and received quantities, a price, an amount and a
 * paid amount. A new line starts via create() with paidAmount 0, and the database assigns the id
 * on insert. Setters report every change through changeSupport with old and new values.
 * getSaveError requires an item, a site, a non-zero released quantity and a price before saving.
 * Identity rests on the generated id.
 */
package entity;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * Withdrawal line: an item released from the site siteCodeDetail, optionally against a bill of
 * quantities line. Payments raise paidAmount up to amount.
 */
@Entity
@Table(name = "withdrawal")
@NamedQueries(@NamedQuery(name = "Withdrawal.findAll", query = "SELECT w FROM Withdrawal w"))
public class Withdrawal extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * With IDENTITY generation the id stays null until insert; it is the key used by equals,
     * hashCode and getPrimarykey.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "WithdrawalID", nullable = false)
    private Integer withdrawalID;
    /**
     * Each line belongs to one summary through WithdrawalNo, and this join is mandatory.
     */
    @JoinColumn(name = "WithdrawalNo", referencedColumnName = "WithdrawalNo", nullable = false)
    @ManyToOne(optional = false)
    private Withdrawalsummary withdrawalNo;
    @JoinColumn(name = "ItemCode", referencedColumnName = "ItemCode", nullable = false)
    @ManyToOne(optional = false)
    private Item itemCode;
    /**
     * The sales order link is the only optional join on the line, and its column may be null.
     */
    @JoinColumn(name = "SalesOrderID", referencedColumnName = "SalesOrderID")
    @ManyToOne
    private Salesorder salesOrderID;
    /**
     * SiteCodeDetail holds a code from the site table. The join is mandatory, and getSaveError
     * requires it as well.
     */
    @JoinColumn(name = "SiteCodeDetail", referencedColumnName = "SiteCode", nullable = false)
    @ManyToOne(optional = false)
    private Site siteCodeDetail;
    @Basic(optional = false)
    @Column(name = "ReleasedQuantity", nullable = false)
    private Double releasedQuantity;
    /**
     * The received quantity may be null and is not validated, unlike the released quantity.
     */
    @Column(name = "ReceivedQuantity")
    private Double receivedQuantity;
    @Basic(optional = false)
    @Column(name = "Price", nullable = false)
    private Double price;
    /**
     * The amount is nullable and getSaveError does not check it; nothing in this class derives it
     * from the price and quantity.
     */
    @Column(name = "Amount")
    private Double amount;
    /**
     * paidAmount is not nullable, which is why the constructor seeds it with zero.
     */
    @Basic(optional = false)
    @Column(name = "PaidAmount", nullable = false)
    private Double paidAmount;
    @Basic(optional = false)
    @Column(name = "CreatedID", nullable = false, length = 15)
    private String createdID;
    @Basic(optional = false)
    @Column(name = "CreatedDate", nullable = false)
    @Temporal(TemporalType.TIMESTAMP)
    private Date createdDate;
    @Column(name = "UpdatedID", length = 15)
    private String updatedID;
    @Column(name = "UpdatedDate")
    @Temporal(TemporalType.TIMESTAMP)
    private Date updatedDate;

    /**
     * Starting paidAmount at 0 means a new line satisfies the non-null column without the caller
     * having to set it.
     */
    public Withdrawal() {
        create();
        paidAmount = 0d;
    }

    public Integer getWithdrawalID() {
        return withdrawalID;
    }

    /**
     * Setting the id changes hashCode, so a line kept in a hash-based collection across this
     * change may not be found again.
     */
    public void setWithdrawalID(Integer withdrawalID) {
        Integer oldWithdrawalID = this.withdrawalID;
        this.withdrawalID = withdrawalID;
        changeSupport.firePropertyChange("withdrawalID", oldWithdrawalID, withdrawalID);
    }

    public Withdrawalsummary getWithdrawalNo() {
        return withdrawalNo;
    }

    public void setWithdrawalNo(Withdrawalsummary withdrawalNo) {
        Withdrawalsummary oldWithdrawalNo = this.withdrawalNo;
        this.withdrawalNo = withdrawalNo;
        changeSupport.firePropertyChange("withdrawalNo", oldWithdrawalNo, withdrawalNo);
    }

    public Item getItemCode() {
        return itemCode;
    }

    public void setItemCode(Item itemCode) {
        Item oldItemCode = this.itemCode;
        this.itemCode = itemCode;
        changeSupport.firePropertyChange("itemCode", oldItemCode, itemCode);
    }

    public Salesorder getSalesOrderID() {
        return salesOrderID;
    }

    public void setSalesOrderID(Salesorder salesOrderID) {
        Salesorder oldSalesOrderID = this.salesOrderID;
        this.salesOrderID = salesOrderID;
        changeSupport.firePropertyChange("salesOrderID", oldSalesOrderID, salesOrderID);
    }

    public Site getSiteCodeDetail() {
        return siteCodeDetail;
    }

    public void setSiteCodeDetail(Site siteCodeDetail) {
        Site oldSiteCodeDetail = this.siteCodeDetail;
        this.siteCodeDetail = siteCodeDetail;
        changeSupport.firePropertyChange("siteCodeDetail", oldSiteCodeDetail, siteCodeDetail);
    }

    public Double getReleasedQuantity() {
        return releasedQuantity;
    }

    public void setReleasedQuantity(Double releasedQuantity) {
        Double oldReleasedQuantity = this.releasedQuantity;
        this.releasedQuantity = releasedQuantity;
        changeSupport.firePropertyChange("releasedQuantity", oldReleasedQuantity, releasedQuantity);
    }

    public Double getReceivedQuantity() {
        return receivedQuantity;
    }

    public void setReceivedQuantity(Double receivedQuantity) {
        Double oldReceivedQuantity = this.receivedQuantity;
        this.receivedQuantity = receivedQuantity;
        changeSupport.firePropertyChange("receivedQuantity", oldReceivedQuantity, receivedQuantity);
    }

    public Double getPrice() {
        return price;
    }

    public void setPrice(Double price) {
        Double oldPrice = this.price;
        this.price = price;
        changeSupport.firePropertyChange("price", oldPrice, price);
    }

    public Double getAmount() {
        return amount;
    }

    public void setAmount(Double amount) {
        Double oldAmount = this.amount;
        this.amount = amount;
        changeSupport.firePropertyChange("amount", oldAmount, amount);
    }

    public Double getPaidAmount() {
        return paidAmount;
    }

    public void setPaidAmount(Double paidAmount) {
        Double oldPaidAmount = this.paidAmount;
        this.paidAmount = paidAmount;
        changeSupport.firePropertyChange("paidAmount", oldPaidAmount, paidAmount);
    }

    @Override
    public String getCreatedID() {
        return createdID;
    }

    @Override
    public void setCreatedID(String createdID) {
        String oldCreatedID = this.createdID;
        this.createdID = createdID;
        changeSupport.firePropertyChange("createdID", oldCreatedID, createdID);
    }

    @Override
    public Date getCreatedDate() {
        return createdDate;
    }

    @Override
    public void setCreatedDate(Date createdDate) {
        Date oldCreatedDate = this.createdDate;
        this.createdDate = createdDate;
        changeSupport.firePropertyChange("createdDate", oldCreatedDate, createdDate);
    }

    @Override
    public String getUpdatedID() {
        return updatedID;
    }

    @Override
    public void setUpdatedID(String updatedID) {
        String oldUpdatedID = this.updatedID;
        this.updatedID = updatedID;
        changeSupport.firePropertyChange("updatedID", oldUpdatedID, updatedID);
    }

    @Override
    public Date getUpdatedDate() {
        return updatedDate;
    }

    @Override
    public void setUpdatedDate(Date updatedDate) {
        Date oldUpdatedDate = this.updatedDate;
        this.updatedDate = updatedDate;
        changeSupport.firePropertyChange("updatedDate", oldUpdatedDate, updatedDate);
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // Unsaved lines hash to 0, which stays consistent with equals, and their hash changes once
        // the id is set.
        hash += (withdrawalID != null ? withdrawalID.hashCode() : 0);
        return hash;
    }

    // Lines not saved yet have no ID and equal only themselves, so removing one unsaved line from
    // a list does not remove another.
    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof Withdrawal)) {
            return false;
        }
        Withdrawal other = (Withdrawal) object;
        // A saved line equals another only when both ids match, for example 12 and 12. If this id
        // is null, the line is equal only through the identity check above.
        if (this.withdrawalID == null || !this.withdrawalID.equals(other.withdrawalID)) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // String.valueOf turns a missing item into the text null instead of throwing.
        return String.valueOf(itemCode);
    }

    @Override
    public Object getPrimarykey() {
        return withdrawalID;
    }

    @Override
    public String getSaveError() {
        // Checks run in order and the first failure is returned. The quantity test unboxes the
        // Double, so both 0.0 and -0.0 fail with the zero message. A null quantity also reports
        // that zero message, not a required-value message.
        if (itemCode == null) {
            return msgValueRequired("Item");
        } else if (siteCodeDetail == null) {
            return msgValueRequired("Site");
        } else if (releasedQuantity == null || releasedQuantity == 0) {
            return msgValueCannotBeZero("Quantity");
        } else if (price == null) {
            return msgValueRequired("Price");
        }
        return msgNoError();
    }
}
