/*
 * Stores one image per siteCode as a LOB byte array and turns it into a Swing ImageIcon on demand.
 * Setting the bytes notifies listeners under the property name imageIcon and passes decoded icons
 * rather than arrays. The audit setters fire nothing.
 */
package entity;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Lob;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.swing.ImageIcon;

@Entity
@Table(name = "image")
@NamedQueries({
    @NamedQuery(name = "Image.findAll", query = "SELECT i FROM Image i")})
public class Image extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    @Id
    @Basic(optional = false)
    @Column(name = "SiteCode", nullable = false)
    private String siteCode;
    // Raw encoded image bytes. The getter returns this array itself and only getImageIcon decodes
    // it.
    @Basic(optional = false)
    @Lob
    @Column(name = "Image", nullable = false)
    private byte[] image;
    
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

    public Image() {
        create();
    }

    // Calls create() first and then assigns the key directly, so no change event fires for it.
    public Image(String sitecode) {
        create();
        this.siteCode = sitecode;
    }

    public String getSiteCode() {
        return siteCode;
    }

    public void setSiteCode(String siteCode) {
        String oldSiteCode = this.siteCode;
        this.siteCode = siteCode;
        changeSupport.firePropertyChange("siteCode", oldSiteCode, siteCode);
    }

    public byte[] getImage() {
        return image;
    }

    // Builds the old icon before overwriting the bytes and the new one after. Each call makes a
    // fresh ImageIcon, and ImageIcon keeps identity equality, so the imageIcon event fires on
    // every call, even when the same bytes are set again.
    public void setImage(byte[] image) {
        ImageIcon oldImageIcon = getImageIcon();
        this.image = image;
        changeSupport.firePropertyChange("imageIcon", oldImageIcon, getImageIcon());
    }

    // Decodes the bytes anew on every call and returns null when none are set. setImage relies on
    // that null for the old or new value.
    public ImageIcon getImageIcon() {
        if (image != null) {
            return new ImageIcon(this.image);
        }
        return null;
    }

    @Override
    public String getCreatedID() {
        return createdID;
    }

    // The audit setters only assign and fire no event, unlike setSiteCode and setImage.
    @Override
    public void setCreatedID(String createdID) {
        this.createdID = createdID;
    }

    @Override
    public Date getCreatedDate() {
        return createdDate;
    }

    @Override
    public void setCreatedDate(Date createdDate) {
        this.createdDate = createdDate;
    }

    @Override
    public String getUpdatedID() {
        return updatedID;
    }

    @Override
    public void setUpdatedID(String updatedID) {
        this.updatedID = updatedID;
    }

    @Override
    public Date getUpdatedDate() {
        return updatedDate;
    }

    @Override
    public void setUpdatedDate(Date updatedDate) {
        this.updatedDate = updatedDate;
    }

    // Hashes only siteCode, with a null key giving 0. As in equals, two images with null keys
    // match.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (siteCode != null ? siteCode.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Image)) {
            return false;
        }
        Image other = (Image) object;
        if ((this.siteCode == null && other.siteCode != null) || (this.siteCode != null && !this.siteCode.equals(other.siteCode))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "entity.Image[ siteCode=" + siteCode + " ]";
    }

    @Override
    public Object getPrimarykey() {
        return siteCode;
    }

    @Override
    public String getSaveError() {
        // Nothing is checked before a save, not even that image bytes are present.
        return msgNoError();
    }

}
