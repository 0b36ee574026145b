package entity;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;

/**
 * The one row of program settings: the database version that MainMDI checks at start, and the
 * first year of stock that the inventory queries count from. It is saved before anyone logs in,
 * so it has no audit fields and does not extend BaseEntity.
 */
@Entity
@Table(name = "system")
@NamedQueries(@NamedQuery(name = "System.findAll", query = "SELECT s FROM System s"))
public class System implements Serializable {

    private static final long serialVersionUID = 1L;
    @Id
    @Basic(optional = false)
    @Column(name = "ID", nullable = false)
    private Boolean id;
    @Basic(optional = false)
    @Column(name = "Version", nullable = false, length = 10)
    private String version;
    @Basic(optional = false)
    @Column(name = "Year", nullable = false)
    private int year;

    public System() {
    }

    public System(Boolean id) {
        this.id = id;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public int getYear() {
        return year;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof System)) {
            return false;
        }
        System other = (System) object;
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }
}
