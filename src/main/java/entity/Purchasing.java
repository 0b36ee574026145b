/*
 * Maps a purchase order line to its header, item and optional request, and keeps a bound form in
 * step as values change. Each setter fires a change for its own field. Setting price or order
 * quantity also fires the derived amount and asks the header to refire its total, so a table cell
 * and the order footer both refresh. The amount is computed on demand from price and order
 * quantity rather than stored. getSaveError checks item, quantity and price in a fixed order.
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
 * Purchase order line, optionally filling a purchase request line. Receiving raises its received
 * quantity; POStatus follows the order's status ('N', 'A', 'L').
 */
@Entity
@Table(name = "purchasing")
@NamedQueries(@NamedQuery(name = "Purchasing.findAll", query = "SELECT p FROM Purchasing p"))
public class Purchasing extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * Generated by the database on insert, so it is null on a new line. Equality, hashing and the
     * primary key all rest on it.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "PurchasingID", nullable = false)
    private Integer purchasingID;
    /**
     * This is the owning side of the header's purchasingList: this field fills the PurchasingNo
     * column, and amountChanged uses it to reach the header's total.
     */
    @JoinColumn(name = "PurchasingNo", referencedColumnName = "PurchasingNo", nullable = false)
    @ManyToOne(optional = false)
    private Purchasingsummary purchasingNo;
    @JoinColumn(name = "ItemCode", referencedColumnName = "ItemCode", nullable = false)
    @ManyToOne(optional = false)
    private Item itemCode;
    /**
     * Optional link to the request line that this order line fills. Nothing here ties that
     * request's item or quantity to this line.
     */
    @JoinColumn(name = "RequestID", referencedColumnName = "RequestID")
    @ManyToOne
    private Request requestID;
    @Basic(optional = false)
    @Column(name = "OrderQuantity", nullable = false)
    private Double orderQuantity;
    @Basic(optional = false)
    @Column(name = "ReceivedQuantity", nullable = false)
    private Double receivedQuantity;
    @Basic(optional = false)
    @Column(name = "Price", nullable = false)
    private Double price;
    @Basic(optional = false)
    @Column(name = "POStatus", nullable = false)
    private char poStatus;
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
     * Order quantity and price are left null, so getAmount returns null and the line adds nothing
     * to the order total until both are set.
     */
    public Purchasing() {
        create();
        receivedQuantity = 0d;
        poStatus = 'N';
    }

    public Integer getPurchasingID() {
        return purchasingID;
    }

    public void setPurchasingID(Integer purchasingID) {
        Integer oldPurchasingID = this.purchasingID;
        this.purchasingID = purchasingID;
        changeSupport.firePropertyChange("purchasingID", oldPurchasingID, purchasingID);
    }

    public Purchasingsummary getPurchasingNo() {
        return purchasingNo;
    }

    public void setPurchasingNo(Purchasingsummary purchasingNo) {
        Purchasingsummary oldPurchasingNo = this.purchasingNo;
        this.purchasingNo = purchasingNo;
        changeSupport.firePropertyChange("purchasingNo", oldPurchasingNo, purchasingNo);
    }

    public Item getItemCode() {
        return itemCode;
    }

    public void setItemCode(Item itemCode) {
        Item oldItemCode = this.itemCode;
        this.itemCode = itemCode;
        changeSupport.firePropertyChange("itemCode", oldItemCode, itemCode);
    }

    public Request getRequestID() {
        return requestID;
    }

    public void setRequestID(Request requestID) {
        Request oldRequestID = this.requestID;
        this.requestID = requestID;
        changeSupport.firePropertyChange("requestID", oldRequestID, requestID);
    }

    public Double getOrderQuantity() {
        return orderQuantity;
    }

    public void setOrderQuantity(Double orderQuantity) {
        Double oldOrderQuantity = this.orderQuantity;
        // The old amount is read before the field changes, because read afterwards it would equal
        // the new amount. With price 10 and quantity going from 3 to 5, the amount event carries
        // 30 and then 50.
        Double oldAmount = getAmount();
        this.orderQuantity = orderQuantity;
        changeSupport.firePropertyChange("orderQuantity", oldOrderQuantity, orderQuantity);
        amountChanged(oldAmount);
    }

    public Double getReceivedQuantity() {
        return receivedQuantity;
    }

    /**
     * Leaves the amount alone, because the amount depends on the order quantity and not on what
     * has arrived.
     */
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
        // Same order of steps as setOrderQuantity. With quantity 4 and price going from 2.5 to 3,
        // the amount event carries 10.0 and 12.0.
        Double oldAmount = getAmount();
        this.price = price;
        changeSupport.firePropertyChange("price", oldPrice, price);
        amountChanged(oldAmount);
    }

    public char getPOStatus() {
        return poStatus;
    }

    public void setPOStatus(char poStatus) {
        char oldPOStatus = this.poStatus;
        this.poStatus = poStatus;
        changeSupport.firePropertyChange("POStatus", oldPOStatus, poStatus);
    }

    // Price times order quantity, or null while either is unset.
    public Double getAmount() {
        if (price == null || orderQuantity == null) {
            return null;
        }
        // With price 2.5 and quantity 4 this gives 10.0, boxed anew on each call.
        return price * orderQuantity;
    }

    // Tells the bound amount cell and the order's total that the amount may have changed.
    private void amountChanged(Double oldAmount) {
        changeSupport.firePropertyChange("amount", oldAmount, getAmount());
        // A line with no header yet fires only its own amount. Otherwise the header's old total is
        // passed as null, because it is not computed before the change.
        if (purchasingNo != null) {
            purchasingNo.firePropertyChange("totalAmount", null, purchasingNo.getTotalAmount());
        }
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
        // The hash is 0 for every unsaved line and becomes the generated ID's hash once the line
        // has been inserted.
        int hash = 0;
        hash += (purchasingID != null ? purchasingID.hashCode() : 0);
        return hash;
    }

    // Lines not saved yet have no ID and equal only themselves, so removing one unsaved line from
    // a list does not remove another.
    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof Purchasing)) {
            return false;
        }
        Purchasing other = (Purchasing) object;
        // A null ID fails here even against the same object, but that case was already answered by
        // the identity test above.
        if (this.purchasingID == null || !this.purchasingID.equals(other.purchasingID)) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // String.valueOf gives the text "null" instead of throwing when no item is chosen.
        return String.valueOf(itemCode);
    }

    @Override
    public Object getPrimarykey() {
        return purchasingID;
    }

    @Override
    public String getSaveError() {
        // The first failure wins. A quantity of -2 skips the zero test and reports a negative
        // value. A price of 0 is accepted, because only a missing or negative price is rejected.
        if (itemCode == null) {
            return msgValueRequired("Item");
        } else if (orderQuantity == null || orderQuantity == 0) {
            // A null quantity is reported as zero, not as missing. The null test comes first, so
            // the comparison with 0 never unboxes null.
            return msgValueCannotBeZero("Order Qty");
        } else if (orderQuantity < 0) {
            return msgValueCannotBeNegative("Order Qty");
        } else if (price == null) {
            return msgValueRequired("Price");
        } else if (price < 0) {
            return msgValueCannotBeNegative("Price");
        }
        return msgNoError();
    }
}
