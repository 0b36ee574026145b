/*
 * Maps the header of a transfer between two sites together with its list of Transfer lines.
 * Setters fire property changes through changeSupport, while the audit accessors required by
 * BaseEntity return null and ignore what they are given. getSaveError checks both sites, the date
 * and a non-empty line list, then walks the lines to reject any null or zero quantity.
 */
package entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * Transfer of items from the site siteCode1 to the site siteCode2, keyed by transferNo. It owns its
 * lines: saving or removing it saves or removes them.
 */
@Entity
@Table(name = "transfersummary")
public class Transfersummary extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    @Id
    @Column(name = "TransferNo", nullable = false, length = 45)
    private String transferNo;
    @JoinColumn(name = "SiteCode1", referencedColumnName = "SiteCode", nullable = false)
    @ManyToOne(optional = false)
    private Site siteCode1;
    @JoinColumn(name = "SiteCode2", referencedColumnName = "SiteCode", nullable = false)
    @ManyToOne(optional = false)
    private Site siteCode2;
    /**
     * TemporalType.DATE stores only the calendar day, so any time of day on the Date is lost when
     * the row is saved.
     */
    @Column(name = "TransferDate", nullable = false)
    @Temporal(TemporalType.DATE)
    private Date transferDate;
    @Column(name = "Remarks", length = 255)
    private String remarks;
    /**
     * The list starts empty instead of null, so getSaveError and callers can test and add to it at
     * once. mappedBy means each Transfer's own transferNo field holds the link.
     */
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "transferNo")
    private List<Transfer> transferList = new ArrayList<Transfer>();

    public String getTransferNo() {
        return transferNo;
    }

    public void setTransferNo(String transferNo) {
        String oldTransferNo = this.transferNo;
        this.transferNo = transferNo;
        changeSupport.firePropertyChange("transferNo", oldTransferNo, transferNo);
    }

    public Site getSiteCode1() {
        return siteCode1;
    }

    public void setSiteCode1(Site siteCode1) {
        Site oldSiteCode1 = this.siteCode1;
        this.siteCode1 = siteCode1;
        changeSupport.firePropertyChange("siteCode1", oldSiteCode1, siteCode1);
    }

    public Site getSiteCode2() {
        return siteCode2;
    }

    public void setSiteCode2(Site siteCode2) {
        Site oldSiteCode2 = this.siteCode2;
        this.siteCode2 = siteCode2;
        changeSupport.firePropertyChange("siteCode2", oldSiteCode2, siteCode2);
    }

    public Date getTransferDate() {
        return transferDate;
    }

    public void setTransferDate(Date transferDate) {
        Date oldTransferDate = this.transferDate;
        this.transferDate = transferDate;
        changeSupport.firePropertyChange("transferDate", oldTransferDate, transferDate);
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        String oldRemarks = this.remarks;
        this.remarks = remarks;
        changeSupport.firePropertyChange("remarks", oldRemarks, remarks);
    }

    /**
     * Returns the live list and not a copy, so adding or removing lines here changes what the
     * cascade saves.
     */
    public List<Transfer> getTransferList() {
        return transferList;
    }

    // The transfersummary table keeps no audit columns.
    @Override
    public String getCreatedID() {
        return null;
    }

    /**
     * The audit setters discard their argument and fire no event.
     */
    @Override
    public void setCreatedID(String createdID) {
    }

    @Override
    public Date getCreatedDate() {
        return null;
    }

    @Override
    public void setCreatedDate(Date createdDate) {
    }

    @Override
    public String getUpdatedID() {
        return null;
    }

    @Override
    public void setUpdatedID(String updatedID) {
    }

    @Override
    public Date getUpdatedDate() {
        return null;
    }

    @Override
    public void setUpdatedDate(Date updatedDate) {
    }

    @Override
    public String toString() {
        return transferNo;
    }

    @Override
    public Object getPrimarykey() {
        return transferNo;
    }

    // The number is not checked: it is assigned after validation, when a new transfer is saved.
    @Override
    public String getSaveError() {
        if (siteCode1 == null) {
            return msgValueRequired("From Site");
        } else if (siteCode2 == null) {
            return msgValueRequired("To Site");
        } else if (transferDate == null) {
            return msgValueRequired("Transfer Date");
        } else if (transferList.isEmpty()) {
            return msgValueRequired("Item");
        }
        // Runs only after the list is known to be non-empty, and returns on the first bad line.
        // The null test comes first, so a null quantity never reaches the unboxing comparison with
        // 0: 0.0 fails and 2.5 passes, and a negative value also passes because only zero is
        // tested.
        for (Transfer transfer : transferList) {
            if (transfer.getQuantity() == null || transfer.getQuantity() == 0) {
                return msgValueCannotBeZero("Quantity");
            }
        }
        return msgNoError();
    }
}
