/**
 * Holds the name, image, health, damage and points of the player or of one boss.
 */
public class Actor {

    private String name;
    private String imageLoc;
    private double health;
    private double dmg;
    // one 3D print equals half a point at the start
    private double ppc = 0.5;
    /**
     * Available points drop on spending and on reset, while totalPoints only ever changes through
     * setCurPoints. E.g. earn 15.5 and spend 10: 5.5 available, 15.5 total.
     */
    private double curPoints = 0;
    private double totalPoints = 0;

    /**
     * Constructs an Actor with its name, image, health and damage.
     * @param newName name shown for the actor
     * @param newImageLoc file name of the actor's image
     * @param newHealth starting health
     * @param newDmg damage dealt per hit
     */
    Actor(String newName, String newImageLoc, double newHealth, double newDmg) {
        name = newName;
        imageLoc = newImageLoc;
        health = newHealth;
        dmg = newDmg;
    }

    /**
     * Returns the actor's name.
     * @return name
     */
    public String getName() {
        return name;
    }

    /**
     * Sets the actor's name.
     * @param newName name
     */
    public void setName(String newName) {
        name = newName;
    }

    /**
     * Returns the file name of the actor's image.
     * @return image file name
     */
    public String getImageLoc() {
        return imageLoc;
    }

    /**
     * Returns the actor's health.
     * @return health
     */
    public double getHealth() {
        return health;
    }

    /**
     * Adds the given amount to the actor's health; a negative amount is damage.
     * @param newHealth amount to add
     */
    public void setHealth(double newHealth) {
        // There is no floor here, so a hit larger than the health leaves it below zero. E.g. 10
        // plus -1 gives 9, and 10 plus 5 gives 15.
        health += newHealth;
    }

    /**
     * Returns the actor's damage per hit.
     * @return damage
     */
    public double getDmg() {
        return dmg;
    }

    /**
     * Replaces the actor's damage per hit.
     * @param newDmg damage
     */
    public void setDmg(double newDmg) {
        dmg = newDmg;
    }

    /**
     * Returns the points gained per click.
     * @return points per click
     */
    public double getPPC() {
        return ppc;
    }

    /**
     * Replaces the points gained per click.
     * @param newPPC points per click
     */
    public void setPPC(double newPPC) {
        ppc = newPPC;
    }

    /**
     * Adds the given points to the available and the total points.
     * @param newPoints points earned
     */
    public void setCurPoints(double newPoints) {
        curPoints += newPoints;
        // Both grow by the same amount, so with non-negative earnings and costs the total never
        // falls below the available points.
        totalPoints += newPoints;
    }

    /**
     * Spends available points, leaving the total points alone.
     * @param newCost points to spend
     */
    public void spendCurPoints(double newCost) {
        // The balance is not checked here and may go negative; UpgradeBox checks it before
        // calling.
        curPoints -= newCost;
    }

    /**
     * Returns the points available to spend.
     * @return available points
     */
    public double getCurPoints() {
        return curPoints;
    }

    /**
     * Returns all points ever earned.
     * @return total points
     */
    public double getTotalPoints() {
        return totalPoints;
    }

    /**
     * Clears the available points; the total points stay.
     */
    public void resetCurPoints() {
        curPoints = 0;
    }

}
