/*
 * Maps a customer row to a JPA entity keyed by customerCode and reports each scalar and area
 * change to registered listeners through a PropertyChangeSupport of its own. Each setter saves the
 * old value, assigns the new one and then fires, so listeners see the new state already in place.
 * The customer is the inverse side of four one-to-many links, each owned by a field named
 * customerCode in the child, and only the sales order summaries receive persist and merge
 * cascades. Equality and hashing rest on the code alone.
 */
package entity;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;
import java.util.List;

import javax.persistence.Basic;
import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.Transient;

@Entity
@Table(name = "customer")
@NamedQueries({
    @NamedQuery(name = "Customer.findAll", query = "SELECT c FROM Customer c")})
public class Customer extends BaseEntity implements Serializable {

    // Transient, so JPA does not map it. Image and Item fire on a changeSupport inherited from
    // BaseEntity, and this field hides that one inside Customer. That is why the listener methods
    // at the end are overridden: they register with this instance, which is the one the setters
    // here fire on.
    @Transient
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
   
    @Basic(optional = false)
    @Column(name = "CreatedDate", nullable = false)
    @Temporal(TemporalType.TIMESTAMP)
    private Date createdDate;
    @Column(name = "UpdatedDate")
    @Temporal(TemporalType.TIMESTAMP)
    private Date updatedDate;
    // Inverse side of the link. The child's customerCode field owns the foreign key, so changing
    // this list alone writes nothing, and only REFRESH cascades from the customer.
    @OneToMany(cascade = CascadeType.REFRESH, mappedBy = "customerCode")
    private List<Withdrawalsummary> withdrawalsummaryList;
    @OneToMany(cascade = CascadeType.REFRESH, mappedBy = "customerCode")
    private List<Paymentsummary> paymentsummaryList;
    @OneToMany(cascade = CascadeType.REFRESH, mappedBy = "customerCode")
    private List<Withdrawalreturn> returnList;
    // The key column is also the only value equals and hashCode compare.
    private static final long serialVersionUID = 1L;
    @Id
    @Basic(optional = false)
    @Column(name = "CustomerCode", nullable = false, length = 45)
    private String customerCode;
    @Basic(optional = false)
    @Column(name = "CustomerName", nullable = false, length = 100)
    private String customerName;
    @Column(name = "Address", length = 255)
    private String address;
    @Column(name = "PhoneNo", length = 255)
    private String phoneNo;
    // Primitive char, so an unset type is the char zero value rather than null.
    @Basic(optional = false)
    @Column(name = "Type", nullable = false)
    private char type;
    @Basic(optional = false)
    @Column(name = "PaidAmount", nullable = false)
    private Double paidAmount;
    @Column(name = "Amount")
    private Double amount;
    @Column(name = "Location")
    private String location;    
    @Column(name = "Agency")
    private String agency;
    @Column(name = "ParNo")
    private Integer parNo;
    // Stored as the AreaCode foreign key, but the field holds the whole Area entity rather than
    // the code string.
    @JoinColumn(name = "AreaCode", referencedColumnName = "AreaCode")
    @ManyToOne
    private Area areaCode;
    @Basic(optional = false)
    @Column(name = "Status", nullable = false)
    private char status;
    @Basic(optional = false)
    @Column(name = "CreatedID", nullable = false, length = 15)
    private String createdID;
    @Column(name = "UpdatedID", length = 15)
    private String updatedID;
    
    // Unlike the other lists, this one is also persisted or merged when the customer is persisted
    // or merged.
    @OneToMany(cascade = {CascadeType.PERSIST,CascadeType.MERGE, CascadeType.REFRESH}, mappedBy = "customerCode")
    private List<Salesordersummary> salesordersummaryList;

    @Column(name = "Sent")
    private boolean sent;

    // Only this constructor calls create() and fills in defaults: status 'A', paidAmount 0.0 and
    // parNo 0. The other two constructors leave paidAmount and parNo null and type at the char
    // zero value.
    public Customer() {
        create();
        status = 'A';
        paidAmount = 0.0;
        parNo = 0;
    }

    // Sets only the key, which is all equals and hashCode look at, so the result compares equal to
    // any customer with the same code.
    public Customer(String customerCode) {
        this.customerCode = customerCode;
    }

    public Customer(String customerCode, String customerName, char status, String createdID, Date createdDate) {
        this.customerCode = customerCode;
        this.customerName = customerName;
        this.status = status;
        this.createdID = createdID;
        this.createdDate = createdDate;
    }

    public String getCustomerCode() {
        return customerCode;
    }

    public void setCustomerCode(String customerCode) {
        String oldCustomerCode = this.customerCode;
        this.customerCode = customerCode;
        changeSupport.firePropertyChange("customerCode", oldCustomerCode, customerCode);
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        String oldCustomerName = this.customerName;
        this.customerName = customerName;
        changeSupport.firePropertyChange("customerName", oldCustomerName, customerName);
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        String oldAddress = this.address;
        this.address = address;
        changeSupport.firePropertyChange("address", oldAddress, address);
    }

    public String getPhoneNo() {
        return phoneNo;
    }

    public void setPhoneNo(String phoneNo) {
        String oldPhoneNo = this.phoneNo;
        this.phoneNo = phoneNo;
        changeSupport.firePropertyChange("phoneNo", oldPhoneNo, phoneNo);
    }

