/*
 * Generic wrapper whose data field holds the payload Gson deserializes.
 */
package app.api;

public class ApiResponse<T> {
    public T data;

    public T getData(){return data;}
}
