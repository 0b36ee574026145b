package panel;

import entity.Adjustmenttype;
import entity.Area;
import entity.Bank;
import entity.Customer;
import entity.Division;
import entity.Item;
import entity.Itemgroup;
import entity.Salesman;
import entity.Series;
import entity.Shipper;
import entity.Site;
import entity.Supplier;
import entity.Terms;
import entity.Unitofmeasure;
import entity.User;
import entity.Usergroup;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

/**
 * Holds the entity a panel edits. Every setter fires a property change, so bindings made before
 * the entity is set follow it; the old value is passed as null, because entities equal by key (the
 * same record read again) would otherwise fire nothing.
 */
public class EntityContainer {

    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
    private Adjustmenttype adjustmenttype;
    private Area area;
    private Bank bank;
    private Customer customer;
    private Division division;
    private Item item;
    private Itemgroup itemgroup;
    private Salesman salesman;
    private Series series;
    private Shipper shipper;
    private Site site;
    private Supplier supplier;
    private Terms terms;
    private Unitofmeasure unitofmeasure;
    private User user;
    private Usergroup usergroup;

    public Adjustmenttype getAdjustmenttype() {
        return adjustmenttype;
    }

    public void setAdjustmenttype(Adjustmenttype adjustmenttype) {
        this.adjustmenttype = adjustmenttype;
        changeSupport.firePropertyChange("adjustmenttype", null, this.adjustmenttype);
    }

    public Area getArea() {
        return area;
    }

    public void setArea(Area area) {
        this.area = area;
        changeSupport.firePropertyChange("area", null, this.area);
    }

    public Bank getBank() {
        return bank;
    }

    public void setBank(Bank bank) {
        this.bank = bank;
        changeSupport.firePropertyChange("bank", null, this.bank);
    }

    public Customer getCustomer() {
        return customer;
    }

    public void setCustomer(Customer customer) {
        this.customer = customer;
        changeSupport.firePropertyChange("customer", null, this.customer);
    }

    public Division getDivision() {
        return division;
    }

    public void setDivision(Division division) {
        this.division = division;
        changeSupport.firePropertyChange("division", null, this.division);
    }

    public Item getItem() {
        return item;
    }

    public void setItem(Item item) {
        this.item = item;
        changeSupport.firePropertyChange("item", null, this.item);
    }

    public Itemgroup getItemgroup() {
        return itemgroup;
    }

    public void setItemgroup(Itemgroup itemgroup) {
        this.itemgroup = itemgroup;
        changeSupport.firePropertyChange("itemgroup", null, this.itemgroup);
    }

    public Salesman getSalesman() {
        return salesman;
    }

    public void setSalesman(Salesman salesman) {
        this.salesman = salesman;
        changeSupport.firePropertyChange("salesman", null, this.salesman);
    }

    public Series getSeries() {
        return series;
    }

    public void setSeries(Series series) {
        this.series = series;
        changeSupport.firePropertyChange("series", null, this.series);
    }

    public Shipper getShipper() {
        return shipper;
    }

    public void setShipper(Shipper shipper) {
        this.shipper = shipper;
        changeSupport.firePropertyChange("shipper", null, this.shipper);
    }

    public Site getSite() {
        return site;
    }

    public void setSite(Site site) {
        this.site = site;
        changeSupport.firePropertyChange("site", null, this.site);
    }

    public Supplier getSupplier() {
        return supplier;
    }

    public void setSupplier(Supplier supplier) {
        this.supplier = supplier;
        changeSupport.firePropertyChange("supplier", null, this.supplier);
    }

    public Terms getTerms() {
        return terms;
    }

    public void setTerms(Terms terms) {
        this.terms = terms;
        changeSupport.firePropertyChange("terms", null, this.terms);
    }

    public Unitofmeasure getUnitofmeasure() {
        return unitofmeasure;
    }

    public void setUnitofmeasure(Unitofmeasure unitofmeasure) {
        this.unitofmeasure = unitofmeasure;
        changeSupport.firePropertyChange("unitofmeasure", null, this.unitofmeasure);
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
        changeSupport.firePropertyChange("user", null, this.user);
    }

    public Usergroup getUsergroup() {
        return usergroup;
    }

    public void setUsergroup(Usergroup usergroup) {
        this.usergroup = usergroup;
        changeSupport.firePropertyChange("usergroup", null, this.usergroup);
    }

    public void addPropertyChangeListener(PropertyChangeListener listener) {
        changeSupport.addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        changeSupport.removePropertyChangeListener(listener);
    }
}
