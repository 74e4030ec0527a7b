import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;

/**
 * Upgrade dialog where the player spends available points on damage, health and points per click.
 */
public class UpgradeBox extends JDialog {

    private final int UPGRADE_COST = 10;

    private Actor player;
    private JLabel availablePoints = new JLabel();
    private GridBagConstraints gbc = new GridBagConstraints();

    /**
     * Builds the modal upgrade dialog over the main window.
     * @param mainUI main game frame that owns the dialog
     * @param newPlayer player who buys the upgrades
     */
    UpgradeBox(JFrame mainUI, Actor newPlayer) {
        // Modal, so setVisible(true) blocks the caller until the dialog is hidden again.
        super(mainUI, "Upgrades", true);
        player = newPlayer;
        setLayout(new GridBagLayout());
        // One constraints object is shared, and the layout copies it on add, so only gridy changes
        // per row: points at 1, upgrades at 2 to 4, close at 5.
        gbc.gridx = 1;
        gbc.gridy = 1;
        add(availablePoints, gbc);
        addUpgrade("Damage +1 (" + UPGRADE_COST + " points)", 2, () -> player.setDmg(player.getDmg() + 1));
        // setHealth adds its argument, so this raises health by 5.
        addUpgrade("Health +5 (" + UPGRADE_COST + " points)", 3, () -> player.setHealth(5));
        addUpgrade("Points Per Click +0.5 (" + UPGRADE_COST + " points)", 4,
                () -> player.setPPC(player.getPPC() + 0.5));
        JButton closeButton = new JButton("Close");
        gbc.gridy = 5;
        add(closeButton, gbc);
        closeButton.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent e) {
              // Hides instead of disposing, so the same dialog can be opened again.
              setUpVis(false);
          }
        });
        pack();
        setLocationRelativeTo(mainUI);
    }

    /**
     * Adds a button that buys an upgrade when the player has enough available points.
     * @param text button label
     * @param row grid row of the button
     * @param upgrade change made to the player once paid for
     */
    private void addUpgrade(String text, int row, Runnable upgrade) {
        JButton upgradeButton = new JButton(text);
        gbc.gridy = row;
        add(upgradeButton, gbc);
        upgradeButton.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent e) {
              // Exactly 10 points is enough. E.g. 15.5 buys one upgrade and leaves 5.5, which is
              // refused.
              if(player.getCurPoints() < UPGRADE_COST) {
                  JOptionPane.showMessageDialog(UpgradeBox.this, "Not enough points for this upgrade.",
                          "Upgrades", JOptionPane.WARNING_MESSAGE);
                  return;
              }
              // only available points are spent, total points still decide when bosses come
              player.spendCurPoints(UPGRADE_COST);
              upgrade.run();
              showPoints();
          }
        });
    }

    /**
     * Shows the player's available points.
     */
    private void showPoints() {
        availablePoints.setText("Available Points: " + player.getCurPoints());
        pack();
    }

    /**
     * Shows or hides the upgrade dialog, refreshing the available points first.
     * @param newVis true to show the dialog
     */
    public void setUpVis(boolean newVis) {
        // The refresh must come before setVisible, because showing the modal dialog blocks, and
        // points may have changed while it was hidden.
        showPoints();
        setVisible(newVis);
    }

}
