package renderer;

import java.awt.Color;

/**
 * An amount on the background of the Equipment cost columns; a selected cell keeps the selection
 * colour.
 */
public class AmountColorRenderer2 extends AmountRenderer {

    public AmountColorRenderer2() {
        setBackground(new Color(255, 228, 225));
    }
}
