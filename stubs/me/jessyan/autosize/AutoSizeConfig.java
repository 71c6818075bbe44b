// Stands in for AndroidAutoSize (not served): holds its settings.
package me.jessyan.autosize;

import me.jessyan.autosize.unit.Subunits;

public final class AutoSizeConfig {
    private static final AutoSizeConfig INSTANCE = new AutoSizeConfig();
    private final UnitsManager unitsManager = new UnitsManager();
    private boolean customFragment;

    public static AutoSizeConfig getInstance() {
        return INSTANCE;
    }

    public AutoSizeConfig setCustomFragment(boolean customFragment) {
        this.customFragment = customFragment;
        return this;
    }

    public boolean isCustomFragment() {
        return customFragment;
    }

    public UnitsManager getUnitsManager() {
        return unitsManager;
    }

    public static final class UnitsManager {
        private Subunits supportSubunits = Subunits.NONE;

        public UnitsManager setSupportSubunits(Subunits subunits) {
            supportSubunits = subunits;
            return this;
        }

        public Subunits getSupportSubunits() {
            return supportSubunits;
        }
    }
}
