/*
 * Holds one saved profile as three immutable ints; this is the value that UserInfoHub's live data
 * carries to observers.
 */
package tallator.stepcounter.real.cash.free.activity.userinfo;

/**
 * The user's profile as saved: gender (1 male), height in cm, weight in kg.
 */
public class UserInfo {

    public final int gender;
    public final int height;
    public final int weight;

    public UserInfo(int gender, int height, int weight) {
        this.gender = gender;
        this.height = height;
        this.weight = weight;
    }
}
