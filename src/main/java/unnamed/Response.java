/*
 * Server reply envelope. Callers treat code 0 as success, msg as text and data as the payload.
 */
package unnamed;

import lombok.Data;

@Data
public class Response<T> {
    private int code;
    private String msg;
    private T data;
}
