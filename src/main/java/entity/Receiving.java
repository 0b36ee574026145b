/*
 * Maps one receiving line and keeps its stored amount in step with price and received quantity.
 * Setters fire a property change with the old and new values. Setting price or received quantity
 * also recomputes the amount through setAmount, which fires its own event. Unlike a purchase order
 * line, the amount here is a column, so the last value computed or set is the one saved.
 * getSaveError checks item, quantity and price.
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
 * Receiving report line: one received lot of an item. Issued quantity is what has left the lot
 * since, and paid amount what has been paid of its amount. A line may receive a purchase order
 * line (purchasingID) and may be charged to a project (customerCode).
 */
@Entity
@Table(name = "receiving")
@NamedQueries(@NamedQuery(name = "Receiving.findAll", query = "SELECT r FROM Receiving r"))
public class Receiving extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * Generated by the database on insert, so it is null on a new line. Equality, hashing and the
     * primary key rest on it.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "ReceivingID", nullable = false)
    private Integer receivingID;
    /**
     * This is the owning side of the header link: this field fills the ReceivingNo column, which
     * may not be null.
     */
    @JoinColumn(name = "ReceivingNo", referencedColumnName = "ReceivingNo", nullable = false)
    @ManyToOne(optional = false)
    private Receivingsummary receivingNo;
    @JoinColumn(name = "ItemCode", referencedColumnName = "ItemCode", nullable = false)
    @ManyToOne(optional = false)
    private Item itemCode;
    /**
     * Optional link to the order line being received. Setting it here does not change that order
     * line's received quantity.
     */
    @JoinColumn(name = "PurchasingID", referencedColumnName = "PurchasingID")
    @ManyToOne
    private Purchasing purchasingID;
    @JoinColumn(name = "CustomerCode", referencedColumnName = "CustomerCode")
    @ManyToOne
    private Customer customerCode;
    @Basic(optional = false)
    @Column(name = "ReceivedQuantity", nullable = false)
    private Double receivedQuantity;
    @Basic(optional = false)
    @Column(name = "IssuedQuantity", nullable = false)
    private Double issuedQuantity;
    @Basic(optional = false)
    @Column(name = "Price", nullable = false)
    private Double price;
    /**
     * Stored rather than derived. It holds 0 until computeAmount first runs with both inputs
     * present.
     */
    @Basic(optional = false)
    @Column(name = "Amount", nullable = false)
    private Double amount;
    @Basic(optional = false)
    @Column(name = "PaidAmount", nullable = false)
    private Double paidAmount;
    @Column(name = "BatchNo", length = 45)
    private String batchNo;
    /**
     * A non-null column that the constructor defaults to 0. Nothing in this class uses it beyond
     * its accessors.
     */
    @Basic(optional = false)
    @Column(name = "CurrentMileage", nullable = false)
    private Double currentMileage;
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
     * Received quantity and price are left null. The four zero defaults make those non-null
     * columns hold 0 rather than null on a new line.
     */
    public Receiving() {
        create();
        issuedQuantity = 0d;
        amount = 0d;
        paidAmount = 0d;
        currentMileage = 0d;
    }

    public Integer getReceivingID() {
        return receivingID;
    }

    /**
     * Normally left to the database. Setting it by hand changes this line's equality and hash.
     */
    public void setReceivingID(Integer receivingID) {
        Integer oldReceivingID = this.receivingID;
        this.receivingID = receivingID;
        changeSupport.firePropertyChange("receivingID", oldReceivingID, receivingID);
    }

    public Receivingsummary getReceivingNo() {
        return receivingNo;
    }

    public void setReceivingNo(Receivingsummary receivingNo) {
        Receivingsummary oldReceivingNo = this.receivingNo;
        this.receivingNo = receivingNo;
        changeSupport.firePropertyChange("receivingNo", oldReceivingNo, receivingNo);
    }

    public Item getItemCode() {
        return itemCode;
    }

    public void setItemCode(Item itemCode) {
        Item oldItemCode = this.itemCode;
        this.itemCode = itemCode;
        changeSupport.firePropertyChange("itemCode", oldItemCode, itemCode);
    }

    public Purchasing getPurchasingID() {
        return purchasingID;
    }

    public void setPurchasingID(Purchasing purchasingID) {
        Purchasing oldPurchasingID = this.purchasingID;
        this.purchasingID = purchasingID;
        changeSupport.firePropertyChange("purchasingID", oldPurchasingID, purchasingID);
    }

    public Customer getCustomerCode() {
        return customerCode;
    }

    public void setCustomerCode(Customer customerCode) {
        Customer oldCustomerCode = this.customerCode;
        this.customerCode = customerCode;
        changeSupport.firePropertyChange("customerCode", oldCustomerCode, customerCode);
    }

    public Double getReceivedQuantity() {
        return receivedQuantity;
    }

    public void setReceivedQuantity(Double receivedQuantity) {
        Double oldReceivedQuantity = this.receivedQuantity;
        this.receivedQuantity = receivedQuantity;
        changeSupport.firePropertyChange("receivedQuantity", oldReceivedQuantity, receivedQuantity);
        // Runs after the quantity's own event, so listeners see the quantity change first and then
        // the amount change. With price 4 and quantity 2.5 the amount becomes 10.0.
        computeAmount();
    }

    public Double getIssuedQuantity() {
        return issuedQuantity;
    }

    /**
     * Changing the issued quantity leaves the received quantity and the amount as they are.
     */
    public void setIssuedQuantity(Double issuedQuantity) {
        Double oldIssuedQuantity = this.issuedQuantity;
        this.issuedQuantity = issuedQuantity;
        changeSupport.firePropertyChange("issuedQuantity", oldIssuedQuantity, issuedQuantity);
    }

    public Double getPrice() {
        return price;
    }

    public void setPrice(Double price) {
        Double oldPrice = this.price;
        this.price = price;
        changeSupport.firePropertyChange("price", oldPrice, price);
        // Same sequence as for the quantity. A price set while the quantity is still null leaves
        // the amount at its last value.
        computeAmount();
    }

    public Double getAmount() {
        return amount;
    }

    /**
     * A direct set holds only until the next change of price or received quantity, when
     * computeAmount overwrites it.
     */
    public void setAmount(Double amount) {
        Double oldAmount = this.amount;
        this.amount = amount;
        changeSupport.firePropertyChange("amount", oldAmount, amount);
    }

    // The stored amount, which payables read, follows price times received quantity once both are
    // set.
    private void computeAmount() {
        // If either input is null the amount stays as it was, so a line at 50 whose price is
        // cleared still holds 50.
        if (price != null && receivedQuantity != null) {
            setAmount(price * receivedQuantity);
        }
    }

    public Double getPaidAmount() {
        return paidAmount;
    }

    /**
     * Nothing here compares it with the amount; it holds whatever the caller last set.
     */
    public void setPaidAmount(Double paidAmount) {
        Double oldPaidAmount = this.paidAmount;
        this.paidAmount = paidAmount;
        changeSupport.firePropertyChange("paidAmount", oldPaidAmount, paidAmount);
    }

    public String getBatchNo() {
        return batchNo;
    }

    public void setBatchNo(String batchNo) {
        String oldBatchNo = this.batchNo;
        this.batchNo = batchNo;
        changeSupport.firePropertyChange("batchNo", oldBatchNo, batchNo);
    }

    public Double getCurrentMileage() {
        return currentMileage;
    }

    public void setCurrentMileage(Double currentMileage) {
        Double oldCurrentMileage = this.currentMileage;
        this.currentMileage = currentMileage;
        changeSupport.firePropertyChange("currentMileage", oldCurrentMileage, currentMileage);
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
        // The hash is 0 for unsaved lines and becomes the generated ID's hash once the line is
        // inserted.
        int hash = 0;
        hash += (receivingID != null ? receivingID.hashCode() : 0);
        return hash;
    }

    // Lines not saved yet have no ID and equal only themselves.
    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof Receiving)) {
            return false;
        }
        Receiving other = (Receiving) object;
        // A line without an ID never equals another object here. The identity test above covers
        // comparing it with itself.
        if (this.receivingID == null || !this.receivingID.equals(other.receivingID)) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Gives the text "null" when no item is set.
        return String.valueOf(itemCode);
    }

    @Override
    public Object getPrimarykey() {
        return receivingID;
    }

    @Override
    public String getSaveError() {
        // The first failure wins. A null quantity and a zero quantity both give the zero message,
        // and the null test comes first so the comparison never unboxes null. A price of 0 passes,
        // because only a missing price is rejected.
        if (itemCode == null) {
            return msgValueRequired("Item");
        } else if (receivedQuantity == null || receivedQuantity == 0) {
            return msgValueCannotBeZero("Quantity");
        } else if (price == null) {
            return msgValueRequired("Price");
        }
        return msgNoError();
    }
}
