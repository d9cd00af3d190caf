/*
 * Lazily created singleton with no state. The unsynchronized getInstance builds it on first call
 * and returns the same instance afterwards.
 */
package com.daltazo.networking;

public class ApiModelForRequest {

    private static ApiModelForRequest instance = null;

    protected ApiModelForRequest(){

    }

    public static ApiModelForRequest getInstance(){
        if(instance == null){
            instance = new ApiModelForRequest();
        }
        return instance;
    }
}
