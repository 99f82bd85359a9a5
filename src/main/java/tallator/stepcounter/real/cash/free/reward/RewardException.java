/*
 * Carries the number of the reward step that failed, together with the error that caused it.
 */
package tallator.stepcounter.real.cash.free.reward;

/**
 * A reward claim that failed at one step: 1 user info, 2 the event, 3 the exchange. The step's
 * own error is the cause.
 */
public class RewardException extends Exception {

    private final int code;

    public RewardException(int code, Throwable cause) {
        super("reward step " + code + " failed", cause);
        this.code = code;
    }

    /**
     * Returns false for null and for any other throwable type. Only the throwable itself is
     * checked, not its chain of causes.
     */
    public static boolean matchesCode(Throwable t, int code) {
        return t instanceof RewardException && ((RewardException) t).code == code;
    }
}
