import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;

/**
 * Main game window and game loop that wires bosses, boxes, and the damage thread together.
 */
public class MainMenu extends JFrame{

    private final String PLAYER_IMAGE = "Ender 3.jpg";
    private final String BOSS_ONE_IMAGE = "Bed Not Level.jpg";
    private final String BOSS_TWO_IMAGE = "Clogged Nozzle.jpg";
    private final String BOSS_THREE_IMAGE = "Supports Failing.jpg";
    private final String BOSS_FOUR_IMAGE = "WrongSlice.png";
    private final String BOSS_FIVE_IMAGE = "New Printer.jpg";
    private final String BACKGROUND_IMAGE_LOC = "MainBackground.jpg";
    
    private int bossSelect = 1;
    /**
     * Total points needed before each boss appears, indexed by bossSelect minus 1, so it must hold
     * one entry per boss.
     */
    private double[] pointTillBoss = {20, 50, 148, 246, 630};
    private boolean bossFight = false;
    private double tempHealth = 0;
    private boolean endGameContent = false;
    private boolean tutorialOn = true;
    private boolean upgradeOn = false;
    private boolean playerInfoOn = false;
    
    /**
     * Index 0 is the player and indexes 1 to 5 are bosses in fight order, so bossSelect indexes
     * bosses directly.
     */
    private Actor[] allActors = new Actor[6];
    /**
     * Index i holds the message for the boss at allActors[i + 1].
     */
    private MessageBox[] defeatMessage = new MessageBox[5];
    
    /**
     * Constructs the MainMenu by creating all actors and defeat messages in their arrays.
     */
    MainMenu() {
        // creation of the allActors array, these actors are necassary for the progression of the game and the project
        allActors[0] = new Actor("Empty Name", PLAYER_IMAGE, 10, 1);
        allActors[1] = new Actor("Bed Not Leveled", BOSS_ONE_IMAGE, 10, 1);
        allActors[2] = new Actor("Clogged Nozzle", BOSS_TWO_IMAGE, 20, 2);
        allActors[3] = new Actor("Failing Supports", BOSS_THREE_IMAGE, 40, 3);
        allActors[4] = new Actor("Incorrect Slicer Settings", BOSS_FOUR_IMAGE, 60, 4);
        allActors[5] = new Actor("New Printer Release", BOSS_FIVE_IMAGE, 100, 5);
        
        // creation of the defeat messages
        defeatMessage[0] = new MessageBox("You were able to tram the bed (leveling) using the four springs on the bottom.\n"
                + "A BLtouch would greatly speed this process up. But both are needed for a smooth first layer.");
        defeatMessage[1] = new MessageBox("You have unclogged the nozzle!\n"
                + "Be on the lookout for a nozzle that too close to the surface or slow extrusion rate, thats usually the cause.");
        defeatMessage[2] = new MessageBox("You have restarted the print but adding a brim support to help the structure stay planted on the bed surface.");
        defeatMessage[3] = new MessageBox("You have updated your slicer settings to the correct values.\n"
                + "These settings are very powerful but without practice can cause lots of problems.");
        defeatMessage[4] = new MessageBox("You have defeated the newest printer release!"
                + "\nWith your knowledge of the mechanical structure and silcer settings any printer can be used effectivly.");
    }
    
    /**
     * After defeating all five bosses, restarts the boss cycle with higher boss health and doubled boss damage.
     * @param mainUI parent frame used for dialogs
     */
    public void endGameIfs(JFrame mainUI) {
        // on a fresh cycle boss health is raised and boss damage is doubled
       if(bossSelect == 1) {
           // Each boss gains i*100 through the additive setHealth; boss 3 gains 300 and its damage
           // doubles, for example from 3 to 6.
           for(int i = 1; i < 6; i++) {
               allActors[i].setHealth(i*100);
               allActors[i].setDmg(2*allActors[i].getDmg());
               // Clearing the player's current points runs once per boss, five times in all, with
               // the same result as once.
               allActors[0].resetCurPoints();
           }
       } else {
           JOptionPane.showMessageDialog(mainUI, "You have beaten all five bosses again!\n"
                   + "Everytime you continue all boss damage is doubled!\n"
                   + "Good Luck!", "Game Over", JOptionPane.INFORMATION_MESSAGE);
           // Resetting to 1 and recursing runs the branch above, so a repeat finish both shows the
           // message and scales the bosses.
           bossSelect = 1;
           endGameIfs(mainUI);
       }
    }
        
    /**
     * Starts the game.
     * @param args unused
     */
    public static void main(String[] args) {
        new MainMenu().startMenu();
    }

