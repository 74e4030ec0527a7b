/*
 * Drives the game end to end through real Swing windows. start launches MainMenu.main on a thread
 * of its own, answers the name prompts, and stores the main frame and printer button in fields
 * that the later helpers and tests rely on, so start or play must run first. Each read or change
 * of a component goes through the event dispatch thread, by way of onEdt or invokeAndWait. await
 * polls until a window, message or label shows up, and closeWindows disposes of every window after
 * each test.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.fail;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Supplier;

import javax.swing.AbstractButton;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.RepaintManager;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/**
 * Plays each job of the game as a player would, through MainMenu as its main starts it, in real
 * windows.
 */
class MainMenuTest {

    /**
     * Set by start. printer is the first JButton found depth first in the game frame, whatever its
     * text.
     */
    private JFrame game;
    private JButton printer;

    @AfterEach
    void closeWindows() throws Exception {
        // a closed modal dialog lets its click go on, which may open the next one
        for (int i = 0; i < 5; i++) {
            // invokeAndWait lets each pass finish on the event dispatch thread before the next
            // begins, so a dialog reopened after one pass is disposed of in a later one.
            SwingUtilities.invokeAndWait(() -> {
                for (Window window : Window.getWindows()) {
                    window.dispose();
                }
            });
        }
    }

    @Test
    void startAsksForANameUntilOneIsGivenThenShowsTheTutorial() throws Exception {
        // An empty name answered with OK and a prompt that is cancelled each bring the prompt
        // back; only "Ada" gets through to the game.
        start("", null, "Ada");
        JOptionPane tutorial = pane("Your objective is to create 3D prints for points");
        assertTrue(game.getContentPane() instanceof BackgroundImage);
        // An ImageIcon made from a file name takes that file name as its description, so this
        // checks which image file is shown.
        assertEquals("Ender 3.jpg", ((ImageIcon) printer.getIcon()).getDescription());
        assertTrue(printer.isShowing());
        press(tutorial, "OK");
    }

    @Test
    void eachPrintAddsThePointsPerClick() throws Exception {
        play();
        click(printer);
        click(printer);
        // At 0.5 points per click, two prints give 1.0; the first boss comes at 20 total points,
        // so 20 - 1 = 19.
        assertEquals("Available Points: 1.0", label(game, "Available Points"));
        assertEquals("Points Until Next Boss: 19.0", label(game, "Points Until"));
    }

    @Test
    void tutorialShowsUpgradesAtTenAndPlayerInfoAtFifteen() throws Exception {
        play();
        JButton upgrades = find(game, JButton.class, "Upgrades");
        JLabel playerInfo = find(game, JLabel.class, "Player");
        assertFalse(upgrades.isVisible());
        press(clickUntil("You can now purchase upgrades"), "OK");
        assertEquals("Available Points: 10.5", label(game, "Available Points"));
        assertTrue(upgrades.isVisible());
        assertFalse(playerInfo.isVisible());
        press(clickUntil("The first boss is about to appear"), "OK");
        assertEquals("Available Points: 15.5", label(game, "Available Points"));
        assertTrue(playerInfo.isVisible());
    }

    @Test
    void upgradeSpendsAvailablePointsAndRefusesTooFew() throws Exception {
        play();
        press(clickUntil("You can now purchase upgrades"), "OK");
        press(clickUntil("The first boss is about to appear"), "OK");
        click(find(game, JButton.class, "Upgrades"));
        Window upgrades = window("Upgrades");
        click(find(upgrades, JButton.class, "Damage +1"));
        // 15.5 - 10 = 5.5. The health upgrade then costs 10, more than 5.5, so it is refused and
        // the label stays the same.
        assertEquals("Available Points: 5.5", label(upgrades, "Available Points"));
        click(find(upgrades, JButton.class, "Health +5"));
        press(pane("Not enough points"), "OK");
        assertEquals("Available Points: 5.5", label(upgrades, "Available Points"));
        click(find(upgrades, JButton.class, "Close"));
        // The label is read again by polling, so the test waits until it shows health 10 and
        // damage raised from 1 to 2.
        await("the new damage", () -> find(game, JLabel.class, "Player").getText().endsWith("10.0 Player Damage: 2.0") ? game : null);
        click(printer);
        assertEquals("Available Points: 6.0", label(game, "Available Points"));
        // One more print gives 5.5 + 0.5 = 6.0 available, but the total is 16.0, so 20 - 16 = 4
        // shows that spending left the total alone.
        assertEquals("Points Until Next Boss: 4.0", label(game, "Points Until"));
    }

    @Test
    void eachUpgradeRaisesItsOwnStat() throws Exception {
        Actor player = new Actor("Ada", "Ender 3.jpg", 10, 1);
        player.setCurPoints(20);
        // The dialog is never shown; doClick still runs the listeners, and 20 points pay for both
        // buys.
        UpgradeBox upgrades = new UpgradeBox(new JFrame(), player);
        click(find(upgrades, JButton.class, "Health +5"));
        click(find(upgrades, JButton.class, "Points Per Click"));
        // Health 10 + 5 = 15, points per click 0.5 + 0.5 = 1, and the damage not bought stays at
        // 1.
        assertEquals(15, player.getHealth());
        assertEquals(1, player.getPPC());
        assertEquals(1, player.getDmg());
    }

