package cn.allelin.app.api.interfaces.imp;

/** Answer of an API call or a location fix; callers override the forms they take. */
public abstract class ApiResult<T> {
    public void onSuccess(T data) {
    }

    /**
     * For calls that hand on two strings, such as the user id twice, or longitude and latitude.
     */
    public void onSuccess(T data, String extraData) {
    }

    public void onFailure() {
    }
}
