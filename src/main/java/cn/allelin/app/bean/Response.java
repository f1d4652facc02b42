package cn.allelin.app.bean;

/** The API's answer: {code, msg, data}; code 200 is success. */
public class Response<T> {
    private int code;
    private String msg;
    private T data;

    /**
     * Any code other than 200 is a failure, including a missing code, which stays 0.
     */
    public boolean isSuccess() {
        return code == 200;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
