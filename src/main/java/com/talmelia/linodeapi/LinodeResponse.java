package com.talmelia.linodeapi;

import com.talmelia.linodeapi.abstracts.BaseModel;
import com.talmelia.linodeapi.utils.TypeUtils;

/**
 * Carries the model parsed from an API answer, with its data and errors.
 */
public class LinodeResponse {

    private final BaseModel baseModel;

    public LinodeResponse(BaseModel baseModel) {
        this.baseModel = baseModel;
    }

    /**
     * @param modelClass is the model of the queried action, such as AccountInfo.
     * @return the model, or null if it is not of that class.
     */
    public <T extends BaseModel> T getModel(Class<T> modelClass) {
        return TypeUtils.convertType(baseModel, modelClass);
    }

}