    /**
     * Main logic for the project, builds the main window and wires up the game controls.
     */
    public void startMenu() {
        // main UI for the project
        JFrame mainUI = new JFrame("Ender 3 Clicker Game");
        mainUI.setPreferredSize(new Dimension(900, 900));
        mainUI.setContentPane(new BackgroundImage(BACKGROUND_IMAGE_LOC));
        // Closing the window has no effect, so the game can only be left another way.
        mainUI.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
        mainUI.setLayout(new GridBagLayout());
        mainUI.setVisible(true);

        // LayoutManager for the positioning of the tools in the mainUI
        GridBagConstraints gbc = new GridBagConstraints();
        
        // adding Buttons, Labels to the mainUI
        ImageIcon clickImage = new ImageIcon(allActors[0].getImageLoc());
        JButton clickButton = new JButton();
        clickButton.setIcon(clickImage);
        gbc.gridx = 3;
        gbc.gridy = 3;
        gbc.gridwidth = 3;
        gbc.gridheight = 3;
        mainUI.add(clickButton, gbc);
        JLabel bossHealth = new JLabel();
        bossHealth.setOpaque(true);
        bossHealth.setBackground(Color.WHITE);
        gbc.gridx = 3;
        gbc.gridy = 1;
        gbc.gridheight = 1;
        gbc.gridwidth = 1;
        mainUI.add(bossHealth, gbc);
        JLabel bossName = new JLabel();
        bossName.setOpaque(true);
        bossName.setBackground(Color.WHITE);
        gbc.gridx = 5;
        gbc.gridy = 1;
        gbc.gridheight = 1;
        gbc.gridwidth = 1;
        mainUI.add(bossName, gbc);
        JLabel playerInfo = new JLabel("Player Heath: " + allActors[0].getHealth() +
                " Player Damage: " + allActors[0].getDmg());
        playerInfo.setOpaque(true);
        playerInfo.setBackground(Color.WHITE);
        gbc.gridx = 3;
        gbc.gridy = 6;
        gbc.gridwidth = 3;
        gbc.gridheight = 1;
        mainUI.add(playerInfo, gbc);
        // Hidden until the tutorial reaches 15 total points.
        playerInfo.setVisible(playerInfoOn);
        // starting the damage thread
        DamageThread dmg = new DamageThread(allActors[0], playerInfo);
        // The thread starts before any boss, while boss damage is still zero, so it changes player
        // health by zero every two seconds.
        dmg.start();
        JLabel currentPoints = new JLabel("Available Points: ");
        currentPoints.setOpaque(true);
        currentPoints.setBackground(Color.WHITE);
        gbc.gridx = 1;
        gbc.gridy = 6;
        gbc.gridwidth = 1;
        gbc.gridheight = 1;
        mainUI.add(currentPoints, gbc);
        
        // main button press listener for fighting bosses and gaining points
        clickButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // checks if the user has finished the game
                if(bossSelect > 5) {
                    // only does one time, if the user decides to continue playing this part is skipped in the future
                    if(!endGameContent) {
                        EndCertificate endCert = new EndCertificate(allActors[0],mainUI);
                        // Blocks on the modal certificate and then sets bossSelect back to 1.
                        bossSelect = endCert.startEndCert();
                        endGameContent = true;
                    }
                    endGameIfs(mainUI);
                }

                // adds available points based on the PPC of the player
                if (!bossFight) {
                    // Ordinary clicks earn points only outside a fight; clicks during a fight go
                    // to boss damage instead.
                    allActors[0].setCurPoints(allActors[0].getPPC());
                    currentPoints.setText("Available Points: " + allActors[0].getCurPoints());
                    bossName.setText("Points Until Next Boss: " +  (pointTillBoss[bossSelect - 1] - allActors[0].getTotalPoints()));
                }

                // main functonality for the project but for each boss in a row
                if (allActors[0].getTotalPoints() >= pointTillBoss[bossSelect - 1] && 
                        bossFight == false) {
                    // starts the battle with the current boss
                    tempHealth = allActors[0].getHealth();
                    bossFight = true;
                    // opens and draws the new boss at its location (same as the player)
                    JOptionPane.showMessageDialog(mainUI, "An issue has appeared! "
                            + "Solve the problem before you take to much damage",
                            allActors[bossSelect].getName(), JOptionPane.WARNING_MESSAGE);
                    ImageIcon bossImage = new ImageIcon(allActors[bossSelect].getImageLoc());
                    clickButton.setIcon(bossImage);
                    bossHealth.setText("Boss Health: " + allActors[bossSelect].getHealth());
                    bossName.setText("Boss Name: " + allActors[bossSelect].getName());
                    // Boss damage is set only after the modal warning is closed, so the countdown
                    // starts when the player can respond.
                    dmg.setBossDmg(allActors[bossSelect].getDmg());

                // continuation to the previous code chunk, clicker functionality with the damage thread
                } else if (bossFight) {
                    // changes health of the boss based on the player's damage
                    allActors[bossSelect].setHealth(-allActors[0].getDmg());
                    bossHealth.setText("Boss Health: " + allActors[bossSelect].getHealth());
                    // main logic to allow progression to the next boss
                    if (allActors[bossSelect].getHealth() <= 0) {
                        // Damage stops before the modal defeat message so no hit lands while it is
                        // open.
                        dmg.setBossDmg(0);
                        // Uses bossSelect minus 1 because boss indexes start at 1 and message
                        // indexes start at 0.
                        defeatMessage[bossSelect - 1].startMessageBox(mainUI);
                        // opens and returns the main screen to default
                        clickButton.setIcon(clickImage);
                        bossHealth.setText("");
                        bossName.setText("");
                        bossFight = false;
                        // allows the player to move on to the next level
                        bossSelect += 1;            
                        // Adds the saved health minus current health; starting at 10 and ending at
                        // 6 adds 4, which gives back 10.
                        allActors[0].setHealth(tempHealth - allActors[0].getHealth());        
                    }
                }
            }
        });
        
        // lays the window out so it shows its background and printer while the name is asked
        mainUI.pack();
        // loop that keeps asking until the player has entered a name into the dialog
        String playerName = "";
        // A cancelled dialog returns null and an empty entry returns an empty string; both ask
        // again.
        while(playerName == null || playerName.isEmpty()) {
            playerName = JOptionPane.showInputDialog(mainUI, "Please enter your name", 
                    "Welcome to Ender 3 Clicker Game", JOptionPane.QUESTION_MESSAGE);
        }
        
        // set player name here from username
        allActors[0].setName(playerName);
        
        // adding upgrade button to open the upgrade JDialog
        UpgradeBox upgradeBox = new UpgradeBox(mainUI,allActors[0]);
        JButton upgradeButton = new JButton("Upgrades");
        gbc.gridx = 8;
        gbc.gridy = 6;
        gbc.gridheight = 1;
        gbc.gridwidth = 1;
        mainUI.add(upgradeButton, gbc);
        
        upgradeButton.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent e) {
            upgradeBox.setUpVis(true);
          }
        });
        // Hidden until the tutorial reaches exactly 10 total points.
        upgradeButton.setVisible(upgradeOn);
        
        mainUI.addWindowListener(new WindowAdapter() {
            @Override
            public void windowActivated(WindowEvent e) {
              // Refreshes player info each time the window regains focus, for example after
              // closing the upgrade dialog.
              playerInfo.setText("Player Heath: " + allActors[0].getHealth() +
                      " Player Damage: " + allActors[0].getDmg());
            }
        });
        
        // creation of the first message
        MessageBox tutorialMessage = new MessageBox("Your objective is to create 3D prints for points, one 3D print equals half a point,\n"
                + "create your first print by clicking on the Ender 3 in the center of the screen,\n"
                + "your points are displayed in the bottom left corner");
        tutorialMessage.startMessageBox(mainUI);
        
        // This second listener on the same button handles the tutorial and runs alongside the game
        // listener for each click.
        clickButton.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent e) {
            if(tutorialOn) {
                // Needs an exact total of 10; if points skip past 10 the upgrade message and
                // button never appear.
                if(allActors[0].getTotalPoints() == 10) {
                    tutorialMessage.setMessage("You can now purchase upgrades using the upgrade tab in the bottom right corner.\n"
                            + "Each upgrade will cost points");
                    upgradeOn = true;
                    upgradeButton.setVisible(upgradeOn);
                    tutorialMessage.startMessageBox(mainUI);
                } else if(allActors[0].getTotalPoints() >= 15) {
                    tutorialMessage.setMessage("The first boss is about to appear, you must click"
                            + " on them to defeat the problem\n"
                            + "Beware you have your own health and\n"
                            + "bosses attack every two seconds. Good Luck!");
                    playerInfoOn = true;
                    playerInfo.setVisible(playerInfoOn);
                    // Turning the tutorial off makes this listener do nothing on all later clicks.
                    tutorialOn = false;
                    tutorialMessage.startMessageBox(mainUI);
                }
            }
          }
        });
        
        // final important ending to the start menu 
        mainUI.pack();
    }
}
