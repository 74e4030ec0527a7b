import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;

/**
 * Displays the congratulations screen shown after defeating all five bosses.
 */
public class EndCertificate extends JDialog {

    private JDialog endCertUI = new JDialog();
    private final String IMAGE_LOC = "cert.png"; 
    
    /**
     * Builds the end of game certificate dialog.
     * @param player actor to show info for
     * @param mainUI main game frame used to center the dialog
     */
    EndCertificate(Actor player, JFrame mainUI) {
        // main JDialog attributes
        endCertUI.setContentPane(new BackgroundImage(IMAGE_LOC));
        // The content pane is replaced first so the background image sits behind every component
        // added later.
        endCertUI.setTitle("This is the end cert");
        endCertUI.setModal(true);
        // Stays hidden until startEndCert, so building the certificate does not block the caller.
        endCertUI.setVisible(false);
        endCertUI.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        endCertUI.setLayout(new GridBagLayout());
        
        // GridBag Constraints for the positioning of tools
        GridBagConstraints gbc = new GridBagConstraints();
        // adding items into the JDialog
        JLabel congratz = new JLabel("Congradulations you have completed the game,"
                + " you can now exit or continue playing.");
        JLabel playerName = new JLabel("Name: " + player.getName());
        JLabel totalPoints = new JLabel("Total Points: " + player.getTotalPoints());
        // All three labels share column 1 and differ only by row, stacking top to bottom.
        gbc.gridx = 1;
        gbc.gridy = 1;
        gbc.anchor = GridBagConstraints.CENTER;
        endCertUI.add(congratz, gbc);
        gbc.gridy = 2;
        endCertUI.add(playerName, gbc);
        gbc.gridy = 3;
        endCertUI.add(totalPoints, gbc);
        JButton conButton = new JButton("Click to Continue");
        gbc.gridx = 1;
        // Rows 4 to 7 are empty and take no space in GridBagLayout, so row 8 places the button
        // directly under the labels.
        gbc.gridy = 8;
        gbc.anchor = GridBagConstraints.LAST_LINE_END;
        endCertUI.add(conButton, gbc);
        // Action Listeners for the closing of the end cert
        conButton.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent e) {
              // Disposing ends the modal block in startEndCert, letting the click handler
              // continue.
              endCertUI.dispose();
          }
        });
       
        // finalize the JDialog and exiting
        endCertUI.setPreferredSize(new Dimension(600, 600));
        // Packing after setting the preferred size makes the dialog open at 600 by 600.
        endCertUI.pack();
        // Centred once packed, when the dialog has its size.
        endCertUI.setLocationRelativeTo(mainUI);
    }
    
    /**
     * Makes the certificate visible and returns the next boss to select.
     * @return next boss select number
     */
    public int startEndCert() {
        // The dialog is modal, so this call returns only after the certificate is closed.
        endCertUI.setVisible(true);
        // Always returns 1, sending play back to the first boss.
        return 1;
    }
    
}
