/*
 * Maps one purchase request line to the request table, tied to its header through requestNo and to
 * the order lines drawn from it through purchasingList. The database assigns requestID on insert,
 * so equals and hashCode treat an unsaved line differently from a saved one. recomputeOrdered sums
 * the in-memory order lines and writes the total through setOrdered, so listeners on changeSupport
 * see the change. getSaveError validates only the item and the quantity.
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
 * Purchase request line. Ordered is the quantity that purchase order lines have taken from it;
 * status 'C' closes it to further orders.
 */
@Entity
@Table(name = "request")
@NamedQueries(@NamedQuery(name = "Request.findAll", query = "SELECT r FROM Request r"))
public class Request extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * IDENTITY generation means the ID stays null until the row is inserted and is then filled in
     * by the database, not by the application.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "RequestID", nullable = false)
    private Integer requestID;
    @JoinColumn(name = "RequestNo", referencedColumnName = "RequestNo", nullable = false)
    @ManyToOne(optional = false)
    private Requestsummary requestNo;
    @JoinColumn(name = "ItemCode", referencedColumnName = "ItemCode", nullable = false)
    @ManyToOne(optional = false)
    private Item itemCode;
    /**
     * A boxed Double, so it can be null before validation; getSaveError rejects null, zero and
     * negative values.
     */
    @Basic(optional = false)
    @Column(name = "Quantity", nullable = false)
    private Double quantity;
    /**
     * Starts at 0 in the constructor and is replaced whole by recomputeOrdered. Nothing here
     * bounds it by quantity.
     */
    @Basic(optional = false)
    @Column(name = "Ordered", nullable = false)
    private Double ordered;
    @Basic(optional = false)
    @Column(name = "Status", nullable = false)
    private char status;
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
     * Only REFRESH cascades: saving or removing a request does not save or remove its order lines,
     * while refreshing it reloads them. The link itself is owned by each Purchasing's requestID.
     */
    @OneToMany(cascade = CascadeType.REFRESH, mappedBy = "requestID")
    private List<Purchasing> purchasingList;

    public Request() {
        // A new line has nothing ordered and status 'N'. Because the order list starts empty,
        // recomputeOrdered can run before any order line exists and yields 0.
        create();
        ordered = 0d;
        status = 'N';
        purchasingList = new ArrayList<Purchasing>();
    }

    public Integer getRequestID() {
        return requestID;
    }

    public void setRequestID(Integer requestID) {
        Integer oldRequestID = this.requestID;
        this.requestID = requestID;
        changeSupport.firePropertyChange("requestID", oldRequestID, requestID);
    }

    public Requestsummary getRequestNo() {
        return requestNo;
    }

    public void setRequestNo(Requestsummary requestNo) {
        Requestsummary oldRequestNo = this.requestNo;
        this.requestNo = requestNo;
        changeSupport.firePropertyChange("requestNo", oldRequestNo, requestNo);
    }

    public Item getItemCode() {
        return itemCode;
    }

    public void setItemCode(Item itemCode) {
        Item oldItemCode = this.itemCode;
        this.itemCode = itemCode;
        changeSupport.firePropertyChange("itemCode", oldItemCode, itemCode);
    }

    public Double getQuantity() {
        return quantity;
    }

    public void setQuantity(Double quantity) {
        Double oldQuantity = this.quantity;
        this.quantity = quantity;
        changeSupport.firePropertyChange("quantity", oldQuantity, quantity);
    }

    public Double getOrdered() {
        return ordered;
    }

    public void setOrdered(Double ordered) {
        Double oldOrdered = this.ordered;
        this.ordered = ordered;
        changeSupport.firePropertyChange("ordered", oldOrdered, ordered);
    }

    public char getStatus() {
        return status;
    }

    public void setStatus(char status) {
        char oldStatus = this.status;
        this.status = status;
        changeSupport.firePropertyChange("status", oldStatus, status);
    }

    public List<Purchasing> getPurchasingList() {
        return purchasingList;
    }

    public void setPurchasingList(List<Purchasing> purchasingList) {
        this.purchasingList = purchasingList;
    }

    // Totals what the order lines take from this request. A line of a closed order ('L') keeps
    // only what it received, so its unreceived rest can be ordered again.
    public void recomputeOrdered() {
        // Example: an open order line for 10 plus a closed-order ('L') line that ordered 8 but
        // received 5 gives 10 + 5 = 15. The 3 units the closed line never received count as free
        // to order again.
        double total = 0;
        for (Purchasing purchasing : purchasingList) {
            if (purchasing.getPOStatus() == 'L') {
                total += purchasing.getReceivedQuantity();
            } else if (purchasing.getOrderQuantity() != null) {
                total += purchasing.getOrderQuantity();
            }
        }
        // Goes through the setter so the new total fires a change event.
        setOrdered(total);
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

    /**
     * The hash is 0 before the ID is assigned and the ID's hash afterwards, so it changes at the
     * first save. An unsaved line should not be kept in a hash-based collection across a save.
     */
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (requestID != null ? requestID.hashCode() : 0);
        return hash;
    }

    // Lines not saved yet have no ID and equal only themselves.
    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof Request)) {
            return false;
        }
        Request other = (Request) object;
        // Two distinct objects are equal only when both carry the same non-null ID.
        if (this.requestID == null || !this.requestID.equals(other.requestID)) {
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
        return requestID;
    }

    @Override
    public String getSaveError() {
        // The null check must come before the comparison, because quantity < 0 unboxes the Double
        // and would throw on null. Example: 0.0 gives the zero message, -2.5 the negative one, and
        // 4 passes. Ordered and status are not checked here.
        if (itemCode == null) {
            return msgValueRequired("Item");
        } else if (quantity == null || quantity == 0) {
            return msgValueCannotBeZero("Quantity");
        } else if (quantity < 0) {
            return msgValueCannotBeNegative("Quantity");
        }
        return msgNoError();
    }
}
