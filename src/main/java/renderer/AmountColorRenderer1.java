package renderer;

import java.awt.Color;

/**
 * An amount on the background of the Labor cost columns; a selected cell keeps the selection
 * colour.
 */
public class AmountColorRenderer1 extends AmountRenderer {

    public AmountColorRenderer1() {
        setBackground(new Color(224, 255, 255));
    }
}
