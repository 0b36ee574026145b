/*
 * Works by replacing the editor's document. After each insertion it runs a case-insensitive prefix
 * search over the item list and writes out the first matching item in full. It then selects the
 * added tail, so the next keystroke overwrites it. In strict mode, a rejected insertion is removed
 * from the document and the look and feel gives error feedback.
 */
package control;

import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * An editable combo box that completes typed text with the first item starting with it. When
 * strict, text that starts no item is refused; otherwise any text is kept.
 */
public class Java2sAutoComboBox extends JComboBox {

    private List<String> items;
    private boolean strict = true;

    public Java2sAutoComboBox(List<String> items) {
        super(items.toArray());
        this.items = items;
        setEditable(true);
        final JTextField editor = (JTextField) getEditor().getEditorComponent();
        editor.setDocument(new PlainDocument() {
            @Override
            public void insertString(int offset, String str, AttributeSet a) throws BadLocationException {
                super.insertString(offset, str, a);
                String text = getText(0, getLength());
                String match = null;
                for (String item : Java2sAutoComboBox.this.items) {
                    // An exact match, ignoring case, ends the search and leaves the text as typed,
                    // with no completion or selection.
                    if (item.equalsIgnoreCase(text)) {
                        return;
                    }
                    if (match == null && item.toLowerCase().startsWith(text.toLowerCase())) {
                        match = item;
                    }
                }
                if (match != null) {
                    // Example: with items Apple then Apricot, typing ap gives Apple with ple
                    // selected, from 2 to 5.
                    super.remove(0, getLength());
                    super.insertString(0, match, a);
                    editor.select(text.length(), match.length());
                } else if (strict) {
                    super.remove(offset, str.length());
                    UIManager.getLookAndFeel().provideErrorFeedback(editor);
                }
            }
        });
    }

    public void setStrict(boolean strict) {
        this.strict = strict;
    }
}
