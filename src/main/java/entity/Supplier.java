/*
 * Maps one row of the supplier table, with contact, tax and status fields, to an object whose
 * setters each fire a property change through changeSupport carrying the old and new value. A new
 * instance calls the inherited create() and then sets status to 'A', while the key supplierCode
 * stays null until a caller sets it. equals and hashCode depend only on supplierCode, toString
 * gives supplierName, and getSaveError requires only the code and the name.
 */
package entity;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * Supplier master, keyed by supplierCode.
 */
@Entity
@Table(name = "supplier")
@NamedQueries(@NamedQuery(name = "Supplier.findAll", query = "SELECT s FROM Supplier s"))
public class Supplier extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * The key is typed in, not generated, so it stays null on a new supplier until set, and
     * getSaveError reports it while it is null.
     */
    @Id
    @Basic(optional = false)
    @Column(name = "SupplierCode", nullable = false, length = 45)
    private String supplierCode;
    @Column(name = "SupplierName", length = 100)
    private String supplierName;
    @Column(name = "Address", length = 255)
    private String address;
    @Column(name = "ContactPerson", length = 100)
    private String contactPerson;
    @Column(name = "Position", length = 100)
    private String position;
    @Column(name = "PhoneNo", length = 45)
    private String phoneNo;
    @Column(name = "FaxNo", length = 45)
    private String faxNo;
    @Column(name = "Tin", length = 45)
    private String tin;
    /**
     * vatNo is a primitive boolean, so a new supplier starts at false. The constructor gives it no
     * other value.
     */
    @Basic(optional = false)
    @Column(name = "VatNo", nullable = false)
    private boolean vatNo;
    /**
     * withHoldingTax is a nullable Double with no default, so it is null on a new supplier until
     * set; code reading it must handle null before unboxing.
     */
    @Column(name = "WithHoldingTax")
    private Double withHoldingTax;
    /**
     * status is a primitive char; new suppliers start at 'A'.
     */
    @Basic(optional = false)
    @Column(name = "Status", nullable = false)
    private char status;
    /**
     * Only CreatedID and CreatedDate are required audit columns; the update pair may stay null.
     */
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
     * create() comes before the status assignment, so 'A' replaces any status value create() may
     * have set.
     */
    public Supplier() {
        create();
        status = 'A';
    }

    public String getSupplierCode() {
        return supplierCode;
    }

    public void setSupplierCode(String supplierCode) {
        // The old value is captured before the field changes so listeners get the real previous
        // value; swapping the two lines would send the new value as both old and new.
        String oldSupplierCode = this.supplierCode;
        this.supplierCode = supplierCode;
        changeSupport.firePropertyChange("supplierCode", oldSupplierCode, supplierCode);
    }

    public String getSupplierName() {
        return supplierName;
    }

    public void setSupplierName(String supplierName) {
        String oldSupplierName = this.supplierName;
        this.supplierName = supplierName;
        changeSupport.firePropertyChange("supplierName", oldSupplierName, supplierName);
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        String oldAddress = this.address;
        this.address = address;
        changeSupport.firePropertyChange("address", oldAddress, address);
    }

    public String getContactPerson() {
        return contactPerson;
    }

    public void setContactPerson(String contactPerson) {
        String oldContactPerson = this.contactPerson;
        this.contactPerson = contactPerson;
        changeSupport.firePropertyChange("contactPerson", oldContactPerson, contactPerson);
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        String oldPosition = this.position;
        this.position = position;
        changeSupport.firePropertyChange("position", oldPosition, position);
    }

    public String getPhoneNo() {
        return phoneNo;
    }

    public void setPhoneNo(String phoneNo) {
        String oldPhoneNo = this.phoneNo;
        this.phoneNo = phoneNo;
        changeSupport.firePropertyChange("phoneNo", oldPhoneNo, phoneNo);
    }

    public String getFaxNo() {
        return faxNo;
    }

    public void setFaxNo(String faxNo) {
        String oldFaxNo = this.faxNo;
        this.faxNo = faxNo;
        changeSupport.firePropertyChange("faxNo", oldFaxNo, faxNo);
    }

    public String getTin() {
        return tin;
    }

    public void setTin(String tin) {
        String oldTin = this.tin;
        this.tin = tin;
        changeSupport.firePropertyChange("tin", oldTin, tin);
    }

    public boolean isVatNo() {
        return vatNo;
    }

    public void setVatNo(boolean vatNo) {
        // The primitive old and new values are handed to firePropertyChange as primitives; the
        // event still names the property "vatNo".
        boolean oldVatNo = this.vatNo;
        this.vatNo = vatNo;
        changeSupport.firePropertyChange("vatNo", oldVatNo, vatNo);
    }

    public Double getWithHoldingTax() {
        return withHoldingTax;
    }

    public void setWithHoldingTax(Double withHoldingTax) {
        Double oldWithHoldingTax = this.withHoldingTax;
        this.withHoldingTax = withHoldingTax;
        changeSupport.firePropertyChange("withHoldingTax", oldWithHoldingTax, withHoldingTax);
    }

    public char getStatus() {
        return status;
    }

    public void setStatus(char status) {
        char oldStatus = this.status;
        this.status = status;
        changeSupport.firePropertyChange("status", oldStatus, status);
    }

    /**
     * These four accessor pairs override BaseEntity, so the base type's audit getters and setters
     * reach this entity's own mapped columns.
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
        // Uses only supplierCode: 0 while it is null, otherwise the code's String hash. Changing
        // the code while the object is in a hash set or is a map key leaves it filed under the old
        // hash.
        int hash = 0;
        hash += (supplierCode != null ? supplierCode.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Supplier)) {
            return false;
        }
        Supplier other = (Supplier) object;
        // Two suppliers whose codes are both null are equal, and a null code never matches a
        // non-null one. The other fields play no part, so two objects with the same code but
        // different names are equal.
        if ((this.supplierCode == null && other.supplierCode != null) || (this.supplierCode != null && !this.supplierCode.equals(other.supplierCode))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Shows the name rather than the code, and gives null when no name is set.
        return supplierName;
    }

    @Override
    public Object getPrimarykey() {
        // The key returned as an Object, so generic code can find the row without knowing the
        // key's type.
        return supplierCode;
    }

    @Override
    public String getSaveError() {
        // The code is checked before the name, and only the first gap is returned: with both null,
        // only Code is named. Address, tax and contact fields are never checked, and an empty
        // string passes because only null is tested.
        if (supplierCode == null) {
            return msgValueRequired("Code");
        } else if (supplierName == null) {
            return msgValueRequired("Name");
        }
        return msgNoError();
    }
}