    @Test
    void bossTakesThePlayersDamageAndHitsBackUntilDefeated() throws Exception {
        play();
        JOptionPane warning = clickUntil("An issue has appeared!");
        assertEquals("Available Points: 20.0", label(game, "Available Points"));
        press(warning, "OK");
        assertEquals("Bed Not Level.jpg", ((ImageIcon) printer.getIcon()).getDescription());
        assertEquals("Boss Name: Bed Not Leveled", label(game, "Boss Name"));
        click(printer);
        // The boss drops from 10 to 9 after one hit with damage 1.
        assertEquals("Boss Health: 9.0", label(game, "Boss Health"));
        // The boss strikes back apart from the click, so the test polls until the player's health
        // falls from 10 to 9.
        await("the boss's hit", () -> find(game, JLabel.class, "Player Health: 9.0"));
        press(clickUntil("You were able to tram the bed"), "OK");
        assertEquals("Ender 3.jpg", ((ImageIcon) printer.getIcon()).getDescription());
        await("the health given back", () -> find(game, JLabel.class, "Player Health: 10.0"));
        click(printer);
        assertEquals("Available Points: 20.5", label(game, "Available Points"));
        // The total is now 20.5, so the next boss comes at 20.5 + 29.5 = 50 total points.
        assertEquals("Points Until Next Boss: 29.5", label(game, "Points Until"));
    }

    @Test
    void gameOverStopsTheDamage() throws Exception {
        // records a Swing repaint asked for by the damage thread itself, off the event dispatch thread
        AtomicBoolean offEdt = new AtomicBoolean();
        RepaintManager.setCurrentManager(new RepaintManager() {
            @Override
            public void addDirtyRegion(JComponent c, int x, int y, int w, int h) {
                // compareAndSet from false means the flag turns true at the first repaint asked
                // for on a DamageThread and never turns back.
                offEdt.compareAndSet(false, Thread.currentThread() instanceof DamageThread);
                super.addDirtyRegion(c, x, y, w, h);
            }
        });
        play();
        beatBosses(4);
        press(clickUntil("An issue has appeared!"), "OK");
        window("You Have Lost! Reload the game and try again.");
        assertFalse(offEdt.get());
        JLabel playerInfo = await("no health", () -> find(game, JLabel.class, "Player Health: 0.0"));
        // Sleeping 2.5 seconds and finding the same text shows that no more damage landed after
        // the loss.
        Thread.sleep(2500);
        assertEquals("Player Health: 0.0 Player Damage: 1.0", playerInfo.getText());
    }

    @Test
    void certificateThenBossesComeBackStrongerEachCycle() throws Exception {
        play();
        beatBosses(5);
        click(find(game, JButton.class, "Upgrades"));
        Window upgrades = window("Upgrades");
        // 62 of the 630 points: damage 10 and health 275
        for (int i = 0; i < 62; i++) {
            // Nine damage buys take damage from 1 to 10, and 53 health buys take health from 10 to
            // 10 + 265 = 275.
            click(find(upgrades, JButton.class, i < 9 ? "Damage +1" : "Health +5"));
        }
        click(find(upgrades, JButton.class, "Close"));
        click(printer);
        // window matches a dialog by its title or by a label that starts with the text, so the
        // certificate is found by its label.
        JDialog cert = (JDialog) window("This is the end cert");
        assertTrue(cert.getContentPane() instanceof BackgroundImage);
        assertNotNull(find(cert, JLabel.class, "Name: Ada"));
        assertNotNull(find(cert, JLabel.class, "Total Points: 630.0"));
        click(find(cert, JButton.class, "Click to Continue"));
        // the total stays, so the first boss is back at once, while the available points start over
        press(pane("An issue has appeared!"), "OK");
        assertEquals("Available Points: 0.5", label(game, "Available Points"));
        assertEquals("Boss Health: 100.0", label(game, "Boss Health"));
        // Against 275 health, 273 means the returning first boss now deals 2 per hit.
        await("doubled boss damage", () -> find(game, JLabel.class, "Player Health: 273.0"));
        press(clickUntil("You"), "OK");
        beatBosses(4);
        press(clickUntil("You have beaten all five bosses again!"), "OK");
        press(pane("An issue has appeared!"), "OK");
        assertEquals("Boss Health: 100.0", label(game, "Boss Health"));
        // In this cycle the same first boss leaves the player at 271 rather than the 273 of the
        // cycle before.
        await("doubled boss damage", () -> find(game, JLabel.class, "Player Health: 271.0"));
        press(clickUntil("You"), "OK");
    }

    /** Starts the game as its main does, answering the name prompts in turn; null cancels. */
    private void start(String... names) throws Exception {
        // main waits on modal prompts, so it runs on its own thread, leaving the test thread free
        // to answer them.
        new Thread(() -> MainMenu.main(new String[0])).start();
        for (String name : names) {
            JOptionPane ask = pane("Please enter your name");
            if (name != null) {
                // Text fields have no text for find to compare, so the empty prefix matches the
                // prompt's first text field.
                JTextField field = find(ask, JTextField.class, "");
                SwingUtilities.invokeAndWait(() -> field.setText(name));
            }
            press(ask, name == null ? "Cancel" : "OK");
        }
        game = (JFrame) window("Ender 3 Clicker Game");
        printer = find(game, JButton.class, "");
    }

