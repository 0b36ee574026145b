package converter;

import org.jdesktop.beansbinding.Converter;

/**
 * Float property to text field; blank text gives null.
 */
public class FloatConverter extends Converter {

    @Override
    public Object convertForward(Object arg) {
        return arg.toString();
    }

    @Override
    public Object convertReverse(Object arg) {
        if (arg.toString().trim().isEmpty()) {
            return null;
        }
        return Float.valueOf(arg.toString().trim());
    }
}
