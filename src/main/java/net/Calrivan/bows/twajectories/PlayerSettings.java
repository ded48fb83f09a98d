package net.Calrivan.bows.twajectories;

/**
 * One player's trajectory settings, held in memory by TrajectoriesCommand. The setters keep width
 * and density within the ranges the command shows, so the command checks neither.
 */
public class PlayerSettings {

    /**
     * The colors a player can pick, each with the RGB of its dust (red, green and blue draw other
     * particles, and rainbow's hue shifts along the path). The command lists and completes these
     * names in lowercase.
     */
    public enum TrajectoryColor {
        WHITE(0xFFFFFF), RED(0xFF0000), ORANGE(0xFF8000), YELLOW(0xFFFF00), GREEN(0x00FF00),
        AQUA(0x00FFFF), BLUE(0x0000FF), PURPLE(0x8000FF), PINK(0xFF80C0), RAINBOW(0xFF0000);

        private final int rgb;

        TrajectoryColor(int rgb) {
            this.rgb = rgb;
        }

        public int getRgb() {
            return rgb;
        }

        public String getDisplayName() {
            return name().charAt(0) + name().substring(1).toLowerCase();
        }
    }

    private boolean enabled;
    private TrajectoryColor trajectoryColor = TrajectoryColor.WHITE;
    private float lineWidth = 1.0f;
    private int density = 2;
    private boolean showHitMarker = true;

    public void toggle() {
        enabled = !enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public TrajectoryColor getTrajectoryColor() {
        return trajectoryColor;
    }

    public void setColor(TrajectoryColor trajectoryColor) {
        this.trajectoryColor = trajectoryColor;
    }

    public float getLineWidth() {
        return lineWidth;
    }

    public void setLineWidth(float lineWidth) {
        // Written so that NaN also ends at the lower bound.
        this.lineWidth = lineWidth >= 0.5f ? Math.min(lineWidth, 3.0f) : 0.5f;
    }

    public int getDensity() {
        return density;
    }

    public void setDensity(int density) {
        // The renderer steps through the path by this value, so it must stay at least 1.
        this.density = Math.max(1, Math.min(density, 5));
    }

    public boolean isShowHitMarker() {
        return showHitMarker;
    }

    public void setShowHitMarker(boolean showHitMarker) {
        this.showHitMarker = showHitMarker;
    }
}
