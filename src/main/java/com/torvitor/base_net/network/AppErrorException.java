/*
 * A Throwable that carries a failed HttpResponse and uses its message as the exception message;
 * the other constructors leave the response null.
 */
package com.torvitor.base_net.network;

public class AppErrorException extends Throwable {
    HttpResponse response;
    public HttpResponse getResponse() { return response; }
    public AppErrorException(HttpResponse response){
        this(response.message);
       this.response=response;
    }
    public AppErrorException(){
        super();
    }
    public AppErrorException(String msg){
        super(msg);
    }
}
