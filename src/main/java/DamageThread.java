import java.awt.FlowLayout;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

/**
 * Applies the current boss's damage to the player on a separate thread.
 */
public class DamageThread extends Thread {

    /**
     * Shared with the UI thread, which supplies the player; this thread lowers its health every
     * tick.
     */
    private Actor player;
    /**
     * Written by the UI thread through setBossDmg and read here each tick, so it is volatile; zero
     * means no damage.
     */
    private volatile double bossDmg = 0;
    private JLabel playerInfo = new JLabel();
    
    /**
     * Constructs a DamageThread for the given player with its info label.
     * @param newPlayer player actor
     * @param newPlayerInfo label displaying player health and damage
     */
    DamageThread(Actor newPlayer, JLabel newPlayerInfo) {
        player = newPlayer;
        playerInfo = newPlayerInfo;
    }
    
    /**
     * Sets the current boss's damage.
     * @param newDmg boss damage value
     */
    void setBossDmg(double newDmg) {
        bossDmg = newDmg;
    }
    
    @Override
    public void run() {
        // main logic for players taking boss damage over time
        try {
            while(!Thread.currentThread().isInterrupted()) {
                // Passes a negative amount, so setHealth appears to add its argument; a boss
                // damage of 2 lowers health by 2 every two seconds.
                player.setHealth(-bossDmg);
                // Label updates go through the event dispatch thread because Swing components are
                // not meant to be touched from this thread.
                SwingUtilities.invokeLater(() -> playerInfo.setText("Player Health: " + player.getHealth() + " Player Damage: " + player.getDmg()));
                // checking if the player is dead
                if(player.getHealth() <= 0) {
                    // The dialog is built on the event dispatch thread, and the loop ends after one
                    // game over.
                    SwingUtilities.invokeLater(() -> startGameOver());
                    break;
                }
                // sleep functionality for the pausing of the thread
                Thread.sleep(2000);
            }
        } catch (InterruptedException e) {
            // An interrupt while sleeping ends the loop through this catch, so this thread stops
            // dealing damage for the rest of the game.
            System.out.println("There was an exception in sleeping, the damage thread will not work");
        }
    }
    
    /**
     * Opens the game over dialog when the player dies.
     */
    public void startGameOver() {
        JDialog gameOver = new JDialog();
        gameOver.setModal(true);
        gameOver.setSize(300, 300);
        gameOver.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
        JLabel deadMessage = new JLabel("You Have Lost! Reload the game and try again.");
        gameOver.add(deadMessage);
        gameOver.setLayout(new FlowLayout());
        gameOver.pack();
        // Shown last, since a modal dialog blocks here until it is closed.
        gameOver.setVisible(true);
    }
    
}
