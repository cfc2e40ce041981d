package cn.sylato.manager;

import cn.sylato.bean.User;

/**
 * Holds the signed-in user. User keeps its fields in the config preferences, so the session
 * survives a restart and every change to it is stored at once.
 */
public class UserManager {

    private static UserManager instance;
    private User user = new User();

    public static synchronized UserManager getInstance() {
        if (instance == null) {
            instance = new UserManager();
        }
        return instance;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }
}
