import javax.swing.JFrame;
import javax.swing.JOptionPane;

/**
 * Holds a game message and shows it in a modal dialog over the main window.
 */
public class MessageBox {

    private String message;

    /**
     * Constructs a MessageBox with its first message.
     * @param newMessage message text, lines split by newlines
     */
    MessageBox(String newMessage) {
        message = newMessage;
    }

    /**
     * Replaces the message shown the next time.
     * @param newMessage message text
     */
    public void setMessage(String newMessage) {
        message = newMessage;
    }

    /**
     * Shows the message over the main window and returns once it is closed.
     * @param mainUI main game frame the dialog is shown over
     */
    public void startMessageBox(JFrame mainUI) {
        // The dialog is modal, so this call blocks until the player closes it, and code after it
        // runs only then.
        JOptionPane.showMessageDialog(mainUI, message);
    }

}
