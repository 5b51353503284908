package com.talmelia.linodeapi.abstracts;

import com.google.gson.annotations.SerializedName;
import com.talmelia.linodeapi.models.data.ErrorCodeData;

/**
 * The common form of every API answer: DATA holds the payload, ERRORARRAY the errors.
 * The model class is kept so an answer can be parsed into the right model; Gson skips it.
 */
public abstract class BaseModel<T> {

    private final transient Class<? extends BaseModel<T>> modelClass;

    @SerializedName("ERRORARRAY")
    private ErrorCodeData[] errorCodeArray;
    @SerializedName("DATA")
    private T responseData;

    protected BaseModel(Class<? extends BaseModel<T>> modelClass) {
        this.modelClass = modelClass;
    }

    public Class<? extends BaseModel<T>> getModelClass() {
        return modelClass;
    }

    public ErrorCodeData[] getErrorCodeArray() {
        return errorCodeArray;
    }

    public T getResponseData() {
        return responseData;
    }

}
