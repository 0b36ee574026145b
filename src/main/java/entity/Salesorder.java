/*
 * Holds one line of an item's quantities and prices as a JPA entity mapped to the salesorder
 * table, with bean-style setters that report each change through the inherited changeSupport.
 * Setting price, orderQuantity or days recomputes getAmount and, through amountChanged, makes the
 * owning Salesordersummary announce its totalAmount again, so views bound to both the line amount
 * and the item total stay current. Identity rests on the database-generated salesOrderID, so
 * equality and hashing only tell saved lines apart. getSaveError checks the fields in a fixed
 * order and returns the message for the first check that fails.
 */
package entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.persistence.Basic;
import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * Material, equipment or labor line of a bill of quantities item. The ordered total is
 * orderQuantity times days (days stays 1 for materials); withdrawals raise receivedQuantity and
 * purchase requests raise requestQuantity.
 */
@Entity
@Table(name = "salesorder")
@NamedQueries(@NamedQuery(name = "Salesorder.findAll", query = "SELECT s FROM Salesorder s"))
public class Salesorder extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "SalesOrderID", nullable = false)
    private Integer salesOrderID;
    @JoinColumn(name = "SalesOrderNo", referencedColumnName = "SalesOrderNo", nullable = false)
    @ManyToOne(optional = false)
    private Salesordersummary salesOrderNo;
    @JoinColumn(name = "ItemCode", referencedColumnName = "ItemCode", nullable = false)
    @ManyToOne(optional = false)
    private Item itemCode;
    /**
     * Required; getSaveError refuses null and values below zero, so a quantity of 0 passes.
     */
    @Basic(optional = false)
    @Column(name = "OrderQuantity", nullable = false)
    private Double orderQuantity;
    @Column(name = "OriginalQuantity")
    private Double originalQuantity;
    /**
     * receivedQuantity and requestQuantity start at 0 in the constructor, so these non-null
     * columns hold a value before anything is received or requested; in this class only their
     * setters change them.
     */
    @Basic(optional = false)
    @Column(name = "ReceivedQuantity", nullable = false)
    private Double receivedQuantity;
    @Basic(optional = false)
    @Column(name = "RequestQuantity", nullable = false)
    private Double requestQuantity;
    /**
     * Starts at 1, so for a line that never sets it the amount is just price times quantity.
     */
    @Basic(optional = false)
    @Column(name = "Days", nullable = false)
    private Double days;
    @Column(name = "OriginalDays")
    private Double originalDays;
    @Column(name = "Price")
    private Double price;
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
     * Inverse side keyed by Withdrawal.salesOrderID, so adding to this list alone writes no
     * foreign key. Only REFRESH cascades: refreshing a line re-reads its withdrawals, while saving
     * or removing it leaves them as they are.
     */
    @OneToMany(cascade = CascadeType.REFRESH, mappedBy = "salesOrderID")
    private List<Withdrawal> withdrawalList;

    public Salesorder() {
        create();
        receivedQuantity = 0d;
        requestQuantity = 0d;
        days = 1d;
        withdrawalList = new ArrayList<Withdrawal>();
    }

    public Integer getSalesOrderID() {
        return salesOrderID;
    }

    public void setSalesOrderID(Integer salesOrderID) {
        Integer oldSalesOrderID = this.salesOrderID;
        this.salesOrderID = salesOrderID;
        changeSupport.firePropertyChange("salesOrderID", oldSalesOrderID, salesOrderID);
    }

    public Salesordersummary getSalesOrderNo() {
        return salesOrderNo;
    }

    public void setSalesOrderNo(Salesordersummary salesOrderNo) {
        Salesordersummary oldSalesOrderNo = this.salesOrderNo;
        this.salesOrderNo = salesOrderNo;
        changeSupport.firePropertyChange("salesOrderNo", oldSalesOrderNo, salesOrderNo);
    }

    public Item getItemCode() {
        return itemCode;
    }

    public void setItemCode(Item itemCode) {
        Item oldItemCode = this.itemCode;
        this.itemCode = itemCode;
        changeSupport.firePropertyChange("itemCode", oldItemCode, itemCode);
    }

    public Double getOrderQuantity() {
        return orderQuantity;
    }

    public void setOrderQuantity(Double orderQuantity) {
        Double oldOrderQuantity = this.orderQuantity;
        // The old amount has to be read before the field changes; reading it afterwards would
        // report the new amount as the old one.
        Double oldAmount = getAmount();
        this.orderQuantity = orderQuantity;
        changeSupport.firePropertyChange("orderQuantity", oldOrderQuantity, orderQuantity);
        // Runs after the quantity event, so amount and totalAmount listeners see the new quantity.
        // Example: price 50, days 2, quantity 3 to 4 reports amount 300 to 400.
        amountChanged(oldAmount);
    }

    public Double getOriginalQuantity() {
        return originalQuantity;
    }

    public void setOriginalQuantity(Double originalQuantity) {
        Double oldOriginalQuantity = this.originalQuantity;
        this.originalQuantity = originalQuantity;
        changeSupport.firePropertyChange("originalQuantity", oldOriginalQuantity, originalQuantity);
    }

    public Double getReceivedQuantity() {
        return receivedQuantity;
    }

    public void setReceivedQuantity(Double receivedQuantity) {
        Double oldReceivedQuantity = this.receivedQuantity;
        this.receivedQuantity = receivedQuantity;
        changeSupport.firePropertyChange("receivedQuantity", oldReceivedQuantity, receivedQuantity);
    }

    public Double getRequestQuantity() {
        return requestQuantity;
    }

    public void setRequestQuantity(Double requestQuantity) {
        Double oldRequestQuantity = this.requestQuantity;
        this.requestQuantity = requestQuantity;
        changeSupport.firePropertyChange("requestQuantity", oldRequestQuantity, requestQuantity);
    }

    public Double getDays() {
        return days;
    }

    public void setDays(Double days) {
        Double oldDays = this.days;
        // Same order as setOrderQuantity; with price 50 and quantity 4, moving days from 1 to 3
        // reports amount 200 to 600.
        Double oldAmount = getAmount();
        this.days = days;
        changeSupport.firePropertyChange("days", oldDays, days);
        amountChanged(oldAmount);
    }

    public Double getOriginalDays() {
        return originalDays;
    }

    public void setOriginalDays(Double originalDays) {
        Double oldOriginalDays = this.originalDays;
        this.originalDays = originalDays;
        changeSupport.firePropertyChange("originalDays", oldOriginalDays, originalDays);
    }

    public Double getPrice() {
        return price;
    }

    public void setPrice(Double price) {
        Double oldPrice = this.price;
        // Clearing the price makes the amount null: with quantity 4, days 1 and price 50, the
        // event reports 200 to null and the item total drops by 200, because null amounts are
        // skipped in the sum.
        Double oldAmount = getAmount();
        this.price = price;
        changeSupport.firePropertyChange("price", oldPrice, price);
        amountChanged(oldAmount);
    }

    // Price times order quantity times days, or null while any of them is unset.
    public Double getAmount() {
        if (price == null || orderQuantity == null || days == null) {
            return null;
        }
        // Example: price 12.5, quantity 8, days 1 gives 100.0.
        return price * orderQuantity * days;
    }

    // Tells the bound amount cell and the item's total that the amount may have changed.
    private void amountChanged(Double oldAmount) {
        // The new amount is recomputed here rather than passed in, so it reflects every field as
        // it stands after the setter.
        changeSupport.firePropertyChange("amount", oldAmount, getAmount());
        // A line not yet attached to an item skips the total update.
        if (salesOrderNo != null) {
            // The previous total is not kept, so null stands in as the old value; the new one is
            // summed again over all of the item's lines.
            salesOrderNo.firePropertyChange("totalAmount", null, salesOrderNo.getTotalAmount());
        }
    }

    public List<Withdrawal> getWithdrawalList() {
        return withdrawalList;
    }

    public void setWithdrawalList(List<Withdrawal> withdrawalList) {
        // Unlike the other setters, this one fires no property change.
        this.withdrawalList = withdrawalList;
    }

    /**
     * CreatedID and CreatedDate map to non-null columns and need values before insert; UpdatedID
     * and UpdatedDate may stay null.
     */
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
        // Every unsaved line hashes to 0, which agrees with equals, since an unsaved line equals
        // only itself.
        hash += (salesOrderID != null ? salesOrderID.hashCode() : 0);
        return hash;
    }

    // Lines not saved yet have no ID and equal only themselves, so removing one unsaved line from
    // a list does not remove another.
    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof Salesorder)) {
            return false;
        }
        Salesorder other = (Salesorder) object;
        // Also fails when the other line's ID is null, so two saved lines match only on equal IDs.
        if (this.salesOrderID == null || !this.salesOrderID.equals(other.salesOrderID)) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Shows the item; String.valueOf gives "null" while no item is picked.
        return String.valueOf(itemCode);
    }

    @Override
    public Object getPrimarykey() {
        return salesOrderID;
    }

    @Override
    public String getSaveError() {
        // The checks stop at the first failure in this order: item, quantity present, quantity not
        // negative, days present, price. Price is optional, but when set it must not be below
        // zero.
        if (itemCode == null) {
            return msgValueRequired("Item");
        } else if (orderQuantity == null) {
            return msgValueRequired("Needed Qty");
        } else if (orderQuantity < 0) {
            return msgValueCannotBeNegative("Needed Qty");
        } else if (days == null) {
            return msgValueRequired("Days");
        } else if (price != null && price < 0) {
            return msgValueCannotBeNegative("Price");
        }
        return msgNoError();
    }
}
