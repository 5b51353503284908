/*
 * Abstract contract exposing an API error's type, numeric code and description.
 */
package com.talmelia.linodeapi.abstracts;

public abstract class ApiError {

    public abstract String getErrorType();

    public abstract int getErrorCode();

    public abstract String getErrorDescription();

}
