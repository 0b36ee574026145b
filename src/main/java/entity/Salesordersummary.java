/*
 * Represents one bill of quantities item as a JPA entity, carrying its project, optional site and
 * division, descriptive texts, unit costs, an approval status and its list of Salesorder lines.
 * Each setter stores the value and reports it through the inherited changeSupport. When a line's
 * amount moves, the line calls firePropertyChange here with getTotalAmount, so the item total
 * stays live while lines are edited. The key salesOrderNo is a string set from outside, not
 * generated, and equality follows it. getSaveError checks the item's own required fields and then
 * hands salesorderList to the inherited list check.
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

/**
 * Bill of quantities item of a project (Customer), keyed by its "DE-" series number. The item owns
 * its Salesorder lines: saving or removing it saves or removes them.
 */
@Entity
@Table(name = "salesordersummary")
@NamedQueries(@NamedQuery(name = "Salesordersummary.findAll", query = "SELECT s FROM Salesordersummary s"))
public class Salesordersummary extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * Not generated by the database: it stays null on a new item until a number is assigned, and
     * equals, hashCode, toString and getPrimarykey all read it.
     */
    @Id
    @Basic(optional = false)
    @Column(name = "SalesOrderNo", nullable = false, length = 45)
    private String salesOrderNo;
    /**
     * Required link; getSaveError reports it under the label Project when missing.
     */
    @JoinColumn(name = "CustomerCode", referencedColumnName = "CustomerCode", nullable = false)
    @ManyToOne(optional = false)
    private Customer customerCode;
    @JoinColumn(name = "SiteCode", referencedColumnName = "SiteCode")
    @ManyToOne
    private Site siteCode;
    @Column(name = "ItemNo", length = 45)
    private String itemNo;
    @JoinColumn(name = "DivisionCode", referencedColumnName = "DivisionCode")
    @ManyToOne
    private Division divisionCode;
    // The division name picked in the table's combo; the form maps it to divisionCode on save.
    @Transient
    private String divisionName;
    @Column(name = "Remarks", length = 255)
    private String remarks;
    @Column(name = "WorkItem", length = 255)
    private String workItem;
    @Column(name = "WorkDesc", length = 255)
    private String workDesc;
    @Column(name = "Unit", length = 45)
    private String unit;
    /**
     * The cost fields are stored as given; nothing in this class derives unitCost from the
     * material, labor and equipment costs.
     */
    @Column(name = "AssumedQuantity")
    private Double assumedQuantity;
    @Column(name = "MaterialUnitCost")
    private Double materialUnitCost;
    @Column(name = "LaborUnitCost")
    private Double laborUnitCost;
    @Column(name = "EquipmentUnitCost")
    private Double equipmentUnitCost;
    @Column(name = "UnitCost")
    private Double unitCost;
    /**
     * TemporalType.DATE keeps only the day, so the time part of the constructor's new Date() is
     * dropped when stored.
     */
    @Basic(optional = false)
    @Column(name = "OrderDate", nullable = false)
    @Temporal(TemporalType.DATE)
    private Date orderDate;
    /**
     * A primitive char can never be null, so this non-null column always gets a value.
     */
    @Basic(optional = false)
    @Column(name = "Status", nullable = false)
    private char status;
    /**
     * Joined on the user's UserCode; null on a new item.
     */
    @JoinColumn(name = "ApprovedBy", referencedColumnName = "UserCode")
    @ManyToOne
    private User approvedBy;
    @Column(name = "ApprovedDate")
    @Temporal(TemporalType.TIMESTAMP)
    private Date approvedDate;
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
     * Inverse side keyed by Salesorder.salesOrderNo: a line added here must also have its
     * salesOrderNo set to this item, or its foreign key is not written. With ALL, refresh and
     * detach also reach the lines.
     */
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "salesOrderNo")
    private List<Salesorder> salesorderList;

    // A new item is dated today and starts as 'N' (new), the only status that can be approved,
    // with no lines.
    public Salesordersummary() {
        create();
        orderDate = new Date();
        status = 'N';
        salesorderList = new ArrayList<Salesorder>();
    }

    public String getSalesOrderNo() {
        return salesOrderNo;
    }

    public void setSalesOrderNo(String salesOrderNo) {
        String oldSalesOrderNo = this.salesOrderNo;
        this.salesOrderNo = salesOrderNo;
        changeSupport.firePropertyChange("salesOrderNo", oldSalesOrderNo, salesOrderNo);
    }

    public Customer getCustomerCode() {
        return customerCode;
    }

    public void setCustomerCode(Customer customerCode) {
        Customer oldCustomerCode = this.customerCode;
        this.customerCode = customerCode;
        changeSupport.firePropertyChange("customerCode", oldCustomerCode, customerCode);
    }

    public Site getSiteCode() {
        return siteCode;
    }

    public void setSiteCode(Site siteCode) {
        Site oldSiteCode = this.siteCode;
        this.siteCode = siteCode;
        changeSupport.firePropertyChange("siteCode", oldSiteCode, siteCode);
    }

    public String getItemNo() {
        return itemNo;
    }

    public void setItemNo(String itemNo) {
        String oldItemNo = this.itemNo;
        this.itemNo = itemNo;
        changeSupport.firePropertyChange("itemNo", oldItemNo, itemNo);
    }

    public Division getDivisionCode() {
        return divisionCode;
    }

    public void setDivisionCode(Division divisionCode) {
        Division oldDivisionCode = this.divisionCode;
        this.divisionCode = divisionCode;
        changeSupport.firePropertyChange("divisionCode", oldDivisionCode, divisionCode);
    }

    public String getDivisionName() {
        return divisionName;
    }

    public void setDivisionName(String divisionName) {
        String oldDivisionName = this.divisionName;
        this.divisionName = divisionName;
        changeSupport.firePropertyChange("divisionName", oldDivisionName, divisionName);
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        String oldRemarks = this.remarks;
        this.remarks = remarks;
        changeSupport.firePropertyChange("remarks", oldRemarks, remarks);
    }

    public String getWorkItem() {
        return workItem;
    }

    public void setWorkItem(String workItem) {
        String oldWorkItem = this.workItem;
        this.workItem = workItem;
        changeSupport.firePropertyChange("workItem", oldWorkItem, workItem);
    }

    public String getWorkDesc() {
        return workDesc;
    }

    public void setWorkDesc(String workDesc) {
        String oldWorkDesc = this.workDesc;
        this.workDesc = workDesc;
        changeSupport.firePropertyChange("workDesc", oldWorkDesc, workDesc);
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        String oldUnit = this.unit;
        this.unit = unit;
        changeSupport.firePropertyChange("unit", oldUnit, unit);
    }

    public Double getAssumedQuantity() {
        return assumedQuantity;
    }

    public void setAssumedQuantity(Double assumedQuantity) {
        Double oldAssumedQuantity = this.assumedQuantity;
        this.assumedQuantity = assumedQuantity;
        changeSupport.firePropertyChange("assumedQuantity", oldAssumedQuantity, assumedQuantity);
    }

    public Double getMaterialUnitCost() {
        return materialUnitCost;
    }

    public void setMaterialUnitCost(Double materialUnitCost) {
        Double oldMaterialUnitCost = this.materialUnitCost;
        this.materialUnitCost = materialUnitCost;
        changeSupport.firePropertyChange("materialUnitCost", oldMaterialUnitCost, materialUnitCost);
    }

    public Double getLaborUnitCost() {
        return laborUnitCost;
    }

    public void setLaborUnitCost(Double laborUnitCost) {
        Double oldLaborUnitCost = this.laborUnitCost;
        this.laborUnitCost = laborUnitCost;
        changeSupport.firePropertyChange("laborUnitCost", oldLaborUnitCost, laborUnitCost);
    }

    public Double getEquipmentUnitCost() {
        return equipmentUnitCost;
    }

    public void setEquipmentUnitCost(Double equipmentUnitCost) {
        Double oldEquipmentUnitCost = this.equipmentUnitCost;
        this.equipmentUnitCost = equipmentUnitCost;
        changeSupport.firePropertyChange("equipmentUnitCost", oldEquipmentUnitCost, equipmentUnitCost);
    }

    public Double getUnitCost() {
        return unitCost;
    }

    public void setUnitCost(Double unitCost) {
        Double oldUnitCost = this.unitCost;
        this.unitCost = unitCost;
        changeSupport.firePropertyChange("unitCost", oldUnitCost, unitCost);
    }

    public Date getOrderDate() {
        return orderDate;
    }

    public void setOrderDate(Date orderDate) {
        Date oldOrderDate = this.orderDate;
        this.orderDate = orderDate;
        changeSupport.firePropertyChange("orderDate", oldOrderDate, orderDate);
    }

    public char getStatus() {
        return status;
    }

    /**
     * The char is boxed to a Character for the event, so listeners receive Character values.
     */
    public void setStatus(char status) {
        char oldStatus = this.status;
        this.status = status;
        changeSupport.firePropertyChange("status", oldStatus, status);
    }

    public User getApprovedBy() {
        return approvedBy;
    }

    public void setApprovedBy(User approvedBy) {
        User oldApprovedBy = this.approvedBy;
        this.approvedBy = approvedBy;
        changeSupport.firePropertyChange("approvedBy", oldApprovedBy, approvedBy);
    }

    public Date getApprovedDate() {
        return approvedDate;
    }

    public void setApprovedDate(Date approvedDate) {
        Date oldApprovedDate = this.approvedDate;
        this.approvedDate = approvedDate;
        changeSupport.firePropertyChange("approvedDate", oldApprovedDate, approvedDate);
    }

    public List<Salesorder> getSalesorderList() {
        return salesorderList;
    }

    public void setSalesorderList(List<Salesorder> salesorderList) {
        // Fires no change event, so views bound to numberOfItems or totalAmount are not told about
        // the new list.
        this.salesorderList = salesorderList;
    }

    public int getNumberOfItems() {
        // Counts every line in the list, including unsaved ones and those without an amount.
        return salesorderList.size();
    }

    // Lines without an amount yet (no price or quantity) add nothing.
    public double getTotalAmount() {
        // Example: lines with amounts 200, null and 150 give 350.0; an empty list gives 0.
        double totalAmount = 0;
        for (Salesorder salesorder : salesorderList) {
            if (salesorder.getAmount() != null) {
                totalAmount += salesorder.getAmount();
            }
        }
        return totalAmount;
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
        // An item with no number yet hashes to 0.
        hash += (salesOrderNo != null ? salesOrderNo.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // Two items whose numbers are both null compare equal here, unlike Salesorder lines, which
        // need an ID to equal anything but themselves.
        if (!(object instanceof Salesordersummary)) {
            return false;
        }
        Salesordersummary other = (Salesordersummary) object;
        if ((this.salesOrderNo == null && other.salesOrderNo != null) || (this.salesOrderNo != null && !this.salesOrderNo.equals(other.salesOrderNo))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Returns null for an item that has no number yet.
        return salesOrderNo;
    }

    @Override
    public Object getPrimarykey() {
        return salesOrderNo;
    }

    // The number is not checked: it is assigned after validation, when a new item is saved.
    @Override
    public String getSaveError() {
        // Project is checked before Date; orderDate can only be null after setOrderDate, since the
        // constructor sets today.
        if (customerCode == null) {
            return msgValueRequired("Project");
        } else if (orderDate == null) {
            return msgValueRequired("Date");
        }
        // Only reached when both item fields are set; the result then comes from the inherited
        // check over salesorderList.
        return getSaveError(salesorderList);
    }
}
