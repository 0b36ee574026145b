/*
 * Supplies each subclass with a shared PropertyChangeSupport, abstract primary-key, validation and
 * audit accessors, and helpers that stamp audit fields from the logged-in user. Subclass setters
 * fire through changeSupport, and addUpdateListener hooks those events so an edit refreshes the
 * updated audit fields. Validation returns message strings, with msgNoError as the success value
 * that getSaveError(List) compares against.
 */
package entity;

import common.LoginInfo;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.Date;
import java.util.List;

/**
 * Base class for entities with property change support, audit fields and validation messages
 */
public abstract class BaseEntity {

    /**
     * Built in the field initializer, before any subclass constructor body runs, with this entity
     * as the event source.
     */
    protected PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public abstract Object getPrimarykey();
    
    public abstract String getSaveError();
    
    public abstract String getCreatedID();
    public abstract void setCreatedID(String createdID);
    public abstract Date getCreatedDate();
    public abstract void setCreatedDate(Date createdDate);
    public abstract String getUpdatedID();
    public abstract void setUpdatedID(String updatedID);
    public abstract Date getUpdatedDate();
    public abstract void setUpdatedDate(Date updatedDate);

    /**
     * Being final, it cannot be overridden by the subclass constructors that call it. With no
     * logged-in user, nothing is set.
     */
    public final void create() {        
        if (LoginInfo.getUser() != null) {
            setCreatedID(LoginInfo.getUser().getUserCode());
            setCreatedDate(new Date());
        }
    }

    /**
     * Unlike create, this may be overridden. It also does nothing when nobody is logged in.
     */
    public void update() {
        if (LoginInfo.getUser() != null) {
            setUpdatedID(LoginInfo.getUser().getUserCode());
            setUpdatedDate(new Date());
        }
    }

    /**
     * Each call adds another listener, so two calls run this handler twice per event.
     */
    public void addUpdateListener(){            
            addPropertyChangeListener(new PropertyChangeListener() {
                @Override
                public void propertyChange(PropertyChangeEvent pce) {
                    // Events for the audit fields themselves, or any event while no user is
                    // logged in, do not reassign updatedID. Every event sets updatedDate again.
                    if (LoginInfo.getUser() != null && !pce.getPropertyName().equals("updatedDate") && !pce.getPropertyName().equals("updatedID")) {
                        setUpdatedID(LoginInfo.getUser().getUserCode());
                    }
                    setUpdatedDate(new Date());
                }
            });
    }
    
    //Error Messages
    public String msgNoError() {
        // Callers detect success by equality with this string, so a validation message must never
        // be exactly "OK".
        return "OK";
    }

    public String msgValueRequired(String field) {
        return "Value required for " + field;
    }

    public String msgValueCannotBeZero(String field) {
        return "Value for " + field + " cannot be zero";
    }
    
    public String msgValueCannotBeNegative(String field) {
        return "Value for " + field + " cannot be negative";
    }
    
    public String msgValueCannotBeLater(String firstDate, String secondDate) {
        return firstDate + " cannot be later than " + secondDate;
    }
    
    public String msgValueCannotBeMoreThan(String firstValue, String secondValue) {
        return firstValue + " cannot be more than " + secondValue;
    }

    public String msgStringMustBeAtLeast(String field, String numOfCharacters) {
        return field + " must be at least " + numOfCharacters + " characters long";
    }
    
    public String msgStringMustBeExactly(String field, String numOfCharacters) {
        return field + " must be exactly " + numOfCharacters + " characters long";
    }
    
    public String msgStringMustBeLessThan(String field, String numOfCharacters) {
        return field + " must be less than " + numOfCharacters + " characters long";
    }

    /**
     * Returns the first failing row's message with a 1-based index; for example, a third row
     * missing its code gives "Detail row # 3: Value required for Code". An empty list returns OK.
     * Every element must be a BaseEntity, or the cast throws ClassCastException.
     */
    public String getSaveError(List list) {
        String noError = msgNoError();

        for (int i = 0; i < list.size(); i++) {
            String value = ((BaseEntity) list.get(i)).getSaveError();
            if (!value.equals(noError)) {
                return "Detail row # " + Integer.toString(i + 1) + ": " + value;
            }
        }

        return msgNoError();
    }

    public void addPropertyChangeListener(PropertyChangeListener listener) {
        changeSupport.addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        changeSupport.removePropertyChangeListener(listener);
    }

    public void firePropertyChange(String name, Object oldValue, Object newValue) {
        changeSupport.firePropertyChange(name, oldValue, newValue);
    }

    public static Double round2(Double num) {
        if (num == null) {
            return null;
        }
        // Scales by 100, rounds, and scales back: 12.3456 becomes 1234.56, then 1235, then 12.35.
        // Math.round rounds halves up, so -0.125 gives -12.5, then -12, then -0.12.
        double result = num * 100;
        result = Math.round(result);
        result = result / 100;
        return result;
    }
}
