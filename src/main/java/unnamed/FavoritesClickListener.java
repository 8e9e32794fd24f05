/*
 * Handles a tap on a favorites item. It takes the FavoritesFeature at the stored position of the
 * captured list and passes it to onFeatureSelected on the FavoritesPagerAdapter's listener. Modes
 * 0 and 1 make the same call.
 */
package unnamed;

import android.view.View;

import app.home.FavoritesPagerAdapter;
import co.evnero.bosscompany.helper.enums.FavoritesFeature;

import java.util.List;

public final class FavoritesClickListener implements View.OnClickListener {
    public final int mode;
    /**
     * Must be a valid index into favoritesList when the tap happens, or List.get throws
     * IndexOutOfBoundsException.
     */
    public final int position;
    /**
     * Cast to FavoritesPagerAdapter when clicked; its listener receives the chosen feature.
     */
    public final Object presenter;
    public final Object spareH;
    public final Object spareI;
    public final Object spareJ;
    public final Object spareK;
    /**
     * Read as a List whose elements are FavoritesFeature values.
     */
    public final Object favoritesList;

    @Override
    public final void onClick(View it) {
        switch (mode) {
            case 0: {
                ((FavoritesPagerAdapter) presenter).listener.onFeatureSelected((FavoritesFeature) ((List) favoritesList).get(position));
                return;
            }
            case 1: {
                ((FavoritesPagerAdapter) presenter).listener.onFeatureSelected((FavoritesFeature) ((List) favoritesList).get(position));
                return;
            }
            default: {
                // Any other mode ends in a NullPointerException.
                throw null;
            }
        }
    }

    public FavoritesClickListener(int mode, int position, Object presenter, Object spareH, Object spareI, Object spareJ, Object spareK, Object favoritesList) {
        this.mode = mode;
        this.position = position;
        this.presenter = presenter;
        this.spareH = spareH;
        this.spareI = spareI;
        this.spareJ = spareJ;
        this.spareK = spareK;
        this.favoritesList = favoritesList;
    }
}
