/*
 * A single instance, created eagerly, owns one live data of UserInfo. Setting a value on it
 * notifies every observing screen, and the last value is kept for observers that join later.
 */
package tallator.stepcounter.real.cash.free.activity.userinfo;

import android.arch.lifecycle.MutableLiveData;

/**
 * Tells the screens that the user's profile was saved.
 */
public class UserInfoHub {

    private static final UserInfoHub instance = new UserInfoHub();

    public static UserInfoHub getInstance() {
        return instance;
    }

    private final MutableLiveData<UserInfo> liveData = new MutableLiveData<>();

    public MutableLiveData<UserInfo> getLiveData() {
        return liveData;
    }
}
