package converter;

import javax.swing.ComboBoxModel;

import org.jdesktop.beansbinding.Converter;

/**
 * A converter between stored codes and the labels of a combo box; getModel lists those labels.
 */
public abstract class BaseConverter extends Converter {

    public abstract ComboBoxModel getModel();
}
