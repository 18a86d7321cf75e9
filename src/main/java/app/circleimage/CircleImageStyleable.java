/*
 * Groups an attribute ID array for a circle image view with constants that give each attribute's
 * position in that array.
 */
package app.circleimage;

public final class CircleImageStyleable {

    public static final int[] CircleImageView = {
            2130903194,
            2130903195,
            2130903196,
            2130903197
    };

    /**
     * Each index matches the order of the IDs in the array above.
     */
    public static final int CircleImageView_civ_border_color = 0;
    public static final int CircleImageView_civ_border_overlay = 1;
    public static final int CircleImageView_civ_border_width = 2;
    public static final int CircleImageView_civ_circle_background_color = 3;
}
