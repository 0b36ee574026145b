package renderer;

import java.awt.Color;

/**
 * An amount on the background of the Material cost columns; a selected cell keeps the selection
 * colour.
 */
public class AmountColorRenderer extends AmountRenderer {

    public AmountColorRenderer() {
        setBackground(new Color(255, 250, 205));
    }
}
