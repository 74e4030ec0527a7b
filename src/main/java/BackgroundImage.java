import java.awt.Graphics;
import java.awt.Image;

import javax.swing.ImageIcon;
import javax.swing.JPanel;

/**
 * Panel that paints an image stretched over its whole area, behind its components.
 */
public class BackgroundImage extends JPanel {

    private Image image;

    /**
     * Constructs a BackgroundImage from an image file.
     * @param newImageLoc file name of the image
     */
    BackgroundImage(String newImageLoc) {
        image = new ImageIcon(newImageLoc).getImage();
    }

    @Override
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        // Size comes from the panel on every paint, so the image follows resizes and is stretched
        // without keeping its aspect ratio.
        g.drawImage(image, 0, 0, getWidth(), getHeight(), this);
    }

}