    public char getType() {
        return type;
    }

    public void setType(char type) {
        char oldType = this.type;
        this.type = type;
        // A char argument widens to int, so the int overload of firePropertyChange is chosen and
        // listeners receive the character code as an Integer. For example, 'A' arrives as 65.
        // setStatus behaves the same way.
        changeSupport.firePropertyChange("type", oldType, type);
    }

    public Double getPaidAmount() {
        return paidAmount;
    }

    public void setPaidAmount(Double paidAmount) {
        Double oldPaidAmount = this.paidAmount;
        this.paidAmount = paidAmount;
        // PropertyChangeSupport skips the event only when old and new are equal and non-null, so
        // 0.0 to 0.0 fires nothing, but null to 0.0 fires.
        changeSupport.firePropertyChange("paidAmount", oldPaidAmount, paidAmount);
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        String oldLocation = this.location;
        this.location = location;
        changeSupport.firePropertyChange("location", oldLocation, location);
    }

    public String getAgency() {
        return agency;
    }

    public void setAgency(String agency) {
        String oldAgency = this.agency;
        this.agency = agency;
        changeSupport.firePropertyChange("agency", oldAgency, agency);
    }

    // parNo is a nullable Integer, left null by the constructors that take arguments; null reads
    // as 0, the column's default.
    public int getParNo() {
        return parNo == null ? 0 : parNo;
    }

    public void setParNo(int parNo) {
        Integer oldParNo = this.parNo;
        this.parNo = parNo;
        // Fires with the boxed new value. Going from a null parNo to 0 still fires, because the
        // old value is null, even though getParNo reported 0 both before and after.
        changeSupport.firePropertyChange("parNo", oldParNo, this.parNo);
    }

    public Double getAmount() {
        return amount;
    }

    public void setAmount(Double amount) {
        Double oldAmount = this.amount;
        this.amount = amount;
        changeSupport.firePropertyChange("amount", oldAmount, amount);
    }

    public Area getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(Area areaCode) {
        Area oldAreaCode = this.areaCode;
        this.areaCode = areaCode;
        changeSupport.firePropertyChange("areaCode", oldAreaCode, areaCode);
    }

    public char getStatus() {
        return status;
    }
    public boolean isSent() {
        return sent;
    }

    public void setSent(boolean sent) {
        boolean oldSent = this.sent;
        this.sent = sent;
        // The boolean overload of firePropertyChange is used, and a field that was never set
        // starts as false.
        changeSupport.firePropertyChange("sent", oldSent, sent);
    }

    public void setStatus(char status) {
        char oldStatus = this.status;
        this.status = status;
        changeSupport.firePropertyChange("status", oldStatus, status);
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
    public String getUpdatedID() {
        return updatedID;
    }

    @Override
    public void setUpdatedID(String updatedID) {
        String oldUpdatedID = this.updatedID;
        this.updatedID = updatedID;
        changeSupport.firePropertyChange("updatedID", oldUpdatedID, updatedID);
    }

    // The list getters and setters hand out and store the list itself and fire no event.
    public List<Salesordersummary> getSalesordersummaryList() {
        return salesordersummaryList;
    }

    public void setSalesordersummaryList(List<Salesordersummary> salesordersummaryList) {
        this.salesordersummaryList = salesordersummaryList;
    }

    // The hash is the code's own hash, or 0 for a null code, which keeps it consistent with
    // equals.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (customerCode != null ? customerCode.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Customer)) {
            return false;
        }
        Customer other = (Customer) object;
        // Two customers that both have a null code count as equal. A null argument or a
        // non-Customer fails the instanceof test and returns false.
        if ((this.customerCode == null && other.customerCode != null) || (this.customerCode != null && !this.customerCode.equals(other.customerCode))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Returns the bare name, which is null until a name is set.
        return customerName;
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
    public Date getUpdatedDate() {
        return updatedDate;
    }

    @Override
    public void setUpdatedDate(Date updatedDate) {
        Date oldUpdatedDate = this.updatedDate;
        this.updatedDate = updatedDate;
        changeSupport.firePropertyChange("updatedDate", oldUpdatedDate, updatedDate);
    }

    public List<Withdrawalsummary> getWithdrawalsummaryList() {
        return withdrawalsummaryList;
    }

    public void setWithdrawalsummaryList(List<Withdrawalsummary> withdrawalsummaryList) {
        this.withdrawalsummaryList = withdrawalsummaryList;
    }

    public List<Paymentsummary> getPaymentsummaryList() {
        return paymentsummaryList;
    }

    public List <Withdrawalreturn> getReturnList() {
        return returnList;
    }

    public void setReturnList(List<Withdrawalreturn> returnList) {
        this.returnList = returnList;
    }

    // The key reported to BaseEntity is the customer code itself.
    @Override
    public Object getPrimarykey() {
        return customerCode;
    }

    @Override
    public String getSaveError() {
        // No field is checked before a save; the result is whatever msgNoError() returns.
        return msgNoError();
    }
    // Registers on this class's own changeSupport, so listeners receive the events the setters
    // fire.
    @Override
    public void addPropertyChangeListener(PropertyChangeListener listener) {
        changeSupport.addPropertyChangeListener(listener);
    }

    @Override
    public void removePropertyChangeListener(PropertyChangeListener listener) {
        changeSupport.removePropertyChangeListener(listener);
    }

}