    /** Starts the game as Ada and closes the first tutorial message. */
    private void play() throws Exception {
        start("Ada");
        press(pane("Your objective"), "OK");
    }

    /** Prints until the next bosses appear and hits each until its defeat message. */
    private void beatBosses(int count) throws Exception {
        for (int i = 0; i < count; i++) {
            // Each pass prints until a boss warning shows, closes it, then hits until a message
            // starting with "You" appears, and closes that as well.
            press(clickUntil("An issue has appeared!"), "OK");
            press(clickUntil("You"), "OK");
        }
    }

    /** Clicks the printer until a message starting with the text shows, closing any other message. */
    private JOptionPane clickUntil(String text) throws Exception {
        // The empty prefix makes showingPane return any showing message, so other messages are
        // closed with OK and printing goes on. After 3000 clicks the test fails.
        for (int i = 0; i < 3000; i++) {
            click(printer);
            JOptionPane shown = onEdt(() -> showingPane(""));
            if (shown != null && String.valueOf(shown.getMessage()).startsWith(text)) {
                return shown;
            } else if (shown != null) {
                press(shown, "OK");
            }
        }
        // fail always throws, and its generic return type lets this line compile as a return.
        return fail("no message " + text);
    }

    /** Clicks a button as a player would, returning once the click is handled or opened a dialog. */
    private static void click(AbstractButton button) throws Exception {
        // The click is queued rather than run with invokeAndWait: a click that opens a modal
        // dialog does not return until that dialog closes, and waiting on it would block the test
        // thread.
        SwingUtilities.invokeLater(() -> button.doClick(0));
        // The empty task runs only once the queued click has finished or has opened a modal
        // dialog, whose own event loop keeps the queue moving.
        SwingUtilities.invokeAndWait(() -> { });
    }

    /** Presses a button of a message. */
    private static void press(JOptionPane pane, String button) throws Exception {
        click(find(pane, JButton.class, button));
    }

    /** Waits for a message starting with the text. */
    private static JOptionPane pane(String text) throws Exception {
        return await("message " + text, () -> showingPane(text));
    }

    /** Returns a showing message that starts with the text, or null. */
    private static JOptionPane showingPane(String text) {
        for (Window window : Window.getWindows()) {
            // Null text makes find return the first JOptionPane of any message inside a window
            // that is showing.
            JOptionPane pane = window.isShowing() ? find(window, JOptionPane.class, null) : null;
            if (pane != null && String.valueOf(pane.getMessage()).startsWith(text)) {
                return pane;
            }
        }
        return null;
    }

    /** Waits for a showing window with the title, or holding a label with the text. */
    private static Window window(String text) throws Exception {
        return await("window " + text, () -> {
            for (Window window : Window.getWindows()) {
                String title = window instanceof Frame ? ((Frame) window).getTitle()
                        : window instanceof Dialog ? ((Dialog) window).getTitle() : "";
                // The title must match exactly, while a label only has to start with the text.
                if (window.isShowing() && (text.equals(title) || find(window, JLabel.class, text) != null)) {
                    return window;
                }
            }
            return null;
        });
    }

    /** Returns the text of the label starting with the given text. */
    private static String label(Container root, String text) throws Exception {
        return onEdt(() -> find(root, JLabel.class, text).getText());
    }

    /** Finds a component of the type whose text starts with the given text; null text takes any. */
    private static <T extends Component> T find(Container root, Class<T> type, String text) {
        for (Component child : root.getComponents()) {
            // Only labels and buttons give text to compare, and every other component counts as
            // "", so it can match only an empty or null filter.
            String childText = child instanceof JLabel ? ((JLabel) child).getText()
                    : child instanceof AbstractButton ? ((AbstractButton) child).getText() : "";
            // A parent is checked before its children, so the first match in depth-first order
            // wins.
            if (type.isInstance(child) && (text == null || childText.startsWith(text))) {
                return type.cast(child);
            }
            T found = child instanceof Container ? find((Container) child, type, text) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Polls on the event dispatch thread until the supplier returns something, for ten seconds. */
    private static <T> T await(String what, Supplier<T> found) throws Exception {
        // Polls every 10 ms for up to 10 seconds, reading Swing state on the event dispatch thread
        // each time.
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(10)) {
            T result = onEdt(found);
            if (result != null) {
                return result;
            }
        }
        return fail("no " + what);
    }

    /** Runs the supplier on the event dispatch thread. */
    private static <T> T onEdt(Supplier<T> supplier) throws Exception {
        AtomicReference<T> result = new AtomicReference<>();
        // The AtomicReference carries the supplier's result from the event dispatch thread back to
        // the calling thread.
        SwingUtilities.invokeAndWait(() -> result.set(supplier.get()));
        return result.get();
    }

}
