package app.model;

import h.a.a.holyday.HolydayName;
import app.model.a0;

/**
 * Accessors a Galtezo proxy exposes; entries holds the linked HolydayName objects.
 */
public interface GaltezoInterface {

    public int getMonth();

    public int getDay();

    public String getLevel();

    public String getEvangel();

    public String getApostle();

    public a0<HolydayName> getEntries();
}
