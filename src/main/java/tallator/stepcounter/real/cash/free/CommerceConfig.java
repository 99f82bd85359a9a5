package tallator.stepcounter.real.cash.free;

import tallator.stepcounter.real.cash.free.config.LocalConfig;

/**
 * The app's commerce settings.
 */
public class CommerceConfig {

    private static final CommerceConfig instance = new CommerceConfig();

    public static CommerceConfig getInstance() {
        return instance;
    }

    /**
     * Logging is on when the local config forces it.
     */
    public boolean isLogEnabled() {
        return LocalConfig.getInstance().isForceLogEnable();
    }
}
