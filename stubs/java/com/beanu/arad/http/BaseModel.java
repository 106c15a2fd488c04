// Stands in for the Arad framework (com.beanu.arad), which no registry serves: the server's envelope.
package com.beanu.arad.http;

/**
 * {"code":"000","message":"…","dataInfo":…} with the paging of a list; any code other than "000"
 * is an error, told in message.
 */
public class BaseModel<T> {

    public static final String SUCCESS = "000";

    public String code;
    public String message;
    public T dataInfo;
    public int totalPage;
    public int currentPage;
    public int total;

    public boolean success() {
        return SUCCESS.equals(code);
    }
}
