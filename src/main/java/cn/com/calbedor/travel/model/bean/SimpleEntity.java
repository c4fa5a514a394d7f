package cn.com.calbedor.travel.model.bean;

/**
 * 接口返回的公共部分：返回码（0 为成功）和提示信息
 */
public class SimpleEntity {
    /**
     * Never assigned here, so an absent code reads 0, the value the class comment gives for
     * success.
     */
    private int returnCode;
    private String message;

    public int getReturnCode() {
        return returnCode;
    }

    public String getMessage() {
        return message;
    }
}
