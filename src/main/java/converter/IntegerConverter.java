package converter;

import org.jdesktop.beansbinding.Converter;

/**
 * Integer property to text field; blank text gives null.
 */
public class IntegerConverter extends Converter {

    @Override
    public Object convertForward(Object arg) {
        return arg.toString();
    }

    @Override
    public Object convertReverse(Object arg) {
        if (arg.toString().trim().isEmpty()) {
            return null;
        }
        return Integer.valueOf(arg.toString().trim());
    }
}
