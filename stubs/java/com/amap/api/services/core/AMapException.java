// Stand-in for the AMap SDK's AMapException (com.amap.api.services.core), which no registry serves.
package com.amap.api.services.core;

public class AMapException extends Exception {
    public AMapException(String errorMessage) {
        super(errorMessage);
    }
}
